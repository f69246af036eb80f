package com.zaltatro.dj.additionalui.playingbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The soft ring shadow under the round avatar of the bottom playing bar. It shows while the bar's
 * arc is expanded and fades out when it collapses (expand and collapse follow
 * MainPageBottomArcLayout's).
 */
public class MainPageRingShadowView extends View {

    /** Width and height of the shadow in dp. */
    public static final int SIZE_DP = 76;
    public static final long ANIM_DURATION = 480L;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 1 means collapsed (hidden) and 0 expanded, as in MainPageBottomArcLayout; it starts collapsed. */
    public int expandState = 1;
    public ValueAnimator animator;
    public float progress;

    public MainPageRingShadowView(Context context) {
        this(context, null);
    }

    public MainPageRingShadowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainPageRingShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs == null) {
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SIZE_DP, context.getResources().getDisplayMetrics());
            setLayoutParams(new RelativeLayout.LayoutParams(size, size));
        }
        setAlpha(0f);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float radius = Math.min(w, h) / 2f;
        if (radius > 0) {
            // Dark at the avatar's edge (70% of the radius), fading out to the rim.
            paint.setShader(new RadialGradient(w / 2f, h / 2f, radius, new int[]{0x00000000, 0x40000000, 0x00000000},
                    new float[]{0.6f, 0.7f, 1f}, Shader.TileMode.CLAMP));
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }

    public void expand() {
        if (expandState == 0) {
            return;
        }
        expandState = 0;
        animateTo(1f);
    }

    public void collapse() {
        if (expandState == 1) {
            return;
        }
        expandState = 1;
        animateTo(0f);
    }

    public boolean isExpanded() {
        return expandState == 0;
    }

    public final void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                setAlpha(progress);
                setScaleX(0.8f + 0.2f * progress);
                setScaleY(0.8f + 0.2f * progress);
            }
        });
        animator.start();
    }
}
