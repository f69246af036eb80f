/*
 * Builds and applies view styling: a vertical colour gradient on text for wealth levels 7 and
 * above, rounded, stroked and pressed-state backgrounds, Glide image loading, and a role badge for
 * chat members. The drawable helpers take colours as ints or hex strings and radii in dp or
 * pixels, and converge on GradientDrawable, StateListDrawable and setBackgroundCompat. The
 * gradient method marks its shader with the level it drew, so repeated binds for the same level
 * leave the paint alone.
 */
package app.priribex.ui.style;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DecodeFormat;
import com.zaltatro.android.priribex.R;
import com.zaltatro.android.priribex.kuqunchat.entities.PririBexMember;
import com.zaltatro.android.priribex.nameplate.PriribexNameplateView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.Target;

import app.priribex.common.PririBexImageLoader;
import app.priribex.common.PririBexUtils;
import app.priribex.msg.model.MsgParams;
import app.priribex.ui.span.ScaledLineHeightSpan;
import app.priribex.chat.menu.CoverShadowListener;
import f.j.a.f.r.emojispan.ImageSpanBuilder;
import f.j.a.f.r.levelbadge.PriribexThemeHelper;
import ui.color.ColorUtil;
import app.util.LogUtils;
import app.util.SystemUtils;

/**
 * 
 * 创建简单Drawable
 * 
 */
public class ViewStyles extends DrawableFactory {

    /**
     * At level 7 and above the TextView's paint gets a vertical two-colour gradient; below 7 any
     * shader is removed. With wordSpan the text's line height is also forced to the gradient's
     * height, so each line is as tall as one gradient band.
     */
    public static void applyWealthLevelGradient(TextView tvDesc, int wealthLevel, boolean wordSpan) {

        TextPaint paint = tvDesc.getPaint();
        if (wealthLevel >= 7) {
            float textHeight = (paint.descent() - paint.ascent());

            if (wordSpan)
                textHeight = Math.max(textHeight, ImageSpanBuilder.getInstance().getTextSize());

            int startColor = Color.WHITE;
            int endColor = Color.WHITE;
            // Level 8 and above gets one pair of colours and exactly 7 gets another; there is no
            // upper limit on the level.
            if (wealthLevel >= 8) {
                startColor = 0xffffa43d;
                endColor = 0xffffd900;
            }

            if (wealthLevel == 7) {
                startColor = 0xff3dfff9;
                endColor = 0xffd789ff;
            }
            boolean needSetShader = true;// 默认需要setShader
            // The subclass marks shaders made here, so a shader set by other code is always
            // replaced.
            if (paint.getShader() instanceof WealthGradientShader) {// 如果之前的shader是土豪渐变
                WealthGradientShader wealthGradientShader =
                        (WealthGradientShader) paint.getShader();
                if (wealthGradientShader.wealthLevel == wealthLevel) {// 如果之前就是设置同一个等级的shader，就不需要重复setShader
                    needSetShader = false;
                    if (LogUtils.isReportEnabled()) {
                        LogUtils.debug("setWealthLevelGradient", "等级一样，不需要重设shader");
                    }

                } else {// 需要重新设置
                    if (LogUtils.isReportEnabled()) {
                        LogUtils.debug("setWealthLevelGradient", "等级不一样，需要重设shader");
                    }

                }
            } else {// 如果不存在该shader，那么需要setShader
                if (LogUtils.isReportEnabled()) {
                    LogUtils.debug("setWealthLevelGradient", "之前不存在shader，需要重设");
                }

            }
            if (needSetShader) {// 需要则setShader
                // The gradient runs from y=0 to y=textHeight, and REPEAT tiles that band down the
                // view every textHeight pixels.
                Shader normalShader =
                        new WealthGradientShader(0, 0, 0, textHeight,
                                new int[] {
                                        startColor, endColor
                                }, null, Shader.TileMode.REPEAT);
                ((WealthGradientShader) normalShader).wealthLevel = wealthLevel;
                paint.setShader(normalShader);
            }

            // 调整行高
            if (wordSpan) {
                final CharSequence text = tvDesc.getText();
                SpannableStringBuilder builder = null;
                // An existing SpannableStringBuilder gets the span in place, and any other text is
                // copied first; setText is called in both cases.
                if (text instanceof SpannableStringBuilder) {
                    builder = (SpannableStringBuilder) text;
                } else {
                    builder = new SpannableStringBuilder(text);
                }
                // Covers the whole text; with empty text the span has zero length.
                builder.setSpan(new ScaledLineHeightSpan(Math.round(textHeight)), 0, text.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                tvDesc.setText(builder);
            }

        } else {// 土豪等级小于对应等级时，没有理由去设置shader
            Shader shader = paint.getShader();
            if (shader != null) {
                // Invalidating redraws the text without the gradient; when there was no shader,
                // nothing is redrawn.
                paint.setShader(null);
                tvDesc.invalidate();
            }
        }
    }

    /**
     * 土豪等级渐变shader
     * 
     */
    public static class WealthGradientShader extends LinearGradient {

        public WealthGradientShader(float x0, float y0, float x1, float y1, int[] colors,
                float[] positions, Shader.TileMode tile) {
            super(x0, y0, x1, y1, colors, positions, tile);
        }

        /**
         * 0 until applyWealthLevelGradient assigns it.
         */
        public int wealthLevel;// 当前设置的土豪等级

    }

    public static Drawable createDpRoundedDrawable(int color, float cornerRadiusDp) {
        // The radius is given in dp and converted with SystemUtils.dpToPx.
        return createRoundedDrawable(color, SystemUtils.dpToPx(cornerRadiusDp));
    }

    public static Drawable createSolidDrawable(int color, float dpRadius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(SystemUtils.dpToPx(dpRadius));
        return drawable;
    }

    @Deprecated // 改用int color参数
    public static Drawable createRoundedColorDrawable(String colorHex, float cornerRadius) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        return createRoundedDrawable(Color.parseColor(colorHex), cornerRadius);
    }

    public static Drawable createDpRoundedColorDrawable(Context context, String colorHex,
            float dpradius) {
        // Converts with the given Context, whereas the int-colour helpers use SystemUtils.dpToPx.
        return createRoundedColorDrawable(colorHex, SystemUtils.dpToPxWithContext(context, dpradius));
    }

    public static Drawable createStrokedColorDrawable(Context context, String colorHex,
            float radiusDp, String strokeColorHex, float strokeWidthDp) {
        return createStrokedDpDrawable(context, colorHex, radiusDp,
                Color.parseColor(strokeColorHex), strokeWidthDp);
    }

    @SuppressWarnings("deprecation")
    public static Drawable createStrokedDpDrawable(Context context, String colorHex, float radiusDp,
            int strokeColor, float strokeWidthDp) {
        // The cast holds because createRoundedColorDrawable builds its result through
        // createRoundedDrawable, which returns a GradientDrawable.
        GradientDrawable drawable =
                (GradientDrawable) createRoundedColorDrawable(colorHex,
                        SystemUtils.dpToPxWithContext(context, radiusDp));
        drawable.setStroke(SystemUtils.dpToPxWithContext(context, strokeWidthDp),
                strokeColor);
        return drawable;
    }

    public static Drawable createStrokedDrawableDp(int colorInt, float radiusDp, int strokeColor,
            float strokePx) {
        // Both the radius and the stroke width go through dpToPx here, so strokePx is treated as
        // dp.
        return createStrokedRoundDrawable(colorInt, SystemUtils.dpToPx(radiusDp),
                strokeColor, SystemUtils.dpToPx(strokePx));
    }

    public static Drawable createStrokedRoundDrawable(
            int colorInt, float dpRadius, int strokeColor, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // The radius and stroke width are used as given, in pixels, with no conversion.
        drawable.setCornerRadius(dpRadius);
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setColor(colorInt);
        return drawable;
    }

    @SuppressWarnings("deprecation")
    public static void setBackgroundCompat(View v, Drawable drawable) {
        // setBackground exists from API 16 (Jelly Bean); older versions only have
        // setBackgroundDrawable.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            v.setBackground(drawable);
        } else {
            v.setBackgroundDrawable(drawable);
        }
    }

    public static void setSolidBackground(View view, int colorInt, float dpRadius) {
        setBackgroundCompat(view, createSolidDrawable(colorInt, dpRadius));
    }

    public static void setStrokedBackground(View view, int colorInt, float dpRadius,
            int strokeColor, float strokePx) {
        setBackgroundCompat(view,
                createStrokedDrawableDp(colorInt, dpRadius, strokeColor, strokePx));
    }

    // 位图和渐变dr都行
    public static Drawable createStateSelector(Drawable normalDr, Drawable pressedDr) {
        // StateListDrawable uses the first state set that matches, so pressed is added before
        // not-pressed.
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[] {
                android.R.attr.state_pressed
        }, pressedDr);
        drawable.addState(new int[] {
                -android.R.attr.state_pressed
        }, normalDr);
        return drawable;
    }

    public static Drawable createPressedSelector(int normalColor, int pressedColor, float dpRadius) {
        StateListDrawable sld = new StateListDrawable();
        // normal
        GradientDrawable sdNormal = new GradientDrawable();
        sdNormal.setColor(normalColor);
        sdNormal.setShape(GradientDrawable.RECTANGLE);
        // The radius is applied as pixels without conversion, even though the parameter name says
        // dp.
        sdNormal.setCornerRadius(dpRadius);

        // pressed
        GradientDrawable sdPressed = new GradientDrawable();
        sdPressed.setColor(pressedColor);
        sdPressed.setShape(GradientDrawable.RECTANGLE);
        sdPressed.setCornerRadius(dpRadius);

        sld.addState(new int[] {
                android.R.attr.state_pressed
        }, sdPressed);

        sld.addState(new int[] {
                -android.R.attr.state_pressed
        }, sdNormal);
        return sld;
    }

    public static Drawable createResourceDrawable(Context context, int resId, int radiusdp) {
        return PririBexImageLoader.createRoundedDrawable(context, resId, radiusdp);
    }

    public static void setDimBackground(View view, float radiusdp) {
        // 0x33 alpha over black gives a faint dark overlay.
        setBackgroundCompat(view, createSolidDrawable(0x33000000, radiusdp));
    }

    public static void loadEmotionImage(Context context, ImageView iv, String urlHaveSize) {
        // A null or empty URL returns at once, leaving the ImageView unchanged.
        if (TextUtils.isEmpty(urlHaveSize)) {
            return;
        }
        // The casts are needed because RequestBuilder is used as a raw type, so each chained call
        // returns it without a type parameter.
        RequestBuilder request = com.bumptech.glide.Glide.with(context).asBitmap();
        request.load(urlHaveSize);
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) request.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC))
                .format(DecodeFormat.PREFER_ARGB_8888))
                .placeholder(R.drawable.priribex_emotion_loading))
                .error(R.drawable.priribex_emotion_fail))
                .into(iv);
    }

    public static Target loadImage(Context context, String url, ImageView imageView) {
        return loadImageWithCallback(context, url, imageView, null);
    }

    public static Target loadImageWithCallback(Context context, String url, ImageView imageView,
            final CoverShadowListener coverShadowListener) {
        if (!TextUtils.isEmpty(url)) {
            String realImageUrl = PririBexUtils.getImageUrl(url);
            return PririBexUtils.loadAdaptive(com.bumptech.glide.Glide.with(context), imageView, realImageUrl,
                    coverShadowListener);
        } else {
            // With no URL, the view and its cover shadow are hidden and null is returned, so
            // callers must handle a null Target.
            if (imageView != null)
                imageView.setVisibility(View.GONE);
            if (coverShadowListener != null)
                coverShadowListener.setShadowVisible(imageView, false);
            return null;
        }
    }

    public static void bindMemberNameplate(Context context, PririBexMember member,
            TextView tvTitle,
            PriribexNameplateView nameplateView) {
        // A null member leaves the title and nameplate untouched.
        if (member == null) {
            return;
        }
        bindMemberRoleBadge(context, member, tvTitle);

    }

    public static void bindMemberRoleBadge(Context context, PririBexMember member,
            TextView tvTitle) {
        if (member == null) {
            return;
        }
        // The badge is shown and given its background before the role is checked, so the role-0
        // and unknown-role branches must hide it again.
        tvTitle.setVisibility(View.VISIBLE);
        setGradientBackground(context, tvTitle, 6, 0.7F);
        if (MsgParams.isTypeZero(member.getRole())) {
            tvTitle.setVisibility(View.GONE);
        } else if (MsgParams.isTypeTwo(member.getRole())) {
            tvTitle.setText("管理员");
        } else if (MsgParams.isTypeOne(member.getRole())) {
            tvTitle.setText("主播");
        } else {
            tvTitle.setVisibility(View.GONE);
        }
    }

    public static boolean anyVisible(View... views) {
        // Null entries are skipped, so an array holding only nulls gives false.
        if (views == null || views.length == 0) {
            return false;
        }

        for (View v : views) {
            if (v != null && v.getVisibility() == View.VISIBLE) {
                return true;
            }
        }

        return false;
    }

    public static void setGradientBackground(Context context, View view, float dpRadius,
            float alpha) {
        // A solid rounded fill, not a colour gradient: the theme background colour is combined
        // with alpha by ColorUtil.withAlpha.
        int baseColor = ColorUtil.withAlpha(PriribexThemeHelper.getBackgroundColor(context), alpha);
        setBackgroundCompat(view,
                createRoundedDrawable(baseColor, (float) SystemUtils.dpToPx(dpRadius)));
    }
}
