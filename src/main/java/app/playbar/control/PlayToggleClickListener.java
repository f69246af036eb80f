/*
 * Handles the play/pause toggle. onClick posts an event with token 304, then queues togglePlayback
 * on a WorkerHandler, so the playback service queries and commands run off the click thread.
 * togglePlayback acts on the first service state that matches, then posts back to the UI thread so
 * the presenter resyncs its position and the play button. A marker runnable is scheduled on the
 * main handler for five seconds around this work.
 */
package app.playbar.control;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.zaltatro.android.common.activity.AbsBaseActivity;
import com.zaltatro.dj.R;
import com.zaltatro.framework.service.PlaybackServiceUtil;

import de.greenrobot.event.EventBus;

import player.core.IndexedToken;
import app.thread.WorkerHandler;
import app.util.ClickUtils;
import app.util.ToastUtils;

import java.util.concurrent.TimeUnit;

public class PlayToggleClickListener implements View.OnClickListener {
    public PlayingBarPresenter controller;
    /**
     * Bound to the main looper, so the marker goes to the UI thread whatever thread togglePlayback
     * runs on.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Worker thread that runs togglePlayback for each click.
     */
    public WorkerHandler logger = new WorkerHandler("PlayingBar.ToggleClick");

    public PlayToggleClickListener(PlayingBarPresenter playingBarPresenter) {
        this.controller = playingBarPresenter;
    }

    /**
     * Static bridge used by the worker runnable; it only forwards to togglePlayback.
     */
    public static void performToggle(PlayToggleClickListener playToggleClickListener, AbsBaseActivity absBaseActivity, PlayingBarPresenter.ItemClickCallback toggleCallback) {
        playToggleClickListener.togglePlayback(absBaseActivity, toggleCallback);
    }

    public final void togglePlayback(final AbsBaseActivity absBaseActivity, final PlayingBarPresenter.ItemClickCallback toggleCallback) {
        TimeoutRunnable timeoutCallback = new TimeoutRunnable();
        this.mainHandler.postDelayed(timeoutCallback, TimeUnit.SECONDS.toMillis(5L));
        // If the service is not initialised, nothing is toggled and the UI is not refreshed.
        if (PlaybackServiceUtil.isServiceInitialized()) {
            // The branches are checked in order and the first match wins; with repeat-all on, only
            // a tip is shown.
            if (PlaybackServiceUtil.isRepeatAll()) {
                ToastUtils.showShortRes(absBaseActivity, R.string.show_tips_on_loading_mode);
            } else if (PlaybackServiceUtil.isQueueEmpty()) {
                PlaybackServiceUtil.setPlayMode(0);
                PlaybackServiceUtil.resetPlayMode(1);
            } else if (PlaybackServiceUtil.isPlayingNow()) {
                PlaybackServiceUtil.pause(1);
            } else if (PlaybackServiceUtil.isEffectEnabled()) {
                PlaybackServiceUtil.setCurrentIndex(1);
            } else if (PlaybackServiceUtil.isOnlinePlaying() && PlaybackServiceUtil.isStopped()) {
                // Returns before the UI refresh below.
                return;
            }
            // The presenter's view updates are sent to the UI thread because this method runs on
            // the worker.
            absBaseActivity.runOnUiThread(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    PlayToggleClickListener.getController(PlayToggleClickListener.this).syncPosition(false);
                    PlayToggleClickListener.getController(PlayToggleClickListener.this).updatePlayButtonState();
                }
            });
        }
        this.mainHandler.removeCallbacks(timeoutCallback);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        final AbsBaseActivity activity = this.controller.activity;
        PlayingBarPresenter.PlayBarGate gate = this.controller.gate;
        final PlayingBarPresenter.ItemClickCallback callback = this.controller.clickCallback;
        // Posted on the click thread before the toggle is queued on the worker.
        EventBus.getDefault().post(new IndexedToken(304, null));
        this.logger.post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                PlayToggleClickListener.performToggle(PlayToggleClickListener.this, activity, callback);
            }
        });
        // The repeat-click guard is set after the toggle is queued, so this click itself always
        // goes through.
        ClickUtils.preventRepeatClick(view, 400);
    }

    // Posted as a no-op marker while the toggle runs, removed once it finishes.
    public class TimeoutRunnable implements Runnable {
        public TimeoutRunnable() {
        }

        @Override // java.lang.Runnable
        public void run() {
        }
    }

    /**
     * Static accessor used by the UI-thread runnable in togglePlayback.
     */
    public static PlayingBarPresenter getController(PlayToggleClickListener playToggleClickListener) {
        return playToggleClickListener.controller;
    }
}
