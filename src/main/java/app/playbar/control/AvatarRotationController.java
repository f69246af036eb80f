/*
 * Spins the play bar avatars: a main avatar with its cover view, and an optional mini avatar with
 * its own cover view. The main and mini rotators are submitted as tasks to a two-thread pool
 * through a 30 ms delayed post on their view. They are stopped or paused by flags they check
 * themselves. setAllRotateAngle writes one angle to the views and the rotators together, and a
 * null mini avatar skips every mini step.
 */
package app.playbar.control;

import android.graphics.Bitmap;

import com.zaltatro.common.widget.playbar.KGMiniPlayingBarAvatarImageView;
import com.zaltatro.dj.playbar.KGPlayingBarAvatarImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class AvatarRotationController {
    public KGPlayingBarAvatarImageView mainAvatar;
    public KGPlayingBarAvatarImageView coverAvatar;
    public KGMiniPlayingBarAvatarImageView miniAvatar;
    public KGMiniPlayingBarAvatarImageView miniCoverAvatar;
    public ExecutorService executor;
    public AvatarRotateRunnable mainRotator;
    public MiniAvatarRotateRunnable miniRotator;
    /**
     * Futures of the last submitted tasks. Each is null until the first delayed submit runs, and
     * the start methods check it to refuse a start while a task is still running.
     */
    private Future<?> miniFuture;
    private Future<?> mainFuture;

    public AvatarRotationController(KGPlayingBarAvatarImageView mainAvatar, KGPlayingBarAvatarImageView coverAvatar, KGMiniPlayingBarAvatarImageView miniAvatar, KGMiniPlayingBarAvatarImageView miniCoverAvatar) {
        this.mainAvatar = mainAvatar;
        this.coverAvatar = coverAvatar;
        this.miniAvatar = miniAvatar;
        this.miniCoverAvatar = miniCoverAvatar;
        // Two threads let the main and mini tasks run at the same time.
        this.executor = Executors.newFixedThreadPool(2);
        this.mainRotator = new AvatarRotateRunnable(this.mainAvatar);
        // miniRotator exists only with a miniAvatar, which is why every mini call first checks
        // miniAvatar.
        if (this.miniAvatar != null) {
            this.miniRotator = new MiniAvatarRotateRunnable(this.miniAvatar);
        }
    }

    /**
     * Only sets flags, and a task ends at its next check. Its future can therefore stay running
     * briefly, and the start methods skip until it is done.
     */
    public void stopRotation() {
        this.mainRotator.setStopped(true);
        if (this.miniAvatar != null) {
            this.miniRotator.setStopped(true);
        }
    }

    public boolean isExecutorShutdown() {
        return this.executor == null || this.executor.isShutdown();
    }

    /**
     * After stopping and zeroing every angle, the mini rotator's startRotation only redraws at 0.
     * It leaves the stopped flag set, so no mini loop restarts here.
     */
    public void resetRotation() {
        this.mainRotator.setStopped(true);
        if (this.miniAvatar != null) {
            this.miniRotator.setStopped(true);
        }
        this.setAllRotateAngle(0.0F);
        this.mainRotator.resetAngle();
        if (this.miniAvatar != null) {
            this.miniRotator.startRotation();
        }
    }

    public void pauseRotation() {
        this.mainRotator.setPaused(true);
        if (this.miniAvatar != null) {
            this.miniRotator.setPaused(true);
        }
    }


    /**
     * Only clears the pause flags; a stopped task needs a start method to run again.
     */
    public void resumeRotation() {
        this.mainRotator.setPaused(false);
        if (this.miniAvatar != null) {
            this.miniRotator.setPaused(false);
        }
    }

    /**
     * Each view then resets its own bitmap and angle on its UI thread, redrawing in place at the
     * angle where its loop stopped.
     */
    public void syncBitmaps() {
        this.mainRotator.setStopped(true);
        this.mainAvatar.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = mainAvatar.getBitmap();

                mainAvatar.setImageBitmap(bitmap);
                mainAvatar.setRotateAngle(mainAvatar.getRotateAngle());
            }
        });
        if (this.miniAvatar != null) {
            this.miniRotator.setStopped(true);
            this.miniAvatar.post(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = miniAvatar.getBitmap();

                    miniAvatar.setImageBitmap(bitmap);
                    miniAvatar.setRotateAngle(miniAvatar.getRotateAngle());
                }
            });
        }

    }

    /**
     * The mini applyRotateAngle also sets the shared RotationAngle value that the mini loop
     * advances, so a running mini loop continues from this angle.
     */
    public void setAllRotateAngle(float angle) {
        this.mainAvatar.setRotateAngle(angle);
        this.mainRotator.setAngle(angle);
        this.coverAvatar.setRotateAngle(angle);
        if (this.miniAvatar != null) {
            this.miniAvatar.setRotateAngle(angle);
            this.miniRotator.applyRotateAngle(angle);
            this.miniCoverAvatar.setRotateAngle(angle);
        }

    }

    public void startMiniRotation(float angle) {
        // A loop starts only when no mini loop is pending or running, so a loop that has not yet exited
        // prevents a second start.
        if (this.miniAvatar != null && (this.miniFuture == null || this.miniFuture.isDone())) {
            this.miniRotator.setStopped(false);
            this.miniAvatar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked again when the 30 ms delay ends, so a shutdown in between skips the
                    // submit.
                    if (AvatarRotationController.getExecutor(AvatarRotationController.this) != null && !AvatarRotationController.getExecutor(AvatarRotationController.this).isShutdown()) {
                        AvatarRotationController.this.miniFuture = AvatarRotationController.getExecutor(AvatarRotationController.this).submit(AvatarRotationController.getMiniRotator(AvatarRotationController.this));
                    }
                }
            }, 30L);
        }

    }

    public void startMainRotation(float angle) {
        if (this.mainFuture == null || this.mainFuture.isDone()) {
            this.mainRotator.setStopped(false);
            this.mainAvatar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (AvatarRotationController.getExecutor(AvatarRotationController.this) != null && !AvatarRotationController.getExecutor(AvatarRotationController.this).isShutdown()) {
                        AvatarRotationController.this.mainFuture = AvatarRotationController.getExecutor(AvatarRotationController.this).submit(AvatarRotationController.getMainRotator(AvatarRotationController.this));
                    }
                }
            }, 30L);
        }
    }

    /**
     * The delayed runnables read the executor and rotators through these accessors when they run,
     * so they see the field values at that moment.
     */
    public static KGPlayingBarAvatarImageView getMainAvatar(AvatarRotationController controller) {
        return controller.mainAvatar;
    }
    public static KGMiniPlayingBarAvatarImageView getMiniAvatar(AvatarRotationController controller) {
        return controller.miniAvatar;
    }
    public static ExecutorService getExecutor(AvatarRotationController controller) {
        return controller.executor;
    }

    public static AvatarRotateRunnable getMainRotator(AvatarRotationController controller) {
        return controller.mainRotator;
    }

    public static MiniAvatarRotateRunnable getMiniRotator(AvatarRotationController controller) {
        return controller.miniRotator;
    }
}
