/*
 * TextView that tints its compound drawables with a flat color: the skin_basic_widget color
 * normally, and the skin_common_widget color while pressed, selected or focused. Both filters are
 * built once per view from color resources, and drawableStateChanged reapplies the matching one on
 * each drawable-state change.
 */
package com.zaltatro.common.widget;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zaltatro.common.R;

public class SkinBasicIconText extends TextView {
    public ColorFilter basicFilter = createTintFilter(getResources().getColor(R.color.skin_basic_widget));
    public ColorFilter commonFilter = createTintFilter(getResources().getColor(R.color.skin_common_widget));

    public SkinBasicIconText(Context context) {
        super(context);
    }

    public SkinBasicIconText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkinBasicIconText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns a color-matrix filter that replaces each pixel's RGB with the channels of fg and
     * keeps the source alpha, so an icon keeps its shape in a solid color. For fg 0xFF336699, red
     * is 0x330000 / 0xffff = 51, green is 0x6600 / 0xff = 102 and blue is 153; the alpha of fg is
     * ignored.
     */
    public static ColorFilter createTintFilter(int fg) {
        int fgR = (fg & 0xff0000) / 0xffff;
        int fgG = (fg & 0xff00) / 0xff;
        int fgB = (fg & 0xff);
        float mat[] = {
                0.0f, 0.0f, 0.0f, 0.0f, fgR, // R
                0.0f, 0.0f, 0.0f, 0.0f, fgG, // G
                0.0f, 0.0f, 0.0f, 0.0f, fgB, // B
                0.0f, 0.0f, 0.0f, 1.0f, 0.0f, // A
        };
        return new ColorMatrixColorFilter(mat);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        for (Drawable drawable : this.getCompoundDrawables()) {
            if (null != drawable) {
                if (this.isPressed() || this.isSelected() || this.isFocused()) {
                    // mutate keeps the filter on this view's drawable state instead of the shared
                    // resource.
                    drawable.mutate().setColorFilter(commonFilter);
                } else {
                    drawable.mutate().setColorFilter(basicFilter);
                }
            }
        }
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);

    }
}
