/*
 * Handles the stop button. Each click posts IndexedToken 304 on EventBus, clears the queue panel's
 * cover, queues an AsyncRunner task that sets the sound effect to 0, and throttles the view with
 * 400.
 */
package app.playbar.control;

import android.view.View;

import com.zaltatro.android.common.activity.AbsBaseActivity;
import com.zaltatro.framework.service.PlaybackServiceUtil;

import de.greenrobot.event.EventBus;

import app.playingbar.queue.QueuePanelController;
import app.util.AsyncRunner;
import app.util.ClickUtils;
import player.core.IndexedToken;

public class StopClickListener implements View.OnClickListener {
    public PlayingBarPresenter presenter;
    public int clickCount = 0;

    public StopClickListener(PlayingBarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        AbsBaseActivity activity = this.presenter.activity;
        QueuePanelController queuePanel = this.presenter.queuePanel;
        PlayingBarPresenter.PlayBarGate playingTransitionGate = this.presenter.gate;

        EventBus.getDefault().post(new IndexedToken(304, null));
        queuePanel.setCover(null, false);
        this.scheduleStop();
        ClickUtils.throttle(v, 400);
    }

    // Only the most recent click's task acts; earlier queued tasks see a newer count and return.
    public final void scheduleStop() {
        // For example, two quick clicks make tokens 1 and 2. If task 1 runs after the second
        // click, it sees 2 and returns, and task 2 sets the effect. After Integer.MAX_VALUE clicks
        // the increment wraps negative, and the task then resets the count to 0.
        final int token = ++this.clickCount;
        AsyncRunner.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                final int localToken = clickCount;
                if (token != localToken) {
                    return;
                }

                PlaybackServiceUtil.setSoundEffect(0);
                if (localToken < 0) {
                    clickCount = 0;
                }
            }
        });
    }
}
