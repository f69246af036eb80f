/*
 * Favorite toggle button: an ImageView that switches between a favorited and an unfavorited
 * drawable, dims while pressed, and reports taps through several listeners. A tap goes from
 * onTouchEvent to performClick to handleClick. handleClick refuses taps when the playback index is
 * not 0, drops taps inside the debounce interval, and then branches on login state. When not
 * logged in, it flips hasFav and calls clickListener and favImgClickListener at once. When logged
 * in, it swaps the drawable, fires the immediate callbacks, plays the scale animation, turns
 * clicks off and hands clickListener and favImgClickListener.onClick to handler, which turns
 * clicks back on. enableShadow adds a ViewShadowDelegate, which draw paints behind the image.
 */
package com.zaltatro.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.zaltatro.common.R;
import com.zaltatro.common.skinpro.entity.SkinColorType;
import com.zaltatro.framework.service.PlaybackServiceUtil;

import app.env.CommonEnvManager;
import app.util.LogUtils;
import app.util.ToastUtils;
import app.core.common.skin.manager.SkinManager;

@SuppressLint("AppCompatCustomView")
public class ScaleAnimatorImageView extends ImageView {

    /**
     * Notified from setImageDrawable with true only when the drawable just set is the favDrawable
     * instance itself.
     */
    public interface OnFavStateChangeListener {
        public void onFavStateChanged(boolean hasFav);
    }

    /**
     * Supplies the object put in the deferred handler message in place of the view's tag, when a
     * callback is set.
     */
    public interface FavTargetCallback {
        public Object getFavTarget();
    }

    /**
     * Favorite state. handleClick flips it on every accepted tap when not logged in. When logged
     * in it flips only if autoChangeFavState is true; otherwise it is set from outside through
     * setHasFav or setHasFavFromPriribex.
     */
    public volatile boolean hasFav = false;
    public int hasFavResourceId;
    public int notFavResourceId;
    public int notFavColor;
    public boolean useSpecialColor;
    public boolean supportSkinChange = false;
    public Drawable notFavDrawable;
    public Drawable favDrawable;
    public OnFavStateChangeListener favStateListener;
    public View.OnClickListener clickListener;
    /**
     * Runs only on the logged-in path, after the drawable swap and before hasFav may be toggled.
     */
    public View.OnClickListener inTimeClickListener; // 真实点击后，会立刻执行的点击事件
    /**
     * Runs for every tap that passes the debounce check, before the login-state branch.
     */
    public View.OnClickListener instantClickListener; // 真实点击后，会立刻执行的点击事件
    /**
     * Gets onFavClick right away on the logged-in path. Gets onClick right away when not logged
     * in, or from the deferred handler message when logged in.
     */
    public FavImgClickListener favImgClickListener;
    public FavTargetCallback favTargetCallback;
    public Animation scaleAnimation;
    public float notFavAlpha = 1.0f;
    public boolean useAlpha = true;
    /**
     * Debounce window in milliseconds for handleClick, measured on SystemClock.elapsedRealtime;
     * ignored when hiddenInterval is true.
     */
    public long interval = 1000;
    /**
     * Delay in ms before the deferred message re-enables clicks and fires the delayed listeners;
     * replaced by 0 when hiddenAnimation is set.
     */
    public long clickableInterval = 600; // 可点击的时间间隔
    /**
     * Elapsed-realtime of the last accepted tap; rejected taps leave it unchanged, so the window
     * always runs from the last accepted one.
     */
    public long lastClickTime = 0;
    /**
     * Counts logged-in taps since the last delayed callback; reset to 0 each time
     * favImgClickListener.onClick runs.
     */
    public int clickCount = 0;
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                setClickable(true);
                setTag(msg.obj);
                if (clickListener != null) {
                    clickListener.onClick(ScaleAnimatorImageView.this);

                }
                if (favImgClickListener != null) {
                    LogUtils.error("lisiLogRecent", "----click Count :" + clickCount);
                    clickCount = 0;
                    favImgClickListener.onClick(ScaleAnimatorImageView.this);
                }
            }
        }
    };
    /**
     * When true, handleClick skips the scale animation and posts the deferred message with no
     * delay.
     */
    public boolean hiddenAnimation = false;
    public boolean hiddenInterval = false;
    public boolean favorDrawableNeedOpposite = true; // 收藏的图片改为未收藏的图片
    public boolean autoChangeFavState = false; // 是否由ScaleAnimatorImageView接管收藏状态的变更

    /**
     * Hook for subclasses; returning false sends handleClick to its state-dependent alpha branches
     * and stops onTouchEvent from dimming or restoring alpha.
     */
    public boolean shouldChangeAlpha() {
        return true;
    }

    /**
     * Hook for subclasses; when true, a logged-in tap turns clicks off until the deferred message
     * arrives, and dispatchTouchEvent drops touches meanwhile.
     */
    public boolean shouldDisableAfterClick() {
        return true;
    }

    /**
     * Hook called at the end of setHasFav; empty here.
     */
    public void onFavChanged() {
    }

    public ScaleAnimatorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attribute defaults are the common favor and unfavor vector drawables, no skin tint,
        // notFavColor -1 (opaque white as an ARGB int), no special color, and alpha feedback on.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.ScaleAnimatorImageView);
        hasFavResourceId = typedArray.getResourceId(
                R.styleable.ScaleAnimatorImageView_hasfavoriteimg,
                R.drawable.svg_kg_common_btn_favor);

        notFavResourceId = typedArray.getResourceId(
                R.styleable.ScaleAnimatorImageView_notfavoriteimg,
                R.drawable.svg_kg_common_btn_unfavor);
        supportSkinChange = typedArray.getBoolean(
                R.styleable.ScaleAnimatorImageView_supportskinchange, false);
        notFavColor = typedArray.getColor(
                R.styleable.ScaleAnimatorImageView_notfavoritecolor, -1);
        useSpecialColor = typedArray.getBoolean(R.styleable.ScaleAnimatorImageView_usespecialcolor,
                false);
        useAlpha = typedArray.getBoolean(R.styleable.ScaleAnimatorImageView_usealpha, true);
        typedArray.recycle();

        // Must come after the attributes are read, since it builds the drawables from the resource
        // ids and flags just set.
        initDrawables();

    }

    public ScaleAnimatorImageView(Context context) {
        super(context);
        // Without attributes only the default drawables are set; skin and special-color tinting
        // stay off.
        hasFavResourceId = R.drawable.svg_kg_common_btn_favor;
        notFavResourceId = R.drawable.svg_kg_common_btn_unfavor;
        initDrawables();
    }

    public void initDrawables() {
        setClickable(true);
        // mutate gives this view its own drawable state, so the color filter and alpha below do
        // not change other users of the same resource.
        favDrawable = getResources().getDrawable(hasFavResourceId).mutate();
        notFavDrawable = getResources().getDrawable(notFavResourceId).mutate();
        // Skin tint wins over useSpecialColor, and only the unfavorited drawable is tinted.
        if (supportSkinChange) {
            notFavDrawable.setColorFilter(SkinManager.getInstance()
                    .getColor(SkinColorType.BASIC_WIDGET), PorterDuff.Mode.SRC_ATOP);
        } else if (useSpecialColor) {
            notFavDrawable.mutate();
            notFavDrawable.setColorFilter(notFavColor, PorterDuff.Mode.SRC_ATOP);
        }
        setmNotFavAlpha(notFavAlpha);

        scaleAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_anim);
        // Starts in the unfavorited look whatever hasFav holds.
        setImageDrawable(notFavDrawable);
    }

    /**
     * Only stores the color and turns off skin tinting; the drawable changes on the next
     * initDrawables call, while setNotFavDrawableColor applies a color at once.
     */
    public void setNotFavColor(int notFavColor) {
        this.notFavColor = notFavColor;
        supportSkinChange = false;
    }

    /**
     * Applies immediately to the current unfavorited drawable, replacing any skin or attribute
     * tint.
     */
    public void setNotFavDrawableColor(int color) {
        notFavDrawable = notFavDrawable.mutate();
        notFavDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Alpha 0..1 maps to 0..255, e.g. 0.5 gives 127; unlike setmNotFavAlpha it leaves notFavAlpha
     * as is, so a later initDrawables reapplies the stored value.
     */
    public void setNotFavDrawableAlpha(float alpha) {
        notFavDrawable = notFavDrawable.mutate();
        notFavDrawable.setAlpha((int) (255 * alpha));
    }

    /**
     * Created lazily by enableShadow; while null no shadow is drawn.
     */
    public ViewShadowDelegate shadowDelegate;

    public void setFavTargetCallback(FavTargetCallback target) {
        this.favTargetCallback = target;
    }

    /**
     * Acts only on API 20 and up, and only once; the callback lets the delegate render this view
     * into its snapshot and request redraws.
     */
    public final void enableShadow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            if (shadowDelegate != null) {
                return;
            }
            shadowDelegate = new ViewShadowDelegate(new ViewShadowDelegate.ViewShadowDelegateCall() {
                @Override
                public void draw(Canvas canvas) {
                    // Calls ImageView's draw, skipping this class's override, so rendering the
                    // snapshot does not draw the shadow again.
                    ScaleAnimatorImageView.super.draw(canvas);
                }

                @Override
                public int getWidth() {
                    return getMeasuredWidth();
                }

                @Override
                public int getHeight() {
                    return getMeasuredHeight();
                }

                @Override
                public void invalidateView() {
                    invalidate();
                }

                @Override
                public void init() {
                    // Drawing must be on for draw, and with it the shadow, to run.
                    ScaleAnimatorImageView.this.setWillNotDraw(false);
                }

                @Override
                public Context getContext() {
                    return ScaleAnimatorImageView.this.getContext();
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While clicks are off, touches are not delivered at all and false is returned, so taps
        // during the deferred interval are lost.
        return isClickable() && super.dispatchTouchEvent(ev);
    }

    @Override
    public void draw(Canvas canvas) {
        // Shadow first, so the image paints over it.
        if (shadowDelegate != null) {
            shadowDelegate.drawShadow(canvas);
        }
        super.draw(canvas);
    }

    /**
     * Enabling creates the delegate if needed; disabling only turns off an existing one, which
     * releases its blur bitmap.
     */
    public void setShadowView(boolean enable) {
        if (enable) {
            enableShadow();
        }
        if (shadowDelegate != null) {
            shadowDelegate.setEnabled(enable);
        }
    }

    public void setSuportSkinChange(boolean supportSkinChange) {
        this.supportSkinChange = supportSkinChange;

    }

    /**
     * Stores the alpha for later initDrawables calls and applies it now, 0..1 scaled to 0..255,
     * e.g. 0.3 gives 76.
     */
    public void setmNotFavAlpha(float notfavoritealpha) {
        this.notFavAlpha = notfavoritealpha;
        if (notFavDrawable != null) {
            notFavDrawable.setAlpha((int) (notfavoritealpha * 255));
        }
    }

    /**
     * Both resource setters only store the id; the drawables are rebuilt on the next initDrawables
     * call.
     */
    public void setHasFavResourceId(int hasFavResourceId) {
        this.hasFavResourceId = hasFavResourceId;
    }

    public void setNotFavResourceId(int notFavResourceId) {
        this.notFavResourceId = notFavResourceId;
    }

    public void setHiddenAnimation(boolean hiddenAnimation) {
        this.hiddenAnimation = hiddenAnimation;
    }

    public void setHiddenInterval(boolean hiddenInterval) {
        this.hiddenInterval = hiddenInterval;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view still consumes every event, so nothing below it gets the touch.
        if (isDisabled()) {
            return true;
        }
        if (LogUtils.toastEnabled) {
            Log.d("zhangsan", "onTouchEvent: useappha" + useAlpha);
        }
        // Returning true for every action keeps the gesture here; moves are not tracked, so
        // lifting anywhere counts as a click.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 设置alpha效果
                if (!CommonEnvManager.isLoggedIn()) {
                    if (shouldChangeAlpha() && useAlpha) {
                        setAlpha(0.3f);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // handleClick also restores the alpha that ACTION_DOWN lowered.
                performClick();
                break;

            case MotionEvent.ACTION_CANCEL:
                // 取消alpha效果
                if (shouldChangeAlpha() && useAlpha) {
                    setAlpha(1.0f);
                }
                break;
        }
        return true;
    }

    public boolean isDisabled() {
        return !isEnabled();
    }

    @Override
    public boolean performClick() {
        return handleClick();
    }

    public boolean handleClick() {
        // Taps are refused with a toast and false whenever the playback service's current index is
        // not 0, before any state, alpha or listener change.
        if (PlaybackServiceUtil.getCurrentIndex() != 0) {

            ToastUtils.postShortText(getContext(), "歌曲暂不支持该功能");

            return false;
        }
        // With the default hooks the first branch always runs. The other two apply only when a
        // subclass returns false: full alpha for a logged-in, unfavorited view if useAlpha is set,
        // and 0.5 otherwise even when useAlpha is false.
        if (shouldChangeAlpha()) {
            // 取消alpha效果
            if (useAlpha) {
                setAlpha(1.0f);
            }
        } else if (CommonEnvManager.isLoggedIn() && !hasFav) {
            // 取消alpha效果
            if (useAlpha) {
                setAlpha(1.0f);
            }
        } else {
            setAlpha(0.5f);
        }
        long cTime = SystemClock.elapsedRealtime();
        if (LogUtils.toastEnabled) {
            LogUtils.debug("wangwu-clicktime", "time = " + (cTime - lastClickTime) + " lastClickTime = " + lastClickTime);
        }
        // With interval 1000, taps at 5000 and 5800 ms give 800, so the second is dropped. A tap
        // at 6100 gives 1100 and passes, since rejected taps keep lastClickTime.
        if ((cTime - lastClickTime) > interval || hiddenInterval) {
            lastClickTime = cTime;

            if (instantClickListener != null) {
                instantClickListener.onClick(this);
            }
            // Tag captured before any listener runs; it is what the fav and deferred callbacks
            // receive.
            Object tag = getTag();
            // Not logged in: flip hasFav without changing the drawable and call the click
            // listeners right away; this path returns before the accessibility event.
            if (!CommonEnvManager.isLoggedIn()) {
                hasFav = !hasFav;
                setClickable(true);
                if (clickListener != null) {
                    clickListener.onClick(this);
                }
                if (favImgClickListener != null) {
                    LogUtils.error("lisiLogRecent", "----click Count :" + clickCount);
                    clickCount = 0;
                    // Puts back the tag captured before clickListener ran, in case that listener
                    // changed it.
                    setTag(tag);
                    favImgClickListener.onClick(this);
                }
                return true;
            } else {
                if (favorDrawableNeedOpposite) {
                    // Shows the state the tap leads to, chosen from hasFav before any toggle: a
                    // favorited view shows notFavDrawable.
                    setImageDrawable(hasFav ? notFavDrawable : favDrawable);
                }

                if (inTimeClickListener != null) {
                    inTimeClickListener.onClick(this);
                }
                if (isAutoChangeFavState()) {
                    hasFav = !hasFav;
                }
                if (favImgClickListener != null) {
                    // hasFav here is the new state when autoChangeFavState is on, otherwise still
                    // the state before the tap.
                    favImgClickListener.onFavClick(this, tag, hasFav);
                }
                if (!hiddenAnimation) {
                    startAnimation(scaleAnimation);
                }
                if (shouldDisableAfterClick()) {
                    setClickable(false);
                }
                ++clickCount;
                // Only the latest pending message survives, so taps close together give one
                // deferred callback, with clickCount counting them.
                handler.removeMessages(1);
                Message msg = handler.obtainMessage();
                msg.what = 1;
                msg.obj = tag;
                // The callback's target takes precedence over the tag.
                if (null != favTargetCallback) {
                    msg.obj = favTargetCallback.getFavTarget();
                }
                // With the defaults the callback fires 600 ms later; with hiddenAnimation it is
                // posted with no delay.
                handler.sendMessageDelayed(msg,
                        isHiddenAnimation() ? 0 : getClickableInterval());
            }
        }
        // Reached for logged-in taps and for taps dropped by the debounce check, and true is
        // returned for both.
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED);
        return true;
    }

    public boolean isHiddenAnimation() {
        return hiddenAnimation;
    }

    public void setHasFav(boolean hasFav) {
        this.hasFav = hasFav;
        // Pairs the favorited look with the accessibility_unfav string and the unfavorited look
        // with accessibility_fav.
        if (hasFav) {
            this.setImageDrawable(favDrawable);
            setContentDescription(getResources().getString(R.string.accessibility_unfav));
        } else {
            this.setImageDrawable(notFavDrawable);
            setContentDescription(getResources().getString(R.string.accessibility_fav));
        }
        onFavChanged();
    }

    /**
     * Same state and drawable update as setHasFav, but without the content description and without
     * calling onFavChanged.
     */
    public void setHasFavFromPriribex(boolean hasFav) {
        this.hasFav = hasFav;
        this.setImageDrawable(hasFav ? favDrawable : notFavDrawable);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (favStateListener != null) {
            // Compares by reference, so any drawable other than the favDrawable instance reports
            // false.
            favStateListener.onFavStateChanged(drawable == favDrawable);
        }
        if (shadowDelegate != null) {
            shadowDelegate.invalidate();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        if (shadowDelegate != null) {
            shadowDelegate.invalidate();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (shadowDelegate != null) {
            shadowDelegate.invalidate();
        }
    }

    public void setFavTag(Object tag) {
        // Same as setTag apart from the debug log.
        if (LogUtils.toastEnabled) {
            LogUtils.debug("ScaleAnimatorImageView", "setFavTag(): ");
        }
        super.setTag(tag);
    }

    public void setOnFavStateChangeListener(OnFavStateChangeListener listener) {
        this.favStateListener = listener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnInTimeClickListener(View.OnClickListener inTimeClickListener) {
        this.inTimeClickListener = inTimeClickListener;
    }

    public void setOnInstantClickListener(View.OnClickListener instantClickListener) {
        this.instantClickListener = instantClickListener;
    }

    public void setClickWithTagListener(FavImgClickListener favImgClickListener) {
        this.favImgClickListener = favImgClickListener;
    }

    public boolean isAutoChangeFavState() {
        return autoChangeFavState;
    }

    public void setAutoChangeFavState(boolean autoChangeFavState) {
        this.autoChangeFavState = autoChangeFavState;
    }

    public long getClickableInterval() {
        return clickableInterval;
    }

    public FavTargetCallback getFavTargetCallback() {
        return favTargetCallback;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setClickableInterval(long interval) {
        this.clickableInterval = interval;
    }

    /**
     * When false, a logged-in tap leaves the drawable unchanged and the image only follows
     * setHasFav.
     */
    public void setFavorDrawableNeedOpposite(boolean favorDrawabel) {
        this.favorDrawableNeedOpposite = favorDrawabel;
    }
}
