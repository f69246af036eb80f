/*
 * Sets the view's alpha from its state. onStop uses pressAlpha when the view is pressed, focused
 * or selected, disabledAlpha when it is disabled, and normalAlpha otherwise. Each exposed setter
 * calls onStop, so a new value takes effect at once. initView reads the values from the
 * attributes. An all-states value stands in for the press and disabled alphas when those are not
 * given.
 */
package app.ui.delegate;

import android.content.res.TypedArray;
import android.view.View;

import app.rallanex.component.BaseComponent;

import com.zaltatro.uilib.R;
import com.zaltatro.uilib.anno.DelegateAnno;
import com.zaltatro.uilib.anno.ExposeMethod;

/**
 * 按压透明度delegate
 * 此delegate用来设置多种状态下的透明度
 */
@DelegateAnno(targetView = "com.zaltatro.uilib.widget.baseDelegate.IViewDelegate")
public class PressAlphaDelegate<T extends View> extends BaseComponent<T> {
    public float normalAlpha = 1.0F;
    public float pressAlpha = 0.6F;
    public float disabledAlpha = 0.6F;
    //为false时始终使用normalAlpha
    public boolean alphaEnabled = true;

    public static boolean hasAlphaAttrs(TypedArray attrs) {
        return attrs.hasValue(R.styleable.KGUIView_kgui_press_alpha) || attrs.hasValue(R.styleable.KGUIView_kgui_disable_alpha) || attrs.hasValue(R.styleable.KGUIView_kgui_all_state_alpha);
    }

    @ExposeMethod
    public void setNormalAlpha(float normalAlpha) {
        this.normalAlpha = normalAlpha;
        this.onStop();
    }

    @ExposeMethod
    public void setPressAlpha(float pressAlpha) {
        this.pressAlpha = pressAlpha;
        this.onStop();
    }

    @ExposeMethod
    public void setDisabledAlpha(float disabledAlpha) {
        this.disabledAlpha = disabledAlpha;
        this.onStop();
    }

    @ExposeMethod
    public void setAlphaEnabled(boolean enabled) {
        this.alphaEnabled = enabled;
        this.onStop();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        if (this.alphaEnabled) {
            float alpha = this.normalAlpha;
            // Pressed, focused or selected is checked first, so a view that is disabled but
            // selected gets pressAlpha.
            if (this.view.isPressed() || this.view.isFocused() || this.view.isSelected()) {
                alpha = this.pressAlpha;
            } else if (!this.view.isEnabled()) {
                alpha = this.disabledAlpha;
            }
            this.view.setAlpha(alpha);
        } else {
            this.view.setAlpha(this.normalAlpha);
        }

    }

    @Override
    public void initView(T view, TypedArray attrs) {
        super.initView(view, attrs);
        // With null attributes the field defaults (1.0, 0.6, 0.6) stay, and the view's alpha is
        // left unchanged.
        if (attrs != null) {
            this.normalAlpha = attrs.getFloat(R.styleable.KGUIView_kgui_normal_alpha, this.normalAlpha);
            // The fallback for the press and disabled alphas. It defaults to 0.6 when the
            // attribute is missing.
            float allStateAlpha = attrs.getFloat(R.styleable.KGUIView_kgui_all_state_alpha, 0.6F);
            view.setAlpha(this.normalAlpha);
            float alpha = attrs.getFloat(R.styleable.KGUIView_kgui_press_alpha, -1.0F);
            // Only positive values are used, so an explicit 0 also falls back. Example: no press
            // alpha and an all-state value of 0.3 give pressAlpha 0.3.
            if (alpha > 0.0F) {
                this.pressAlpha = alpha;
            } else {
                this.pressAlpha = allStateAlpha;
            }
            alpha = attrs.getFloat(R.styleable.KGUIView_kgui_disable_alpha, -1.0F);
            if (alpha > 0.0F) {
                this.disabledAlpha = alpha;
            } else {
                this.disabledAlpha = allStateAlpha;
            }
        }
    }
}
