/*
 * Base class for button styles. A subclass supplies one text colour and a background drawable, and
 * this class turns them into disabled, pressed and default state lists and applies them, along
 * with text size and button dimensions, to a view. Colours come from SkinManager, or from fixed
 * colour resources in the layout editor or when skinEnabled is false. They are read when each
 * apply method runs, so a later skin change shows only after these methods are called again. The
 * view, sizeType and styleType should be set before applying, because each apply call reads them.
 */
package com.zaltatro.common.widget.button;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.common.R;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.skinpro.entity.SkinColorType;

import app.ui.drawable.ColorFilterStateDrawable;
import app.ui.drawable.SelectorDrawable;
import ui.color.ColorUtil;
import app.core.common.skin.manager.SkinManager;
import app.util.SystemUtils;

public abstract class AbsButtonState {

    /**
     * Values 0 to 4 pick the large, middle, small, mini or x-middle dimensions. The default 5
     * matches no case, so applyTextSize leaves the text size unchanged and getButtonSize returns
     * null until a value from 0 to 4 is set.
     */
    public int sizeType = 5;
    /**
     * Only 1 is special: it gives a stroke-only disabled background and a BASIC_WIDGET disabled
     * text colour, while any other value fades the normal colours.
     */
    public int styleType = 0;
    /**
     * May be null, in which case resources come from the application context and isEditMode
     * reports false.
     */
    public View view;
    /**
     * A value from 0 to 8 makes getButtonSize use that many eighths of the display width instead
     * of the width passed in; -1 keeps the passed width.
     */
    public int skinTypeOverride = -1;

    public void setView(View view) {
        this.view = view;
    }

    public void setStyleType(int styleType) {
        this.styleType = styleType;
    }

    public void setSizeType(int sizeType) {
        this.sizeType = sizeType;
    }

    public void setSkinTypeOverride(int skinTypeOverride) {
        this.skinTypeOverride = skinTypeOverride;
    }

    public Resources getResources() {
        return view == null ? KGCommonApplication.getContext().getResources() : view.getResources();
    }

    public final boolean isEditMode() {
        return view != null && view.isInEditMode();
    }

    /**
     * 是否随应用切肤
     */
    public boolean skinEnabled = true;

    public void setSkinEnabled(boolean enabled) {
        skinEnabled = enabled;
    }

    public void applyTextSize(TextView v) {
        // In the layout editor, fixed pixel sizes stand in for the dimension resources. Sizes 1
        // and 4 both get 28px there, but at runtime they read separate dimensions.
        if (isEditMode()) {
            switch (sizeType) {
                case 0:
                    v.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30);
                    break;
                case 1:
                    v.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28);
                    break;
                case 2:
                    v.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24);
                    break;
                case 3:
                    v.setTextSize(TypedValue.COMPLEX_UNIT_PX, 22);
                    break;
                case 4:
                    v.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28);
                    break;
            }
        } else {
            switch (sizeType) {
                case 0:
                    v.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimensionPixelSize(R.dimen.common_button_text_size_large));
                    break;
                case 1:
                    v.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimensionPixelSize(R.dimen.common_button_text_size_middle));
                    break;
                case 2:
                    v.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimensionPixelSize(R.dimen.common_button_text_size_small));
                    break;
                case 3:
                    v.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimensionPixelSize(R.dimen.common_button_text_size_mini));
                    break;
                case 4:
                    v.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimensionPixelSize(R.dimen.common_button_text_size_x_middle));
                    break;
            }
        }
    }

    /**
     * Gives the button this state's text size and text colours.
     */
    public void applyButtonStyle(TextView v) {
        applyTextSize(v);
        applyTextColor(v);
    }

    public static ColorStateList buildTextColorList(int textColor) {
        // ColorStateList takes the first matching entry, so disabled is listed before pressed: a
        // pressed, disabled button gets the 0.4 colour, and the empty set catches every other
        // state.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled},
                new int[]{android.R.attr.state_pressed},
                new int[]{}
        };
        // The 0.4 and 0.6 factors line up with the 102 and 153 drawable alphas used below, which
        // are 0.4 and 0.6 of 255.
        int[] colors = new int[]{
                ColorUtil.withScaledAlpha(textColor, 0.4f),
                ColorUtil.withScaledAlpha(textColor, 0.6f),
                textColor
        };
        return new ColorStateList(states, colors);
    }

    /**
     * Must return a new drawable on each call, because applyBackground and createDisabledDrawable
     * call it more than once and set a different alpha on each result.
     */
    public abstract Drawable createBackground();

    public abstract int getTextColor();

    /**
     * With styleType 1, the disabled text ignores getTextColor and uses the BASIC_WIDGET skin
     * colour at 0.3 alpha; otherwise the text colour's alpha is scaled by 0.4.
     */
    public final int getDisabledTextColor() {
        if (styleType != 1) {
            return ColorUtil.withScaledAlpha(getTextColor(), 0.4f);
        } else {
            return ColorUtil.withAlpha(getSkinColor(SkinColorType.BASIC_WIDGET), 0.3f);
        }
    }

    public int getSkinColor(SkinColorType type) {
        // Editor previews and buttons opted out of skinning read fixed colour resources; every
        // other case asks SkinManager for the current skin's colour.
        if (isEditMode() || !skinEnabled) {
            switch (type) {
                case COMMON_WIDGET:
                    return getResources().getColor(R.color.skin_common_widget);
                case PRIMARY_TEXT:
                    return getResources().getColor(R.color.skin_primary_text);
                case SECONDARY_TEXT:
                    return getResources().getColor(R.color.skin_secondary_text);
                case HEADLINE_TEXT:
                    return getResources().getColor(R.color.skin_headline_text);
                case BASIC_WIDGET:
                    return getResources().getColor(R.color.skin_basic_widget);
                case MSG_BOX:
                    return getResources().getColor(R.color.skin_msg_box);
                case GRADIENT_COLOR:
                    return getResources().getColor(R.color.skin_gradient_color);
                default:
                    // Any other type gives 0, which as an ARGB colour is fully transparent.
                    return 0;
            }
        } else {
            return SkinManager.getInstance().getColor(type);
        }
    }

    public void applyTextColor(TextView v) {
        // Uses the same three-state layout as buildTextColorList, but the disabled entry comes
        // from getDisabledTextColor, so styleType 1 is honoured.
        final int textColor = getTextColor();
        final int tintTextColor = ColorUtil.withScaledAlpha(textColor, 0.6f);
        final ColorStateList csl = new ColorStateList(new int[][]{
                {-android.R.attr.state_enabled},
                {android.R.attr.state_pressed},
                {}
        }, new int[]{
                getDisabledTextColor(),
                tintTextColor,
                textColor});
        v.setTextColor(csl);
    }

    public static Drawable tintDrawable(Drawable drawable, int color) {
        // Each state gets its own mutated copy from the constant state, so its alpha and filter
        // leave the source and the other copies unchanged. A drawable with no constant state fails
        // here.
        Drawable normal = drawable.getConstantState().newDrawable().mutate();
        ColorFilter colorFilter = SkinManager.getColorFilter(color);
        normal.setColorFilter(colorFilter);
        Drawable pressed = drawable.getConstantState().newDrawable().mutate();
        pressed.setColorFilter(colorFilter);
        Drawable disabled = drawable.getConstantState().newDrawable().mutate();
        disabled.setColorFilter(colorFilter);

        // 153 and 102 are 60% and 40% of 255; the normal copy keeps whatever alpha it already had.
        pressed.setAlpha(153);
        disabled.setAlpha(102);
        // Alpha is already applied, so on these versions the wrapper keeps the 153 and 102
        // alphas from being replaced.
        if (SystemUtils.getSdkInt() < Build.VERSION_CODES.LOLLIPOP) {
            pressed = new DrawableWrapper(pressed);
            ((DrawableWrapper)pressed).setAlphaEnabled(false);
            disabled = new DrawableWrapper(disabled);
            ((DrawableWrapper)disabled).setAlphaEnabled(false);
        }
        StateListDrawable bg;
        // On M and later a SelectorDrawable holds the states; earlier versions use
        // ColorFilterStateDrawable, which is given the same filter with each state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            bg = new SelectorDrawable();
            bg.addState(new int[]{-android.R.attr.state_enabled}, disabled);
            bg.addState(new int[]{android.R.attr.state_pressed}, pressed);
            bg.addState(new int[]{}, normal);
        } else {
            ColorFilterStateDrawable sd = new ColorFilterStateDrawable();
            sd.addStateWithFilter(new int[]{-android.R.attr.state_enabled}, disabled, colorFilter);
            sd.addStateWithFilter(new int[]{android.R.attr.state_pressed}, pressed, colorFilter);
            sd.addStateWithFilter(new int[]{}, normal, colorFilter);
            bg = sd;
        }
        // Bounds take the source's intrinsic width and height, since a new state list starts with
        // an empty bounds rectangle.
        bg.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return bg;
    }

    public void applyBackground(View v) {
        // Normal and pressed come from separate calls, so the 153 alpha set on the pressed copy
        // leaves the normal one untouched.
        Drawable backgroundNormal = createBackground();
        Drawable backgroundPressed = createBackground();
        Drawable backgroundDisabled = createDisabledDrawable();
        backgroundPressed.setAlpha(153);
        // Applies the same pre-Lollipop alpha lock as tintDrawable, covering the pressed and
        // disabled backgrounds.
        if (SystemUtils.getSdkInt() < Build.VERSION_CODES.LOLLIPOP) {
            backgroundPressed = new DrawableWrapper(backgroundPressed);
            ((DrawableWrapper)backgroundPressed).setAlphaEnabled(false);
            backgroundDisabled = new DrawableWrapper(backgroundDisabled);
            ((DrawableWrapper)backgroundDisabled).setAlphaEnabled(false);
        }

        // Order follows the colour lists: disabled, then pressed, then the catch-all. The result
        // replaces the view's current background.
        final StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{-android.R.attr.state_enabled}, backgroundDisabled);
        bg.addState(new int[]{android.R.attr.state_pressed}, backgroundPressed);
        bg.addState(new int[]{}, backgroundNormal);
        v.setBackgroundDrawable(bg);
    }

    public final Drawable createDisabledDrawable() {
        // Any styleType other than 1 reuses the normal background at alpha 102; styleType 1 draws
        // only an outline in the primary text colour at 0.3 alpha, with no fill set.
        if (styleType != 1) {
            final Drawable backgroundDisabled = createBackground();
            backgroundDisabled.setAlpha(102); // 40% - 0.4 * 255
            return backgroundDisabled;
        } else {
            final GradientDrawable backgroundDisabled = new GradientDrawable();
            final int strokeWidth = getResources().getDimensionPixelSize(R.dimen.common_button_stroke_width);
            final int strokeColor = ColorUtil.withAlpha(getSkinColor(SkinColorType.PRIMARY_TEXT), 0.3f);
            backgroundDisabled.setStroke(strokeWidth, strokeColor);
            final int radius = getResources().getDimensionPixelSize(R.dimen.common_corner_radius_9_0);
            backgroundDisabled.setCornerRadius(radius);
            return backgroundDisabled;
        }
    }

    /**
     * Returns {width, height} in pixels. Example: skinTypeOverride 4 on a 1080px display gives
     * width 540 whatever appendWidth was, and sizeType 2 then adds the small height.
     */
    public int[] getButtonSize(int appendWidth, int minimumWidth) {
        int width = appendWidth;
        if (skinTypeOverride >= 0 && skinTypeOverride <= 8) {
            width = getWidthForLevel(skinTypeOverride);
        }
        // Editor heights are fixed pixels, and size 4 there keeps the computed width; at runtime,
        // size 4 replaces the width with the x-middle dimension.
        if (isEditMode()) {
            switch (sizeType) {
                case 0:
                    return new int[]{width, 72};
                case 1:
                case 4:
                    return new int[]{width, 68};
                case 2:
                    return new int[]{width, 52};
                case 3:
                    return new int[]{width, 44};
            }
        } else {
            switch (sizeType) {
                case 0:
                    return new int[]{width, getResources().getDimensionPixelSize(R.dimen.common_button_height_large)};
                case 1:
                    return new int[]{width, getResources().getDimensionPixelSize(R.dimen.common_button_height_middle)};
                case 2:
                    return new int[]{width, getResources().getDimensionPixelSize(R.dimen.common_button_height_small)};
                case 3:
                    return new int[]{width, getResources().getDimensionPixelSize(R.dimen.common_button_height_mini)};
                case 4:
                    return new int[]{getResources().getDimensionPixelSize(R.dimen.common_button_width_x_middle),
                            getResources().getDimensionPixelSize(R.dimen.common_button_height_middle)};
            }
        }
        // Reached for any sizeType outside 0 to 4, so callers must handle null.
        return null;
    }

    /**
     * Splits the display width into eighths. Example: 1080px at level 3 gives 3240 / 8 = 405, and
     * in the editor 720 at level 3 gives 270. Multiplying first means the integer division
     * truncates only once.
     */
    public final int getWidthForLevel(int level) {
        if (level < 0) {
            return 0;
        }

        int totalWidth;
        if (isEditMode()) {
            totalWidth = 720;
        } else {
            totalWidth = SystemUtils.getDisplayWidth(KGCommonApplication.getContext());
        }
        // Levels above 8 are capped at the full width.
        if (level > 8) {
            return totalWidth;
        }
        return totalWidth * level / 8;
    }

    public interface IStyle {
    }

    public interface ISize {
    }

    public interface IDisableStateStyle {
    }

}
