package com.zaltatro.framework.lyric4;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.zaltatro.framework.lyric.LyricData;
import com.zaltatro.framework.lyric3.KtvBaseLyricView;

import core.lyric.view.cell.model.CellHeader;

/**
 * The lyric view of the player screens, the playing bar and drive mode. It is the lyric3 engine
 * (KtvBaseLyricView: line layout, karaoke drawing, scrolling, dragging) with the player's listeners
 * and style setters on top.
 */
public class BaseLyricView extends KtvBaseLyricView {

    /** Cell alignment modes of setCellAlignMode. */
    public static final int ALIGN_CENTER = 1;
    public static final int ALIGN_RIGHT = 2;
    public static final int ALIGN_LEFT = 3;

    public interface OnLyricViewClickListener {
        void onClick(View view);

        void onLongClick();
    }

    public interface OnBlankAreaClickListener {
        void onBlankAreaClick();
    }

    public interface OnLyricGestureListener {
        void onGesture(MotionEvent event, int type, float value);
    }

    public interface OnLyricDataLoadListener {
        void onLyricDataLoaded(LyricData lyricData);
    }

    public interface OnLyricDataLoadedListener extends OnLyricDataLoadListener {
    }

    public OnLyricViewClickListener lyricViewClickListener;
    public OnBlankAreaClickListener blankAreaClickListener;
    public OnLyricDataLoadListener lyricDataLoadListener;

    public boolean cellClickEnable = true;
    public boolean cellLongClickEnable = true;
    public int pressColor;
    /** Share of the view's width a row may fill before the words wrap (1: the whole width). */
    public float breakFactor = 1f;
    public int cellAlignMode = ALIGN_CENTER;
    public float translationTextSize;
    public float transliterationTextSize;
    public float subLyricMarginTop;
    public boolean headerVisible = true;
    public CellHeader hiddenHeader;

    public BaseLyricView(Context context) {
        this(context, null);
    }

    public BaseLyricView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLyricView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // ---- data ----

    @Override
    public void setLyricData(LyricData lyricData) {
        super.setLyricData(lyricData);
        if (lyricDataLoadListener != null) {
            lyricDataLoadListener.onLyricDataLoaded(lyricData);
        }
    }

    /** New lyrics for the view (same as setLyricData). */
    public void updateLyricData(LyricData lyricData) {
        setLyricData(lyricData);
    }

    /** The player's position moved to ms. */
    public void syncLyricTime(long ms) {
        updatePlayTime(ms);
    }

    public boolean isLyricReady() {
        return hasData && lyricData != null && cellViews.size() > 0;
    }

    // ---- listeners ----

    public void setOnLyricViewClickListener(OnLyricViewClickListener listener) {
        this.lyricViewClickListener = listener;
    }

    public void setOnLyricViewBlankAreaClickListener(OnBlankAreaClickListener listener) {
        this.blankAreaClickListener = listener;
    }

    public void setOnLyricDataLoadListener(OnLyricDataLoadListener listener) {
        this.lyricDataLoadListener = listener;
    }

    public void setOnLyricDataLoadedListener(OnLyricDataLoadedListener listener) {
        this.lyricDataLoadListener = listener;
    }

    /** A tap on a line goes to the click listener; a tap beside the lines to the blank-area listener. */
    @Override
    public boolean performClickAt(float x, float y) {
        boolean result = super.performClickAt(x, y);
        int index = findCellAtY(x, y);
        if (index >= 0 && cellClickEnable && lyricViewClickListener != null) {
            lyricViewClickListener.onClick(this);
            return true;
        }
        if (index < 0 && blankAreaClickListener != null) {
            blankAreaClickListener.onBlankAreaClick();
            return true;
        }
        return result;
    }

    @Override
    public boolean performLongClickAt(float x, float y) {
        boolean result = super.performLongClickAt(x, y);
        if (cellLongClickEnable && lyricViewClickListener != null && findCellAtY(x, y) >= 0) {
            lyricViewClickListener.onLongClick();
            return true;
        }
        return result;
    }

    public void setCellClickEnable(boolean enable) {
        this.cellClickEnable = enable;
    }

    public void setCellLongClickEnable(boolean enable) {
        this.cellLongClickEnable = enable;
    }

    public void setDisableTouchEvent(boolean disable) {
        setCanTouch(!disable);
    }

    // ---- style ----

    public void setTextColor(int color) {
        setNotPlayColor(color);
        invalidateView();
    }

    public int getTextColor() {
        return notPlayColor;
    }

    /** Colour of the sung part of the playing line. */
    public void setTextHighLightColor(int color) {
        setPlayFrontColor(color);
        setPlayedColor(color);
        invalidateView();
    }

    public void setDefaultMessageStyle(int color) {
        setDefaultMsgColor(color);
    }

    /** Colour of the band behind the line the user drags to or presses. */
    public void setPressColor(int color) {
        this.pressColor = color;
        if (cellRect != null) {
            cellRect.color = color;
        }
    }

    /** Vertical space between two lyric lines. */
    public void setCellLineSpacing(int spacing) {
        setCellMargin(spacing);
        relayoutCells();
    }

    public void setSubLyricMarginTop(int margin) {
        this.subLyricMarginTop = margin;
        setRowMargin(margin);
        relayoutCells();
    }

    public void setTranslationTextSize(int size) {
        this.translationTextSize = size;
    }

    public void setTransliterationTextSize(int size) {
        this.transliterationTextSize = size;
    }

    /** 1: centred, 2: right, 3: left. */
    public void setCellAlignMode(int mode) {
        this.cellAlignMode = mode;
        if (mode == ALIGN_LEFT) {
            setGravity(Gravity.LEFT);
        } else if (mode == ALIGN_RIGHT) {
            setGravity(Gravity.RIGHT);
        } else {
            setGravity(Gravity.CENTER);
        }
        invalidateView();
    }

    public void setBreakFactor(float factor) {
        if (factor <= 0 || factor > 1) {
            factor = 1;
        }
        this.breakFactor = factor;
        applyBreakFactor(getWidth());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyBreakFactor(w);
    }

    /** Rows wrap at breakFactor of the width: the rest is shared as left and right padding. */
    public final void applyBreakFactor(int width) {
        if (width <= 0) {
            return;
        }
        int side = (int) (width * (1 - breakFactor) / 2);
        if (side != getPaddingLeft() || side != getPaddingRight()) {
            setPadding(side, getPaddingTop(), side, getPaddingBottom());
            relayoutCells();
        }
    }

    public void applyTypeface(Typeface typeface, boolean bold) {
        textPaint.setTypeface(typeface);
        textPaint.setFakeBoldText(bold);
        fontHeight = core.lyric.view.host.text.util.TextUtil.getFontHeight(textPaint);
        relayoutCells();
    }

    /** The header (song title or lyric makers) above the first line is shown or hidden. */
    public void setHeaderVisible(boolean visible) {
        if (this.headerVisible == visible) {
            return;
        }
        this.headerVisible = visible;
        if (visible) {
            if (hiddenHeader != null) {
                setCellHeader(hiddenHeader);
            }
            hiddenHeader = null;
        } else {
            hiddenHeader = cellHeader;
            setCellHeader(null);
        }
        invalidateView();
    }

    /** The playing line grows to rate times its size, with an overshoot. */
    public void setLineZoomWithBounceAnim(float rate) {
        fontScale = rate;
        applyBounceAnim();
    }

    public void setLineZoomWithoutBounceAnim(float rate) {
        fontScale = rate;
        applyWithoutBounceAnim();
    }

    public void applyBounceAnim() {
        scaleInterpolator = new OvershootInterpolator();
        setPlayCellBig(fontScale > 1);
        relayoutCells();
    }

    public void applyWithoutBounceAnim() {
        scaleInterpolator = new DecelerateInterpolator();
        setPlayCellBig(fontScale > 1);
        relayoutCells();
    }

    /** Scale mode: the playing line is drawn enlarged (by fontScale, 1.16 when none was set). */
    public void switchToScaleMode() {
        if (fontScale <= 1) {
            fontScale = 1.16f;
        }
        setPlayCellBig(true);
        relayoutCells();
    }

    /** Lays all lines out again at the next layout pass. */
    public final void relayoutCells() {
        relayout = true;
        requestLayout();
        invalidateView();
    }
}
