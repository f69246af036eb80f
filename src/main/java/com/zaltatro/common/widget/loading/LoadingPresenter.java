/*
 * Presenter that holds a loading view and a timeout callback, and reads its timeout from the
 * LoadingManager singleton when it is constructed. It decides whether the view is hidden by
 * checking whether the horizontal offset in offsets[0] places the view entirely outside the screen
 * width. The timeout runnable forwards to the callback only when one has been set.
 */
package com.zaltatro.common.widget.loading;

import com.zaltatro.dj.ui.widget.load.CommonLoadingView;

import java.lang.ref.WeakReference;

public class LoadingPresenter implements ILoadingPresenter {

    public interface LoadingCallback extends TimerCallback {

    }

    public interface TimerCallback {

        void onTimeout();

    }

    public CommonLoadingView view;

    public LoadingCallback callback;

    /**
     * Index 0 holds the view's horizontal position, which isOffscreen compares with the screen
     * width. Index 1 is not read in this class.
     */
    public int[] offsets;

    // 超时时间
    private long timeout;

    public LoadingPresenter() {
        // Copies the singleton's value at construction, which is 10 under the current packing, so
        // later changes to LoadingManager.timeout do not reach existing presenters.
        timeout = LoadingManager.getInstance().getTimeout();
        offsets = new int[2];
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // A null check, so a timeout that fires before setCallback has been called does
            // nothing.
            if (callback != null) {
                callback.onTimeout();
            }
        }
    };

    private Runnable buildIn = new Runnable() {
        @Override
        public void run() {

        }
    };

    public TimerCallback timerCallback = new TimerCallback() {
        @Override
        public void onTimeout() {

        }
    };

    /**
     * The referent is also held strongly by the timerCallback field, so it stays reachable for as
     * long as this presenter is.
     */
    private WeakReference<TimerCallback> timerRef = new WeakReference<>(timerCallback);

    @Override
    public void setView(CommonLoadingView view) {
        this.view = view;
    }

    @Override
    public void setCallback(LoadingCallback cb) {
        this.callback = cb;
    }

    @Override
    public boolean isHidden() {
        return isOffscreen();
    }

    /**
     * Example with screenWidth 1080 and view width 200: offsets[0] = 1100 is off the right edge,
     * and -250 gives a right edge of -50, so both are hidden. An offset of -150 leaves 50 pixels
     * on screen. The view must be set unless the first comparison is already true.
     */
    public final boolean isOffscreen() {
        // 完全移出屏幕
        return offsets[0] > LoadingManager.screenWidth || (offsets[0] + view.getWidth()) < 0;
    }
}
