/*
 * Main-looper follow-up to LoadTask carrying its login result, which may be null. Once the
 * fragment is destroyed it does nothing. Otherwise it releases the fragment's helper when a
 * refresh was scheduled, and for error code 6 shows the server's message. It queues UI message 18
 * after 1500 ms for error 6 or for any scheduled refresh.
 */
package com.zaltatro.android.priribex.kuqunchat;

import android.arch.lifecycle.Lifecycle;
import android.text.TextUtils;

import app.util.LogUtils;
import app.priribex.chat.member.MemberLoginChatRequest;

public class ResultTask implements Runnable {

    private final LoadTask loadTask;
    private final MemberLoginChatRequest.LoginChatResult result;

    public ResultTask(LoadTask loadTask, MemberLoginChatRequest.LoginChatResult result) {
        this.loadTask = loadTask;
        this.result = result;
    }

    @Override
    public void run() {
        // isAtLeast(INITIALIZED) is false only in the DESTROYED state, so any live fragment
        // continues.
        if(!loadTask.fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.INITIALIZED)) {
            if(LogUtils.isReportEnabled())
                LogUtils.debug("priribex_chat PririBexChatFragment", "run --- state:" + loadTask.fragment.getLifecycle().getCurrentState());
            return;
        }

        if(loadTask.scheduleRefresh)
            loadTask.fragment.releaseHelper();

        // the login request may have returned no result
        if(result != null && 6 == result.errCode) {
            if(!TextUtils.isEmpty(result.error))
                loadTask.fragment.showToast(result.error);
            PririBexChatFragment.getUiHandler(loadTask.fragment).sendEmptyMessageDelayed(18,1500);
        } else if(loadTask.scheduleRefresh) {
            PririBexChatFragment.getUiHandler(loadTask.fragment).sendEmptyMessageDelayed(18,1500);
        }
    }
}
