/*
 * Scales the view to pressScale while it is pressed and back to 1 when it is released, using
 * property animations that last duration ms. onStop picks the direction from the pressed state.
 * The listeners keep the animating flag up to date. If the view is released during the press
 * animation, that animation's listener starts the return animation once it ends or is cancelled.
 */
package app.ui.delegate;

import android.animation.Animator;
import android.content.res.TypedArray;
import android.view.View;

import app.rallanex.component.BaseComponent;

import com.zaltatro.uilib.R;
import com.zaltatro.uilib.anno.DelegateAnno;

/**
 * 按压时缩放到pressScale，松开后恢复原大小
 */
@DelegateAnno(targetView = "com.zaltatro.uilib.widget.baseDelegate.IViewDelegate")
public class PressScaleDelegate<T extends View> extends BaseComponent<T> {
    /**
     * Scale factor while pressed. The attribute default of 1.0 gives no visible change.
     */
    public float pressScale;
    /**
     * Animation length in milliseconds, used in both directions.
     */
    public long duration = 100L;
    public boolean animating;

    public PressScaleDelegate() {
    }


    public static boolean hasPressScaleAttr(TypedArray attrs) {
        return attrs.hasValue(R.styleable.KGUIView_kgui_press_scale_anim_ratio);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.view.isPressed()) {
            this.animateToPressed();
        } else if (!this.animating) {
            this.animateToNormal();
        }
    }

    public final void animateToNormal() {
        // setListener replaces the animator's single listener, so only the latest animation's
        // callbacks update animating.
        this.view.animate().scaleX(1F).scaleY(1F).setDuration(this.duration).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
                PressScaleDelegate.this.animating = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                PressScaleDelegate.this.animating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
                PressScaleDelegate.this.animating = true;
            }
        }).start();
    }

    public final void animateToPressed() {
        this.view.animate().scaleX(pressScale).scaleY(pressScale).setDuration(this.duration).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
                PressScaleDelegate.this.animating = false;
                // The view returns to normal size only if it is no longer pressed. If it is still
                // held, it stays at pressScale.
                if (!PressScaleDelegate.this.view.isPressed()) {
                    PressScaleDelegate.this.animateToNormal();
                }

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                PressScaleDelegate.this.animating = false;
                if (!PressScaleDelegate.this.view.isPressed()) {
                    PressScaleDelegate.this.animateToNormal();
                }

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
                PressScaleDelegate.this.animating = true;
            }
        }).start();
    }

    @Override
    public void initView(T view, TypedArray attrs) {
        super.initView(view, attrs);
        // Read as a plain float. For example, 0.9 shrinks the view to 90 percent while pressed.
        this.pressScale = attrs.getFloat(R.styleable.KGUIView_kgui_press_scale_anim_ratio, 1.0F);
    }

}
