/*
 * Spins the playing-bar avatar. run() is meant for a background thread: it advances the angle held
 * in RotationAngle by 0.504 degrees about every 42 ms and posts rotateTask to the avatar, which
 * applies the current angle on the view's thread. The paused and stopped flags are volatile so
 * that setters called from another thread are seen by the loop. setAngle and resetAngle write the
 * angle directly, and because the angle lives in RotationAngle it is shared state outside this
 * object.
 */
package app.playbar.control;

import com.zaltatro.dj.playbar.KGPlayingBarAvatarImageView;

import player.core.RotationAngle;
import app.util.LogUtils;

public class AvatarRotateRunnable implements Runnable {
    public final KGPlayingBarAvatarImageView avatar;
    /**
     * Read by the loop on every pass; while true, the angle is not advanced.
     */
    public volatile boolean paused;
    /**
     * Starts false, so the loop spins as soon as run() is entered, and ends once it is set true.
     */
    public volatile boolean stopped = false;
    /**
     * Reads RotationAngle when it runs rather than capturing a value, so a post that runs late
     * still applies the newest angle.
     */
    public Runnable rotateTask;

    public AvatarRotateRunnable(KGPlayingBarAvatarImageView kGPlayingBarAvatarImageView) {
        this.avatar = kGPlayingBarAvatarImageView;
        this.rotateTask = new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                AvatarRotateRunnable.avatarOf(AvatarRotateRunnable.this).setRotateAngle(RotationAngle.getAngle());
            }
        };
    }

    public static KGPlayingBarAvatarImageView avatarOf(AvatarRotateRunnable avatarRotateRunnable) {
        return avatarRotateRunnable.avatar;
    }

    public boolean isPaused() {
        return this.paused;
    }

    public void setAngle(float angle) {
        // Cancels any pending rotateTask before the angle is written to the view and to
        // RotationAngle.
        this.avatar.removeCallbacks(this.rotateTask);
        this.avatar.setRotateAngle(angle);
        RotationAngle.setAngle(angle);
    }

    public void resetAngle() {
        setAngle(0.0f);
        // Posts rotateTask so the 0 angle also goes through the normal apply path, then asks for a
        // redraw.
        this.avatar.post(this.rotateTask);
        this.avatar.postInvalidate();
    }

    @Override // java.lang.Runnable
    public void run() {
        // Holds the avatar's monitor for the whole loop, so a second runnable synchronising on the
        // same avatar waits until this one stops.
        synchronized (this.avatar) {
            if (LogUtils.toastEnabled) {
                LogUtils.debug("dev log", "开始旋转线程");
            }
            while (!this.stopped) {
                if (!isPaused()) {
                    // 0.504 degrees per pass at about 42 ms per pass is roughly 12 degrees per
                    // second, so a full turn takes about 30 seconds.
                    RotationAngle.setAngle(RotationAngle.getAngle() + 0.504f);
                    // Wraps past a full turn: for example, 359.9 + 0.504 = 360.404 becomes 0.404.
                    if (RotationAngle.getAngle() > 360.0d) {
                        RotationAngle.setAngle(RotationAngle.getAngle() - 360.0f);
                    }
                    this.avatar.post(this.rotateTask);
                    this.avatar.postInvalidate();
                    try {
                        Thread.sleep(42L);
                    } catch (InterruptedException e) {
                        // An interrupt is only logged, and the loop carries on until stopped is
                        // set.
                        LogUtils.handleException(e);
                    }
                }
            }
            if (LogUtils.toastEnabled) {
                LogUtils.debug("dev log", "停止旋转线程");
            }
        }
    }

    public void setPaused(boolean paused) {
        if (LogUtils.toastEnabled) {
            LogUtils.info("dev log RotateRunnable 设置暂停" + paused);
        }
        this.paused = paused;
    }

    public void setStopped(boolean stopped) {
        if (LogUtils.toastEnabled) {
            LogUtils.info("dev log RotateRunnable 设置停止" + stopped);
        }
        this.stopped = stopped;
        // Clearing stopped also clears paused, so the loop advances on its next pass instead of
        // staying paused.
        if (!stopped) {
            this.paused = false;
        }
    }
}
