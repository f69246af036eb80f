package com.zaltatro.dj.player.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

/**
 * A one-line text that, while its marquee runs and the text is wider than the view, scrolls
 * from its start to its end at a steady speed, then tells its listener that the pass is over.
 * Without a listener the passes repeat; a listener decides (restartMarquee or stopMarquee).
 */
public class KGMarqueeTextView3 extends TextView {

    /** Scroll speed in dp per second. */
    private static final float SPEED_DP_PER_SECOND = 30f;

    /** Pause at the start of each pass, in ms. */
    private static final long START_DELAY_MS = 1000L;

    public interface OnMarqueeListener {
        /** One pass from start to end is over. */
        void onMarqueeFinished(View view);

        /** The view gained or lost the focus that marquee text follows. */
        default void onMarqueeFocusChanged(boolean isFocusable) {
        }

        /** The marquee started (true) or stopped (false). */
        default void onMarqueeStateChanged(boolean running) {
        }
    }

    private OnMarqueeListener listener;

    private ValueAnimator animator;

    private boolean running;

    public KGMarqueeTextView3(Context context) {
        this(context, null);
    }

    public KGMarqueeTextView3(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public KGMarqueeTextView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setHorizontallyScrolling(true);
        setEllipsize(null);
    }

    /** The size in pixels, as its callers give it (SystemUtils.dpToPx). */
    @Override
    public void setTextSize(float size) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setOnMarqueeListener(OnMarqueeListener listener) {
        this.listener = listener;
    }

    public boolean isMarqueeRunning() {
        return running;
    }

    public void startMarquee() {
        if (running) {
            return;
        }
        running = true;
        if (listener != null) {
            listener.onMarqueeStateChanged(true);
        }
        startPass();
    }

    public void stopMarquee() {
        boolean wasRunning = running;
        running = false;
        cancelAnimator();
        scrollTo(0, 0);
        if (wasRunning && listener != null) {
            listener.onMarqueeStateChanged(false);
        }
    }

    /** Starts a new pass from the beginning of the text. */
    public void restartMarquee() {
        cancelAnimator();
        scrollTo(0, 0);
        if (!running) {
            startMarquee();
        } else {
            startPass();
        }
    }

    private int scrollRange() {
        CharSequence text = getText();
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        float textWidth = getPaint().measureText(text, 0, text.length());
        int visible = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        return Math.max(0, (int) Math.ceil(textWidth) - visible);
    }

    private void startPass() {
        cancelAnimator();
        if (getWidth() == 0) {
            // Not laid out yet: start once it is.
            post(() -> {
                if (running) {
                    startPass();
                }
            });
            return;
        }
        final int range = scrollRange();
        if (range <= 0) {
            // The text fits: nothing to scroll.
            scrollTo(0, 0);
            return;
        }
        float pxPerSecond = SPEED_DP_PER_SECOND * getResources().getDisplayMetrics().density;
        long duration = (long) (range * 1000f / pxPerSecond);
        ValueAnimator a = ValueAnimator.ofInt(0, range);
        a.setStartDelay(START_DELAY_MS);
        a.setDuration(Math.max(1L, duration));
        a.setInterpolator(new LinearInterpolator());
        a.addUpdateListener(animation -> scrollTo((Integer) animation.getAnimatedValue(), 0));
        a.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled || !running) {
                    return;
                }
                if (listener != null) {
                    listener.onMarqueeFinished(KGMarqueeTextView3.this);
                } else {
                    restartMarquee();
                }
            }
        });
        animator = a;
        a.start();
    }

    private void cancelAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (listener != null) {
            listener.onMarqueeFocusChanged(focused);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (running) {
            restartMarquee();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimator();
        super.onDetachedFromWindow();
    }
}
