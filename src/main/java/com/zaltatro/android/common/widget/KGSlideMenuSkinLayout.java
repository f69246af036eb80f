/*
 * A toggle-switch track whose first child acts as the thumb. setChecked and the other setters only
 * store flags; refresh applies them by choosing the background, moving the child to the right
 * (checked) or left (unchecked) through FrameLayout gravity, and setting an accessibility
 * description. Both backgrounds are loaded on the first refresh that reaches that step and are
 * then kept. Later changes to the palette, alpha or skin flags therefore affect only a drawable
 * that has not been loaded yet.
 */
package com.zaltatro.android.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.zaltatro.common.R;
import com.zaltatro.common.skinpro.entity.SkinColorType;

import app.core.common.skin.manager.SkinManager;
import app.util.LogUtils;

/**
 * 换肤开关
 *
 */
public class KGSlideMenuSkinLayout extends FrameLayout {

    public Drawable normalBackground;
    public Drawable checkedBackground;
    public boolean checked = false;
    public View contentView = null;

    public boolean specialPagePalette = false;

    public boolean skinEnable = true;

    public boolean useAlphaBg = true;


    public KGSlideMenuSkinLayout(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
    }

    public KGSlideMenuSkinLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KGSlideMenuSkinLayout(Context context) {
        super(context);
    }

    public boolean isChecked() {
        return checked;
    }

    public void refresh() {
        if (LogUtils.toastEnabled)
            LogUtils.info("skin_switch", "begin refresh");
        // The first child is captured once and reused. With no child or no layout params, refresh
        // does nothing and loads no backgrounds.
        if (contentView == null) {
            contentView = getChildAt(0);
        }
        if (contentView == null || contentView.getLayoutParams() == null) {
            return;
        }
        // The cast expects the child's params to be FrameLayout.LayoutParams; any other type
        // throws ClassCastException.
        LayoutParams layoutParams = (LayoutParams) contentView.getLayoutParams();

        if (normalBackground == null) {
            // Only specialPagePalette with useAlphaBg false selects the light drawable; every
            // other combination uses the same unchecked drawable.
            if (specialPagePalette) {
                if (useAlphaBg) {
                    normalBackground = getResources().getDrawable(R.drawable.kg_listen_slide_menu_switch_uncheck_bg);
                } else {
                    normalBackground = getResources().getDrawable(R.drawable.kg_listen_slide_menu_switch_uncheck_light_bg);
                }
            } else {
                normalBackground = getResources().getDrawable(R.drawable.kg_listen_slide_menu_switch_uncheck_bg);
            }
        }
        // The checked drawable is tinted once, when it is created: with the skin's COMMON_WIDGET
        // colour while skinEnable is true, otherwise with the fixed skin_common_widget resource
        // colour.
        if (checkedBackground == null) {
            checkedBackground = getResources().getDrawable(R.drawable.kg_listen_slide_menu_switch_checked_bg);
            checkedBackground.setColorFilter(SkinManager.getInstance().createColorFilter(
                    skinEnable ? SkinManager.getInstance().getColor(SkinColorType.COMMON_WIDGET) :
                            getResources().getColor(R.color.skin_common_widget)));
        }
        if (checked) {
            setBackgroundDrawable(checkedBackground);
            layoutParams.gravity = (Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            setContentDescription(getContext().getString(R.string.accessibility_check));
        } else {
            setBackgroundDrawable(normalBackground);
            layoutParams.gravity = (Gravity.CENTER_VERTICAL | Gravity.LEFT);
            setContentDescription(getContext().getString(R.string.accessibility_uncheck));
        }
        // Setting the params again asks for a new layout, so the changed gravity moves the child.
        contentView.setLayoutParams(layoutParams);
        if (LogUtils.toastEnabled)
            LogUtils.info("skin_switch", "end refresh");
    }

    public void setSkinEnable(boolean skinEnable) {
        this.skinEnable = skinEnable;
    }

    public void setSpecialPagePaletteEnable(boolean enable) {
        this.specialPagePalette = enable;
    }

    public void setChecked(boolean isChecked) {
        this.checked = isChecked;

    }

    public void setUseAlphaBg(boolean useAlphaBg) {
        this.useAlphaBg = useAlphaBg;
    }

    /**
     * Takes effect on the next refresh. Passing null makes that refresh load the default drawable
     * again.
     */
    public void setNormalDb(Drawable normalDb) {
        this.normalBackground = normalDb;
    }
}
