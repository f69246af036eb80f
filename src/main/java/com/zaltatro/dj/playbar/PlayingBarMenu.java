package com.zaltatro.dj.playbar;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.zaltatro.dj.R;

import java.lang.reflect.Method;

/**
 * Container that stacks the behind view (left) under the above view (right) and forwards most
 * settings to one of them. The above view's page position drives open/close: 1 is the content, and
 * 0 or 2 count as the menu showing.
 */
public class PlayingBarMenu extends FrameLayout {

    /**
     * The canvas transformer.
     */
    public interface CanvasTransformer {
        /**
         * Transform canvas.
         *
         * @param canvas            the canvas
         * @param percentOpen the percent open
         */
        public void transformCanvas(Canvas canvas, float percentOpen);
    }

    /**
     * Listener that is notified when the menu page gets selected.
     * It is registered with setOnOpenListener.
     */
    public interface OnOpenListener {

        /**
         * On open.
         */
        public void onOpen();
    }

    /**
     * Listener for opened events, handed on to the right custom view.
     * It is registered with setOnOpenedListener.
     */
    public interface OnOpenedListener {

        /**
         * On opened.
         */
        public void onOpened();
    }

    /**
     * Listener that is notified when the content page gets selected.
     * It is registered with setOnCloseListener.
     */
    public interface OnCloseListener {

        /**
         * On close.
         */
        public void onClose();
    }

    /**
     * Listener for closed events, handed on to the right custom view.
     * It is registered with setOnClosedListener.
     */
    public interface OnClosedListener {

        /**
         * On closed.
         */
        public void onClosed();
    }

    /** The inflater. */
    public LayoutInflater inflater;

    /** The above view. */
    public PlayingBarCustomViewRight aboveView;

    /** The behind view. */
    public PlayingBarCustomViewLeft behindView;

    /** The page change listener. */
    public PlayingBarCustomViewRight.OnPageChangeListener pageChangeListener;

    /** The open listener. */
    public OnOpenListener openListener;

    /** The close listener. */
    public OnCloseListener closeListener;

    /**
     * Instantiates a new sliding menu.
     *
     * @param context the context
     */
    public PlayingBarMenu(Context context) {
        this(context, null);
    }

    /**
     * Instantiates a new sliding menu.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public PlayingBarMenu(Context context, AttributeSet attrs) {
    	this(context, attrs, 0);
    }
    
    /**
     * Instantiates a new sliding menu.
     *
     * @param activity the activity
     */
    public PlayingBarMenu(Activity activity) {
        this(activity, null);
        attachToActivity(activity);
    }

    /**
     * Attach to activity.
     *
     * @param activity the activity
     */
    public void attachToActivity(Activity activity) {
        
    }

    /**
     * Instantiates a new sliding menu.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public PlayingBarMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflater = LayoutInflater.from(getContext());

        // Both children fill this layout. The behind view is added first, so FrameLayout draws the
        // above view on top of it.
        FrameLayout.LayoutParams mainLP = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        behindView = new PlayingBarCustomViewLeft(context);//left
        addView(behindView, mainLP);
        // A new LayoutParams object is made for the second child, so changing one child's params
        // never changes the other's.
        mainLP = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        aboveView = new PlayingBarCustomViewRight(context);//right
        addView(aboveView, mainLP);
        // The two views hold references to each other. Both links are set before any content,
        // mode, touch mode or offset is applied below.
        aboveView.setCustomViewBehind(behindView);
        behindView.setCustomViewAbove(aboveView);
        // Only scroll events reach the external page listener. Page selection is turned into the
        // open/close callbacks instead.
        aboveView.setOnPageChangeListener(new PlayingBarCustomViewRight.OnPageChangeListener() {

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null)
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            public void onPageSelected(int position) {
                // Position 0 fires onOpen and position 1 fires onClose; any other position fires
                // neither. The listener fields are read when the event happens, so listeners may
                // be set after construction.
                if (position == 0 && openListener != null) {
                    openListener.onOpen();
                } else if (position == 1 && closeListener != null) {
                    closeListener.onClose();
                }
            }
        });

        // now style everything!
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PlayingBar);
        int mode = 0;
        setMode(mode);
        // set the above and behind views if defined in xml
        int viewAbove = ta.getResourceId(11, -1);
        // -1 means the attribute is absent. An empty FrameLayout is used then, so both sides
        // always receive a content view.
        if (viewAbove != -1) {
            // Setting the above content also moves to position 1, so the bar starts on the
            // content.
            setAboveContent(viewAbove);
        } else {
            setAboveContent(new FrameLayout(context));
        }
        int viewBehind = ta.getResourceId(12, -1);
        if (viewBehind != -1) {
            setMenu(viewBehind);
        } else {
            setMenu(new FrameLayout(context));
        }

        // set the above and behind touch modes
        int touchModeAbove = ta.getInt(9, 0);
        setTouchModeAbove(touchModeAbove);

        int touchModeBehind = ta.getInt(10, 0);
        setTouchModeBehind(touchModeBehind);

        // -1 means not set. Setting both attributes throws, and setting neither falls back to an
        // offset of 0. The float dimension is truncated by the int cast.
        int offsetBehind = (int) ta.getDimension(0, -1);
        int widthBehind = (int) ta.getDimension(2, -1);
        if (offsetBehind != -1 && widthBehind != -1)
            throw new IllegalStateException("Cannot set both behindOffset and behindWidth for a PlayingBar");
        else if (offsetBehind != -1)
            setBehindOffset(offsetBehind);
        else if (widthBehind != -1)
            setBehindWidth(widthBehind);
        else
            setBehindOffset(0);
        // Recycled only after the last attribute read; the TypedArray must not be used after this.
        ta.recycle();
    }

    /**
     * Fit system windows.
     *
     * @param insets the insets
     * @return true, if successful
     */
    @SuppressLint("NewApi")
    @Override
    public boolean fitSystemWindows(Rect insets) {
        // From KitKat on, system windows are not fitted here
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            return false;

        int leftPadding = insets.left;
        int rightPadding = insets.right;
        int topPadding = insets.top;
        int bottomPadding = insets.bottom;
        Log.v("SlidingMenu", "setting padding!");
        setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
        return true;
    }

    /**
     * Gets the above view.
     *
     * @return the above view
     */
    public View getAboveContent() {
        return aboveView.getContent();
    }

    /**
     * Gets the behind offset.
     *
     * @return the behind offset
     */
    public int getBehindOffset() {
        return behindView.widthOffset;
    }

    /**
     * Get the behind view
     *
     * @return the menu view
     */
    public View getMenu() {
        return behindView.getContent();
    }
    
    public int getMode(){
    	return behindView.getMode();
    }

    /**
     * Get the right custom view
     *
     * @return the right custom view
     */
    public PlayingBarCustomViewRight getPlayingBarCustomViewRight(){
    	return aboveView;
    }
    
    public View getSecondaryMenu() {
        return behindView.getSecondaryContent();
    }

    public int getTouchModeAbove() {
        return aboveView.getTouchMode();
    }

    /**
     * Gets the touchmode margin threshold.
     *
     * @return the touchmode margin threshold
     */
    public int getTouchmodeMarginThreshold() {
        return behindView.getMarginThreshold();
    }

    /**
     * Checks if is menu showing.
     *
     * @return true, if is menu showing
     */
    public boolean isMenuShowing() {
        // Positions 0 and 2 both count as the menu showing; only 1 is the content.
        return aboveView.getCurrentItem() == 0 || aboveView.getCurrentItem() == 2;
    }

    /**
     * Shows the above content.
     *
     * @param animate whether the change is animated
     */
    public void showAboveContent(boolean animate) {
        aboveView.setCurrentItem(1, animate);
    }

    /**
     * Shows the menu.
     *
     * @param animate whether the change is animated
     */
    public void showMenu(boolean animate) {
        aboveView.setCurrentItem(0, animate);
    }

    /**
     * Shows the above content, animated.
     */
    public void showAboveContent() {
        showAboveContent(true);
    }

    /**
     * On restore instance state.
     *
     * @param state the state
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast expects the state produced by onSaveInstanceState below; any other Parcelable
        // throws ClassCastException.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // Only the current page is restored. Content, mode, offsets and listeners must be set up
        // again by the owner.
        aboveView.setCurrentItem(ss.getCurrentItem());
    }

    /**
     * On save instance state.
     *
     * @return the parcelable
     */
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        return new SavedState(superState, aboveView.getCurrentItem());
    }

    /**
     * Sets the above content.
     *
     * @param res the new above content
     */
    public void setAboveContent(int res) {
        // The layout is inflated with a null parent, so the root's layout_* attributes in the XML
        // are not applied.
        setAboveContent(inflater.inflate(res, null));
    }

    /**
     * Sets the above content and shows it.
     *
     * @param view the new above content
     */
    public void setAboveContent(View view) {
        aboveView.setContent(view);
        // Replacing the above content always moves to position 1, animated.
        showAboveContent();
    }

    /**
     * Sets the above offset.
     *
     * @param i the new above offset
     */
    public void setAboveOffset(int i) {
        aboveView.setAboveOffset(i);
    }

    /**
     * Sets the above offset res.
     *
     * @param res the new above offset res
     */
    public void setAboveOffsetRes(int res) {
        // getDimension returns pixels as a float, which the cast truncates: 10.7 becomes 10.
        int i = (int) getContext().getResources().getDimension(res);
        setAboveOffset(i);
    }


    /**
     * Sets the behind offset.
     *
     * @param i the new behind offset
     */
    public void setBehindOffset(int i) {
        behindView.setWidthOffset(i);
    }

    /**
     * Sets the behind offset res.
     *
     * @param res the new behind offset res
     */
    public void setBehindOffsetRes(int res) {
        int i = (int) getContext().getResources().getDimension(res);
        setBehindOffset(i);
    }

    /**
     * Sets the behind width.
     *
     * @param width the new behind width
     */
    public void setBehindWidth(int width) {
        // Turns a menu width into an offset: offset = screen width - width. For example, 1080 -
        // 800 gives an offset of 280. A width wider than the screen gives a negative offset.
        int i;
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        try {
            // Display.getSize is looked up by reflection. If the lookup or the call fails for any
            // reason, the width comes from getWidth instead.
            Method getSize = Display.class.getMethod("getSize", Point.class);
            getSize.invoke(display, size);
            i = size.x;
        } catch (Exception e) {
            i = display.getWidth();
        }
        setBehindOffset(i - width);
    }

    /**
     * Sets the behind width res.
     *
     * @param res the new behind width res
     */
    public void setBehindWidthRes(int res) {
        int i = (int) getContext().getResources().getDimension(res);
        setBehindWidth(i);
    }

    /**
     * Sets the behind canvas transformer.
     *
     * @param t the new behind canvas transformer
     */
    public void setBehindCanvasTransformer(CanvasTransformer t) {
        behindView.setCanvasTransformer(t);
    }

    /**
     * Sets the fade degree.
     *
     * @param degree the new fade degree
     */
    public void setFadeDegree(float degree) {
        behindView.setFadeDegree(degree);
    }

    public void setFadeEnabled(boolean b) {
        behindView.setFadeEnabled(b);
    }


    public void setMenu(int res) {
        setMenu(inflater.inflate(res, null));
    }

    public void setMenu(View v) {
        behindView.setContent(v);
    }

    /**
     * Only 0, 1 and 2 are accepted. Any other value throws before the behind view is touched.
     */
    public void setMode(int mode) {
        if (mode == 0 || mode == 1 || mode == 2) {
            behindView.setMode(mode);
        } else {
            throw new IllegalStateException("SlidingMenu mode must be LEFT, RIGHT, or LEFT_RIGHT");
        }
    }

    public void setOnCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * Set a listener to listen for when the sliding
     * menu is closed.
     *
     * @param listener the listener
     */
    public void setOnClosedListener(OnClosedListener listener) {
        aboveView.setOnClosedListener(listener);
    }


    public void setOnOpenListener(OnOpenListener openListener) {
        this.openListener = openListener;
    }


    public void setOnOpenedListener(OnOpenedListener i) {
        aboveView.setOnOpenedListener(i);
    }


    public void setOnPageChangeListener(PlayingBarCustomViewRight.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setSecondaryMenu(int res) {
        setSecondaryMenu(inflater.inflate(res, null));
    }

    public void setSecondaryMenu(View v) {
        behindView.setSecondaryContent(v);
    }

    public void setSecondaryShadowDrawable(int resId) {
        setSecondaryShadowDrawable(getContext().getResources().getDrawable(resId));
    }

    public void setSecondaryShadowDrawable(Drawable d) {
        behindView.setSecondaryShadowDrawable(d);
    }


    public void setSelectedView(View v) {
        behindView.setSelectedView(v);
    }

    public void setSelectorBitmap(Bitmap b) {
        behindView.setSelectorBitmap(b);

    }


    public void setSelectorDrawable(int res) {
        behindView.setSelectorBitmap(BitmapFactory.decodeResource(getResources(),
                res));
    }

    public void setSelectorEnabled(boolean b) {
        behindView.setSelectorEnabled(b);
    }

    public void setShadowDrawable(int resId) {
        setShadowDrawable(getContext().getResources().getDrawable(resId));
    }

    public void setShadowDrawable(Drawable d) {
        behindView.setShadowDrawable(d);
    }


    public void setShadowWidth(int pixels) {
        behindView.setShadowWidth(pixels);
    }


    public void setShadowWidthRes(int resId) {
        setShadowWidth((int) getResources().getDimension(resId));
    }

    public void setSlidingEnabled(boolean b) {
        aboveView.setSlidingEnabled(b);
    }

    /**
     * When made static, sliding is switched off first, then the behind view is unlinked and the
     * content position is pinned. When made non-static, the link is restored before sliding is
     * switched back on.
     */
    public void setStatic(boolean b) {
        if (b) {
            setSlidingEnabled(false);
            aboveView.setCustomViewBehind(null);
            aboveView.setCurrentItem(1);
        } else {
            aboveView.setCurrentItem(1);
            aboveView.setCustomViewBehind(behindView);
            setSlidingEnabled(true);
        }
    }

    /**
     * Only touch modes 0, 1 and 2 are accepted; the behind side checks the same set.
     */
    public void setTouchModeAbove(int i) {
        if (i == 1 || i == 0 || i == 2) {
            aboveView.setTouchMode(i);
        } else {
            throw new IllegalStateException("TouchMode must be set to either"
                    + "TOUCHMODE_FULLSCREEN or TOUCHMODE_MARGIN or TOUCHMODE_NONE.");
        }
    }

    public void setTouchModeBehind(int i) {
        if (i == 1 || i == 0 || i == 2) {
            behindView.setTouchMode(i);
        } else {
            throw new IllegalStateException("TouchMode must be set to either"
                    + "TOUCHMODE_FULLSCREEN or TOUCHMODE_MARGIN or TOUCHMODE_NONE.");
        }
    }

    public void setTouchmodeMarginThreshold(int i) {
        behindView.setMarginThreshold(i);
    }

    /**
     * Parcel layout: the superclass state, then one int for the current page.
     */
    public static class SavedState extends BaseSavedState {
        public final int currentItem;

        public int getCurrentItem() {
            return currentItem;
        }

        public SavedState(Parcelable superState, int currentItem) {
            super(superState);

            this.currentItem = currentItem;
        }

        public SavedState(Parcel in) {
            super(in);
            // Must be read in the same order writeToParcel writes it.
            currentItem = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(currentItem);
        }

        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>() {
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };

    }

    @TargetApi(11)
    public void updateLayerType(float percentOpen) {
        // View layer types exist only from API 11, so this is a no-op on older platforms.
        if (Build.VERSION.SDK_INT < 11) return;

        // A hardware layer is used only strictly between 0 and 1, that is, mid-slide. For example,
        // 0.5 gives a hardware layer, while 0.0 and 1.0 give no layer.
        int layerType = percentOpen > 0.0f && percentOpen < 1.0f ? View.LAYER_TYPE_HARDWARE
                : View.LAYER_TYPE_NONE;
        // Only the above content is checked for a change. The update is posted, so run() fetches
        // the content views again when it executes. The secondary menu may be null.
        if (layerType != getAboveContent().getLayerType()) {
            final int layerTypeF = layerType;
            post(new Runnable() {
                @Override
                public void run() {
                    Log.v("SlidingMenu", "changing layerType. hardware? " + (layerTypeF == View.LAYER_TYPE_HARDWARE));
                    getAboveContent().setLayerType(layerTypeF, null);
                    getMenu().setLayerType(layerTypeF, null);
                    if (getSecondaryMenu() != null) {
                        getSecondaryMenu().setLayerType(layerTypeF, null);
                    }
                }
            });

        }
    }

}
