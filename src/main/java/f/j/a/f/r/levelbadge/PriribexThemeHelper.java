/*
 * Chooses theme colours and drawables for the chat screen from skin configuration read through
 * PriribexGroupManager. Most lookups use one fallback order: configured skin strings first, then a
 * fixed default when the manager's feature flag is on, then a preset chosen by whether the manager
 * reports state three. Colour strings are hex digits without a leading '#', which is prepended
 * before Color.parseColor. The background-colour path passes a context and room id but returns the
 * current accentColor.
 */
package f.j.a.f.r.levelbadge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

import com.zaltatro.android.priribex.R;
import com.zaltatro.common.base.KGCommonApplication;

import app.event.filter.PriribexGroupManager;
import app.media.CollectionUtils;
import ui.color.ColorUtil;

import java.util.ArrayList;

public class PriribexThemeHelper {

    /**
     * Rows are indexed with 0 or 1 below, so at least two rows must be present before those calls.
     */
    public static int[][] gradientColors = {};
    public static int accentColor = 0xFFFF045E;
     public static int defaultColor = 0xFFF763A0;
    public static int[] defaultGradient = {};

    public static Drawable getDefaultBackground() {
        return KGCommonApplication.getContext().getDrawable(R.drawable.priribex_dj_chat_deefault_bg);
    }

    /**
     * Returns null when a chat skin URL is configured or the feature flag is on, leaving the
     * caller to supply the background; otherwise returns the bundled default drawable.
     */
    public static Drawable createBackgroundDrawable() {
        ArrayList<String> chatUrls = PriribexGroupManager.getInstance().getSkinUrls("priribex_chat_url");
        if (CollectionUtils.isNotEmpty(chatUrls) && !TextUtils.isEmpty(chatUrls.get(0))) {
            return null;
        }
        if (PriribexGroupManager.getInstance().isFeatureEnabled()) {
            return null;
        }
        return getDefaultBackground();
    }

    public static Drawable createDefaultGradientDrawable() {
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                gradientColors[0]);
    }

    /**
     * Up to three configured colour strings become the gradient; a single string gives a solid
     * fill, while e.g. two strings give a two-stop top-to-bottom gradient.
     */
    public static GradientDrawable createGradientDrawable() {
        // 从配置中读取颜色
        ArrayList<String> colorStrings = PriribexGroupManager.getInstance().getSkinUrls("");
        if (CollectionUtils.isNotEmpty(colorStrings)) {
            // Capped at three, so a fourth configured colour is ignored.
            int count = Math.min(3, colorStrings.size());
            int[] colors = new int[count];

            for (int i = 0; i < count; i++) {
                // Color.parseColor throws IllegalArgumentException on a malformed string, and
                // nothing here catches it.
                colors[i] = parseColorString(colorStrings.get(i), true);
            }

            if (count == 1) {
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(colors[0]);
                return drawable;
            }

            return new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    colors
            );
        }


        // 判断是否启用自定义功能
        if (PriribexGroupManager.getInstance().isFeatureEnabled()) {
            return new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    defaultGradient
            );
        }

        // 根据状态选择预设颜色
        int colorIndex = PriribexGroupManager.getInstance().isStateThree() ? 1 : 0;
        return new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                gradientColors[colorIndex]
        );
    }

    /**
     * Name colour: the first configured string at 70% alpha, else defaultColor when the feature
     * flag is on, else a half-transparent preset chosen by mode.
     */
    public static int getNameColor() {
        // 优先尝试使用配置颜色
        ArrayList<String> colorStrings = getChatTagList();

        if (CollectionUtils.isNotEmpty(colorStrings)) {
            String colorStr = colorStrings.get(0);

            // 处理带透明度的颜色格式
            if (colorStr.length() == 8) {
                colorStr = colorStr.substring(2, 8);
            }

            int baseColor = parseColorString(colorStr, false);
            return ColorUtil.withAlpha(baseColor, 0.7f);
        }

        // 使用默认配置或预设颜色
        if (PriribexGroupManager.getInstance().isFeatureEnabled()) {
            return defaultColor;
        }

        return pickByMode(
                0x80D96B8C,  // 模式一
                0x8039BFBB   // 模式二
        );
    }

    public static ArrayList<String> getChatTagList() {
        return PriribexGroupManager.getInstance().getSkinUrls("");
    }

    /**
     * 解析颜色字符串
     */
    public static int parseColorString(String colorStr, boolean withAlpha) {
        if (colorStr.length() == 6 && withAlpha) {
            return Color.parseColor("#" + colorStr);
        }
        return Color.parseColor("#" + colorStr);
    }

    /**
     * 获取背景色
     */
    public static int getBackgroundColor(Context context) {
        int roomId = PriribexGroupManager.getInstance().getState();
        return getAccentColor(context, roomId);
    }

    /**
     * 应用主题背景色到分发器
     */
    public static void applyBackground(View dispatcher) {
        applyBackgroundAlpha(dispatcher, 1.0f);
    }

    /**
     * 应用主题背景色到分发器
     */
    public static void applyBackgroundAlpha(View dispatcher, float alpha) {
        // The cast requires the view's current background to be a GradientDrawable, otherwise a
        // ClassCastException is thrown.
        GradientDrawable background = (GradientDrawable) dispatcher.getBackground();
        // mutate keeps the colour change from reaching other views whose drawables share the same
        // constant state.
        background.mutate();
        background.setColor(accentColor);
        dispatcher.setBackgroundDrawable(background);
    }

    /**
     * 获取强调色
     */
    public static int getAccentColor(Context context, int roomId) {

            return accentColor;
    }

    /**
     * 获取带透明度的颜色
     */
    public static int getTintedColor(Context context, float alpha) {
        int baseColor = getBackgroundColor(context);

        // Alpha in [0, 1) is applied through ColorUtil.withAlpha; 1 or any value outside that
        // range returns the base colour unchanged, e.g. 0.5 tints while 1.5 does not.
        if (alpha < 1 && alpha >= 0) {
            return ColorUtil.withAlpha(baseColor, alpha);
        }

        return baseColor;
    }

    /**
     * 获取默认透明度的主题颜色
     */
    public static int getDefaultTintedColor(Context context) {
        return getTintedColor(context, 1);
    }
    public static int getOverlayColor() {
        ArrayList<String> colorStrings = PriribexGroupManager.getInstance().getSkinUrls("");

        // A non-empty first skin string selects a 15% black overlay; otherwise the overlay is 10%
        // white.
        if (CollectionUtils.isNotEmpty(colorStrings) &&
            !TextUtils.isEmpty(colorStrings.get(0))) {
            // 使用黑色半透明
            return ColorUtil.withAlpha(0xFF000000, 0.15f);
        }

        // 使用白色半透明
        return ColorUtil.withAlpha(0xFFFFFFFF, 0.10f);
    }
    /**
     * Returns the first argument when the manager reports state three, otherwise the second.
     */
    public static int pickByMode(int threeModeColor, int otherModeColor) {
        return PriribexGroupManager.getInstance().isStateThree() ? threeModeColor : otherModeColor;
    }


}
