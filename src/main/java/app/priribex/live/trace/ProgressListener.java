/*
 * Callback hooks for start, progress and state changes, each doing nothing.
 */
package app.priribex.live.trace;

public class ProgressListener {

    public void onStart() {

    }

    public void onProgress(int progress) {

    }

    public void onStateChanged(int state, boolean isLoading) {

    }
}
