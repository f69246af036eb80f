/*
 * Sets the refreshing flag on LoadTask's fragment; LoadTask runs it through the fragment's
 * runOnUi.
 */
package com.zaltatro.android.priribex.kuqunchat;

public class RefreshTask implements Runnable {

    private final LoadTask loadTask;

    public RefreshTask(LoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void run() {
        PririBexChatFragment.setRefreshing(loadTask.fragment, true);
    }
}
