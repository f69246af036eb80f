/*
 * Static helpers that style a text message's bubble and the container around it. Custom bubbles
 * are nine-patch bitmaps. loadBubble gets them from PropBitmapCache, either at once or through a
 * callback, and applyNinePatchBubble sets one as the text background, shifts the container margins
 * and applies the bubble's text color. When a bitmap is not a nine-patch or fails to load,
 * resetBubbleLayout restores the default margins and white text, and applyDefaultBubble paints the
 * themed background.
 */
package app.priribex.chatmsg;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.android.priribex.R;

import app.util.LogUtils;
import app.util.SystemUtils;
import f.j.a.f.r.levelbadge.PriribexThemeHelper;
import kugou.propres.PropBitmapCache;

public class PriribexMsgUiUtils {

    /**
     * Only forwards to applyNinePatchBubble; the asynchronous load callback enters through here.
     */
    public static void applyBubble(Bitmap bitmap, RelativeLayout bl,
                                   TextView tv, int[] margins,
                                   String rgb, boolean hasBadge) {

        applyNinePatchBubble(bitmap, bl, tv, margins, rgb, hasBadge);

    }

    /**
     * The resource must be a GradientDrawable shape or the cast fails; the shape is filled with
     * the theme's name color.
     */
    public static void applyGiftBubble(View view) {
        if(view == null) {
            return;
        }
        view.setBackgroundResource(R.drawable.priribex_chat_gift_msg_bg);
        GradientDrawable bd = (GradientDrawable) view.getBackground();
        if (bd != null) {
            // mutate gives this view its own drawable state, so the color change does not reach
            // other views using the same resource.
            bd.mutate();
            bd.setColor(PriribexThemeHelper.getNameColor());
            bd.clearColorFilter();
        }
    }

    public static void applyDefaultBubble(View view) {
        if(view == null) {
            return;
        }
        view.setBackgroundResource(R.drawable.priribex_chat_msg_bg);
        GradientDrawable drawable = (GradientDrawable) view.getBackground();
        if (drawable != null) {
            drawable.mutate();
            drawable.setColor(PriribexThemeHelper.getOverlayColor());
            drawable.clearColorFilter();
        }
    }

    public static void applyNinePatchBubble(Bitmap bitmap,
                                            RelativeLayout bl,
                                            TextView tv,
                                            int[] margins,
                                            String rgb, boolean hasBadge) {
        byte[] chunk = bitmap.getNinePatchChunk();
        // A bitmap without a valid nine-patch chunk takes the else branch and gets the default
        // bubble instead.
        if (NinePatch.isNinePatchChunk(chunk)) {
            NinePatchDrawable nd = new NinePatchDrawable(bitmap, chunk,
                    new Rect(), null);
            // The background, margins and color are all applied only when the container sits in a
            // LinearLayout; otherwise a valid bubble changes nothing.
            if (bl.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) bl
                        .getLayoutParams();
                // With loadBubble's values and no badge, the top margin is -18dp minus 4dp, the
                // left is 39.5dp minus 3dp and the right is 0 plus 4dp, each dp term converted to
                // pixels separately.
                lp.topMargin = margins[1] - SystemUtils.dpToPx(4);
                lp.leftMargin = margins[0] - SystemUtils.dpToPx(3);
                lp.rightMargin = margins[2] + SystemUtils.dpToPx(4);
                bl.setLayoutParams(lp);
                tv.setBackgroundDrawable(nd);

                // A leftover paint shader would draw over the color set next, so it is removed
                // first.
                clearTextShader(tv, false);
                try {
                    // rgb is a hex color without the leading '#'; a bad or null value throws, and
                    // the text falls back to white.
                    tv.setTextColor(Color.parseColor("#" + rgb));
                } catch (Exception e) {
                    e.printStackTrace();
                    tv.setTextColor(Color.WHITE);
                }
            }
        } else {
            resetBubbleLayout(bl, tv, hasBadge);
            applyDefaultBubble(tv);
            if (LogUtils.isReportEnabled()) {
                LogUtils.debug("PriribexMsgUIUtils", "加载气泡失败，格式有问题");
            }
        }

    }

    public static void loadBubble(final RelativeLayout bl, final TextView tv, String bubblePath, final String rgb, final boolean hasBadge) {
        // Index 0 is the left margin, 1 the top and 2 the right; the top is 0 with a badge and
        // -18dp without.
        final int[] length = new int[4];
        length[0] = SystemUtils.dpToPx(39.5f);
        length[1] = SystemUtils.dpToPx(hasBadge ? 0 : -18);
        length[2] = 0;
        length[3] = 0;
        // The margins are computed even when this returns early for a null container or an empty
        // path, in which case nothing changes.
        if (bl == null || TextUtils.isEmpty(bubblePath)) return;
        Bitmap bp = PropBitmapCache.getInstance().loadBitmap(
                bubblePath);
        if (bp != null) {
            applyNinePatchBubble(bp, bl, tv, length, rgb, hasBadge);
        } else {
            // On a cache miss, the bitmap is fetched under the "bubble" tag and applied in
            // onLoaded; a failure falls back to white text and the default bubble.
            PropBitmapCache.getInstance().loadBitmapAsync(bubblePath,
                    "bubble", new PropBitmapCache.BitmapLoadCallback() {
                        @Override
                        public void onLoaded(Bitmap bitmap) {
                            applyBubble(bitmap, bl, tv, length, rgb, hasBadge);

                        }

                        @Override
                        public void onLoadStart() {
                        }

                        @Override
                        public void onLoadError() {
                            tv.setTextColor(Color.WHITE);
                            resetBubbleLayout(bl, tv, hasBadge);
                            applyDefaultBubble(tv);
                        }
                    });
        }
    }

    public static void resetBubbleLayout(View bl, TextView tv, boolean hasBadge) {
        final int[] length = new int[4];
        length[0] = SystemUtils.dpToPx(39.5f);
        length[1] = SystemUtils.dpToPx(hasBadge ? 0 : -18);
        length[2] = 0;
        length[3] = 0;

        if (bl != null && bl.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) bl.getLayoutParams();
            // setLayoutParams is called only when a margin differs, which avoids a relayout on
            // every bind that changes nothing.
            if (lp.topMargin != length[1] || lp.leftMargin != length[0] || lp.rightMargin != length[2]) {
                lp.topMargin = length[1];
                lp.leftMargin = length[0];
                lp.rightMargin = length[2];
                bl.setLayoutParams(lp);
            }
        }

        clearTextShader(tv, false);
        tv.setTextColor(Color.WHITE);
    }

    /**
     * invalidate is requested only when the caller asks for it and a shader was actually removed.
     */
    public static void clearTextShader(TextView tv, boolean needRefresh) {
        if (tv != null) {
            TextPaint paint = tv.getPaint();
            if (paint != null) {
                if (paint.getShader() != null) {
                    paint.setShader(null);
                    if (needRefresh) {
                        tv.invalidate();
                    }
                }
            }
        }
    }


    /**
     * The top margin is 0 with badges and -18dp without. It is written into the view's existing
     * LinearLayout params; other layout types are left as they are.
     */
    public static void setTopMargin(View view, boolean hasBadge) {
        if (view != null && view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
            int topMargin = SystemUtils.dpToPx(hasBadge ? 0 : -18);
            if (lp.topMargin != topMargin) {
                lp.topMargin = topMargin;
            }
        }
    }

}
