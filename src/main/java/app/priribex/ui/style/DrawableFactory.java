/*
 * Static helpers that build GradientDrawable shapes in code, a solid rounded rectangle and a solid
 * oval, plus a dp-to-pixel conversion that uses the application context, so callers need no
 * Context of their own.
 */
package app.priribex.ui.style;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.zaltatro.common.base.KGCommonApplication;

import app.util.SystemUtils;

/**
 * 
 * 使用代码创建Drawable
 * 
 */
public class DrawableFactory {
    public DrawableFactory() {

    }

    /**
     * 创建圆角Drawable
     * 
     * @param radius 单位为像素
     */
    public static Drawable createRoundedDrawable(int colorInt,
            float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(colorInt);
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    public static int dpToPx(float dp) {
        
        // Uses the global application context, so the result follows the application's display
        // metrics rather than any particular view's.
        return SystemUtils.dpToPxWithContext(KGCommonApplication.getContext(), dp);
    }

    public static GradientDrawable createOvalDrawable(int colorInt
            , int size) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(colorInt);
        drawable.setShape(GradientDrawable.OVAL);
        // Sets the intrinsic size to size by size, so the oval reports a circle's bounds when it
        // is not stretched.
        drawable.setSize(size, size);
        return drawable;
    }

}
