/*
 * Stands for SVGAImageView of SVGAPlayer (com.opensource.svgaplayer, not served): an ImageView that plays an SVGA
 * movie. The stand-in draws nothing of the movie; it keeps the play state and runs the movie's frames on the
 * clock (loops times, 0 = until stopped), telling the callback each step, repeat and the end. Names as the app
 * calls them: e() starts, f() stops, c() tells whether it plays.
 */
package com.opensource.svgaplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.svga.player.b;

public class SVGAImageView extends ImageView {

    private SVGAVideoEntity videoItem;
    private int loops;
    private b callback;
    private boolean animating;
    private ValueAnimator animator;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    public SVGAVideoEntity getVideoItem() {
        return videoItem;
    }

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public b getCallback() {
        return callback;
    }

    public void setCallback(b callback) {
        this.callback = callback;
    }

    /** Whether the movie plays. */
    public boolean c() {
        return animating;
    }

    /** Starts the movie from its first frame. */
    public void e() {
        f();
        animating = true;
        final int frames = videoItem != null ? videoItem.getFrames() : 0;
        if (frames <= 0) {
            // Nothing to play: the movie ends at once.
            post(new Runnable() {
                @Override
                public void run() {
                    if (animating) {
                        animating = false;
                        if (callback != null) {
                            callback.a();
                        }
                    }
                }
            });
            return;
        }
        int fps = Math.max(videoItem.getFPS(), 1);
        animator = ValueAnimator.ofInt(0, frames - 1);
        animator.setDuration(frames * 1000L / fps);
        animator.setRepeatCount(loops <= 0 ? ValueAnimator.INFINITE : loops - 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int frame = (Integer) animation.getAnimatedValue();
                if (callback != null) {
                    callback.a(frame, (frame + 1) / (double) frames);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (callback != null) {
                    callback.b();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                if (!canceled && callback != null) {
                    callback.a();
                }
            }
        });
        animator.start();
    }

    /** Stops the movie. */
    public void f() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        animating = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        f();
        super.onDetachedFromWindow();
    }
}
