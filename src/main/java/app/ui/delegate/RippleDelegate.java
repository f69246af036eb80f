/*
 * On API 21 and later, wraps the background passed to decorate in a RippleDrawable using the
 * colour read in initView. onStart sets the view's current background on the view again.
 */
package app.ui.delegate;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.view.View;

import app.rallanex.component.BaseComponent;

import com.zaltatro.uilib.R;
import com.zaltatro.uilib.anno.DelegateAnno;

/**
 * 水波纹
 * 此delegate在android5.0以上才能生效
 */
@DelegateAnno(targetView = "com.zaltatro.uilib.widget.baseDelegate.IViewDelegate")
public class RippleDelegate<T extends View> extends BaseComponent<T>  {
    public ColorStateList rippleColor;

    public RippleDelegate() {
    }

    public static boolean hasRippleAttr(TypedArray attrs) {
        return Build.VERSION.SDK_INT >= 21 && attrs.hasValue(R.styleable.KGUIView_kgui_ripple_color);
    }

    @Override
    public void onStart() {
        // Passes the view's own background back to setBackground.
        this.view.setBackground(this.view.getBackground());

    }

    @Override
    public Drawable decorate(Drawable drawable) {
        // Below API 21 the drawable is returned unchanged.
        if (Build.VERSION.SDK_INT >= 21) {
            // 没有背景时用白色作为水波纹的遮罩
            Drawable maskDrawable = drawable == null ? new ColorDrawable(0xffffffff) : drawable;
            drawable = new RippleDrawable(this.rippleColor, drawable, maskDrawable);
        }

        return drawable;
    }

    @Override
    public void initView(T view, TypedArray attrs) {
        super.initView(view, attrs);
        // Returns null when the attribute is absent.
        this.rippleColor = attrs.getColorStateList(R.styleable.KGUIView_kgui_ripple_color);
    }

}
