/*
 * Renders small badge bitmaps for chat members, numeric level badges and role text badges, by
 * building throwaway Android views off-screen, measuring them with unspecified specs, laying them
 * out and drawing them into ARGB_8888 bitmaps. Level badges are cached per level in a concurrent
 * map, role badges in a two-slot array indexed by role minus one; both caches fill lazily on first
 * request and are emptied by clear. Every view is built from the context supplied at construction.
 */
package f.j.a.f.r.levelbadge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.priribex.R;

import app.priribex.msg.model.MsgParams;
import app.priribex.ui.style.ViewStyles;
import app.util.LogUtils;
import app.util.SystemUtils;

import java.util.concurrent.ConcurrentHashMap;

public class LevelBadgeHelper {
    /**
     * Slot 0 holds the badge for role 1 and slot 1 the badge for role 2.
     */
    public LevelBitmapHolder[] levelBitmaps;
    public String cachedText;
    public Context context;
    public int cachedWidth;
    public TextPaint textPaint;
    public ConcurrentHashMap<Integer, LevelBitmapHolder> bitmapCache;

    public LevelBadgeHelper(Context context) {
        this.context = context;
        levelBitmaps = new LevelBitmapHolder[2];
        bitmapCache = new ConcurrentHashMap<Integer, LevelBitmapHolder>();
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(SystemUtils.dpToPx(8.0f));
    }

    /**
     * 测量文本宽度
     */
    public int measureTextWidth(String text) {
        // Returns the cached width only when the text equals cachedText and the width is positive;
        // otherwise the text is measured again.
        if (!TextUtils.isEmpty(cachedText) && cachedText.equals(text) && cachedWidth > 0) {
            return cachedWidth;
        }
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
        textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
        // UNSPECIFIED specs let the view take its natural size for 8dp text.
        textView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());

        cachedWidth = textView.getMeasuredWidth();
        return cachedWidth;
    }

    /**
     * Builds a role label on a gradient background with 3.5dp horizontal padding and a 12dp
     * height, then renders it into a bitmap sized to the measured view.
     */
    public final Bitmap createTextBadge(int role) {
        TextView textView = new TextView(context);
        //角色的逻辑
        String roleText;
        if (role == 1) {
            roleText = "";
        } else {
            roleText = "";
        }
        textView.setText(roleText);
        ViewStyles.setGradientBackground(context, textView, 6, 0.8f);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(SystemUtils.dpToPx(3.5f), 0, SystemUtils.dpToPx(3.5f), 0);
        textView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SystemUtils.dpToPx(12.0f)));

        // Measure and layout must run before drawing because a detached view has no size until
        // then, and Bitmap.createBitmap throws on a zero width or height.
        textView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
        Bitmap viewBitmap = Bitmap.createBitmap(textView.getMeasuredWidth(), textView.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        textView.draw(new Canvas(viewBitmap));
        return viewBitmap;
    }

    /**
     * Returns the cached badge for the level, or renders, caches and returns a new one; a null or
     * recycled new bitmap returns null without being cached, so the next call renders again.
     */
    public Bitmap getLevelBitmap(int level) {
        LevelBitmapHolder holder = bitmapCache.get(level);
        if (holder == null) {
            holder = new LevelBitmapHolder();
            Bitmap bitmap = createLevelBadge(level);
            if (bitmap == null || bitmap.isRecycled()) {
                return null;
            }
            if (LogUtils.isReportEnabled()) {
                LogUtils.debug("ActiveLevelHelper", "不存在当前等级的图标 level = " + level);
            }
            holder.bitmap = bitmap;
            bitmapCache.put(level, holder);
            return LevelBitmapHolder.getBitmap(holder);
        } else {
            if (LogUtils.isReportEnabled()) {
                LogUtils.debug("ActiveLevelHelper", "已经存在相同等级的图标");
            }
            return LevelBitmapHolder.getBitmap(holder);
        }
    }

    /**
     * Roles rejected by MsgParams.isTypeOneOrTwo return null before indexing; an accepted role
     * minus one indexes the two-slot array, e.g. role 2 reads slot 1.
     */
    public Bitmap getRoleBitmap(int role) {
        if (!MsgParams.isTypeOneOrTwo(role)) {
            return null;
        }
        LevelBitmapHolder holder = levelBitmaps[role - 1];
        if (holder == null) {
            holder = new LevelBitmapHolder();
            Bitmap bitmap = createTextBadge(role);
            if (bitmap == null || bitmap.isRecycled()) {
                return null;
            }
            if (LogUtils.isReportEnabled()) {
                LogUtils.debug("ActiveLevelHelper", "不存在当前角色的图标 role = " + role);
            }
            holder.bitmap =bitmap;
            levelBitmaps[role - 1] = holder;
            return LevelBitmapHolder.getBitmap(holder);
        } else {
            if (LogUtils.isReportEnabled()) {
                LogUtils.debug("ActiveLevelHelper", "已经存在相同角色的图标");
            }
            return LevelBitmapHolder.getBitmap(holder);
        }
    }

    /**
     * 等级
     */
    public final Bitmap createLevelBadge(int level) {
        FrameLayout gameLeveLayout = new FrameLayout(context);

        ImageView bgView = new ImageView(context);
        bgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        bgView.setBackgroundResource(R.drawable.priribex_member_level_bg);
        gameLeveLayout.addView(bgView);
        bgView.setLayoutParams(new FrameLayout.LayoutParams(SystemUtils.dpToPx(13.0f), SystemUtils.dpToPx(13.0f)));

        // Negative levels show an icon tinted with SRC_IN in the join-team colour instead of text;
        // e.g. -1 shows the icon while 0 shows the digit 0.
        if(level<0){
            bgView.setImageResource(R.drawable.priribex_owner_mic_label);
            bgView.setColorFilter(context.getResources().getColor(R.color.priribex_join_team_color), PorterDuff.Mode.SRC_IN);
        }else {
            TextView levelView = new TextView(context);
            levelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 7);
            levelView.setGravity(Gravity.CENTER);
            levelView.setText(String.valueOf(level));
            levelView.setTextColor(context.getResources().getColor(R.color.priribex_join_team_color));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            levelView.setLayoutParams(params);
            gameLeveLayout.addView(levelView);
        }

        gameLeveLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        gameLeveLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        gameLeveLayout.layout(0, 0, gameLeveLayout.getMeasuredWidth(), gameLeveLayout.getMeasuredHeight());
        Bitmap viewBitmap = Bitmap.createBitmap(gameLeveLayout.getMeasuredWidth(), gameLeveLayout.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        gameLeveLayout.draw(new Canvas(viewBitmap));

        return viewBitmap;
    }


    /**
     * Drops the cache references to bitmaps without recycling them, so later get calls render new
     * ones.
     */
    public void clear() {
        if (levelBitmaps != null && levelBitmaps.length > 0) {
            for (int i = 0; i < levelBitmaps.length; i++) {
                levelBitmaps[i] = null;
            }
        }
        if (bitmapCache != null) {
            bitmapCache.clear();
        }
    }

    /**
     * Mutable box for one bitmap; getBitmap just reads the field of the holder it is given.
     */
    public static class LevelBitmapHolder {
        public Bitmap bitmap;

        public static Bitmap getBitmap(LevelBitmapHolder holder) {
            return holder.bitmap;
        }

    }
}
