/*
 * Round image button drawn over a filled core circle whose look depends on djOnline and
 * highlighted. Two endlessly repeating 2-second animators, the second delayed by 1 second, move
 * firstPhase and secondPhase from 0 to 1 and trigger a redraw on each step. While online and
 * highlighted with animating false, onDraw turns each phase into a ring that grows outward from
 * the core and fades. onSizeChanged sets center and radius, which every draw reads. The animators
 * start at construction and are cancelled on detach.
 */
package com.zaltatro.android.priribex.kuqunchat.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zaltatro.common.skinpro.entity.SkinColorType;

import app.core.common.skin.manager.SkinManager;

public class PriribexBoadCastBtn extends ImageView {

    /**
     * One paint is reused for every circle, so each draw sets color and alpha again before use.
     */
    public Paint paint = new Paint();
    public PointF center = new PointF();
    public float radius;
    public int normalColor;
    /**
     * When false, onDraw draws only a dim core circle and no rings.
     */
    public boolean djOnline;

    /**
     * Both phases run from 0 to 1; 0 gives the smallest, most opaque ring.
     */
    public float firstPhase;
    public float secondPhase;

    /**
     * While true, rings are not drawn and initAnimators does not start the animators.
     */
    public boolean animating;
    public boolean highlighted; //是否激活

    public ValueAnimator pulseAnimator;
    public ValueAnimator delayedPulseAnimator;


    public PriribexBoadCastBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimators();
    }

    public PriribexBoadCastBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimators();
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // Pressing or focus dims the whole button to 0.3.
        setAlpha((!isPressed() && !isFocused() && !isSelected()) ? 1f : 0.3f);
    }

    public final void initAnimators() {

        // The skin color is read once here; later skin changes do not update normalColor.
        normalColor = SkinManager.getInstance().getColor(SkinColorType.COMMON_WIDGET);
        pulseAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(2000);
        // A repeat count of -1 is ValueAnimator.INFINITE.
        pulseAnimator.setRepeatCount(-1);
        pulseAnimator.setRepeatMode(ValueAnimator.RESTART);
        pulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                firstPhase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });

        delayedPulseAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(2000);
        delayedPulseAnimator.setRepeatCount(-1);
        delayedPulseAnimator.setRepeatMode(ValueAnimator.RESTART);
        delayedPulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                secondPhase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        // A 1-second delay is half of the 2-second period, so the two rings stay half a cycle
        // apart.
        delayedPulseAnimator.setStartDelay(1000);

        // animating still has its default false when the constructors call this, so both animators
        // start.
        if (!animating) {
            pulseAnimator.start();
            delayedPulseAnimator.start();
        }
    }

    @Override
    public boolean isSelected() {
        return false;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops the endless updates that would otherwise keep invalidating a detached
        // view.
        if (pulseAnimator.isRunning()) {
            pulseAnimator.cancel();
        }

        if (delayedPulseAnimator.isRunning()) {
            delayedPulseAnimator.cancel();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {

        if (!isDJOnline()) {
            paint.setColor(normalColor);
            // 255 * 0.35 = 89.25, truncated to alpha 89.
            paint.setAlpha((int) (255 * 0.35f));
            paint.setAntiAlias(true);
            canvas.drawCircle(center.x, center.y, radius * 0.7f, paint);
            super.onDraw(canvas);
            return;
        }

        if (!animating && highlighted) {
            paint.setColor(Color.parseColor("#66ff9537"));
            // setAlpha replaces the alpha in the parsed color. At phase 0.5 the ring has alpha (1
            // - 0.5) * 102 = 51 and radius 0.85 * radius, growing from 0.7 to the full radius as
            // it fades to 0.
            paint.setAlpha((int) ((1.0f - firstPhase) * 102.0));
            paint.setAntiAlias(true);
            canvas.drawCircle(center.x, center.y, radius * 0.7f + radius * 0.3f * (firstPhase), paint);

            paint.setColor(Color.parseColor("#66ff9537"));
            paint.setAlpha((int) ((1.0f - secondPhase) * 102.0));
            paint.setAntiAlias(true);
            canvas.drawCircle(center.x, center.y, radius * 0.7f + radius * 0.3f * secondPhase, paint);
        }
        if(highlighted){
            paint.setColor(Color.parseColor("#ff9537"));
        }else{
            paint.setColor(normalColor);
        }
        // Reset to opaque because alpha set for the rings persists in the shared paint.
        paint.setAlpha(255);
        paint.setAntiAlias(true);
        canvas.drawCircle(center.x, center.y, radius * 0.7f, paint);
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        center.set((getMeasuredWidth() / 2), (getMeasuredHeight() / 2));
        // The radius is half the width, so the core circle spans 70% of it and the rings reach the
        // side edges at phase 1.
        radius = getMeasuredWidth() / 2f;
    }

    public void setDJOnline(boolean djOnline) {
        this.djOnline = djOnline;
        if (djOnline) {
            applyDrawableAlpha(true);
        } else {
            applyDrawableAlpha(false);
        }
    }

    public final void applyDrawableAlpha(boolean enabled) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // 76 is about 30% of 255. mutate() keeps the alpha change from reaching other drawables
        // that share the same resource state.
        int alpha = enabled ? 255 : 76;
        drawable.mutate().setAlpha(alpha);
    }

    public boolean isDJOnline() {
        return djOnline;
    }
}
