/*
 * Spins the mini avatar. run() loops on a pool thread, advancing the angle held by RotationAngle
 * and posting postRotateTask, which copies that angle onto the view on the UI thread. The volatile
 * stopped flag ends the loop and paused skips the advance, while applyRotateAngle and
 * startRotation set the angle from outside the loop.
 */
package app.playbar.control;

import com.zaltatro.common.widget.playbar.KGMiniPlayingBarAvatarImageView;

import app.util.LogUtils;
import player.core.RotationAngle;

public class MiniAvatarRotateRunnable implements Runnable {
    public final KGMiniPlayingBarAvatarImageView avatarView;
    public Runnable postRotateTask;
    public volatile boolean stopped = false;
    public volatile boolean paused;

    public MiniAvatarRotateRunnable(KGMiniPlayingBarAvatarImageView avatarView) {
        this.avatarView = avatarView;
        this.postRotateTask = new Runnable() {
            @Override
            public void run() {
                MiniAvatarRotateRunnable.this.avatarView.setRotateAngle(RotationAngle.getAngle());
            }
        };
    }

    public void startRotation() {
        this.applyRotateAngle(0.0F);
        this.avatarView.post(this.postRotateTask);
        this.avatarView.postInvalidate();
    }

    public void setStopped(boolean stopped) {
        if (LogUtils.toastEnabled) {
            LogUtils.info("tqz log RotateRunnable 设置停止" + stopped);
        }
        this.stopped = stopped;
        // Clearing stop also clears pause, so a restarted loop advances at once.
        if (!stopped) {
            this.paused = false;
        }
    }

    @Override
    public void run() {
        // Locks on the view, so a second run() on the same view waits until this loop exits.
        synchronized (this.avatarView) {
            if (LogUtils.toastEnabled) {
                LogUtils.infoTagged("tqz log", "开始旋转线程");
            }
            while (!this.stopped) {
                if (this.isPaused()) {
                    continue;
                }
                // 0.504 degrees per 42 ms step, so 360 / 0.504 ≈ 714 steps × 42 ms ≈ 30 s per
                // turn, not counting posting time.
                RotationAngle.setAngle(RotationAngle.getAngle() + 0.504F);
                // Wraps past 360; for example, 359.8 + 0.504 = 360.304 becomes 0.304.
                if (RotationAngle.getAngle() > 360.0D) {
                    float angle = RotationAngle.getAngle();
                    RotationAngle.setAngle(angle - 360.0F);
                }
                this.avatarView.post(this.postRotateTask);
                this.avatarView.postInvalidate();
                // An interrupt does not end the loop; only the stopped flag does.
                try {
                    Thread.sleep(42L);
                } catch (InterruptedException e) {
                    LogUtils.handleException(e);
                }
            }
            if (LogUtils.toastEnabled) {
                LogUtils.infoTagged("tqz log", "停止旋转线程");
            }
        }
    }

    public void applyRotateAngle(float angle) {
        // Drops update tasks the loop already queued before setting the angle directly.
        this.avatarView.removeCallbacks(this.postRotateTask);
        this.avatarView.setRotateAngle(angle);
        RotationAngle.setAngle(angle);
    }

    public void setPaused(boolean paused) {
        if (LogUtils.toastEnabled) {
            LogUtils.info("tqz log RotateRunnable 设置暂停" + paused);
        }
        this.paused = paused;
    }

    public boolean isPaused() {
        return this.paused;
    }
}
