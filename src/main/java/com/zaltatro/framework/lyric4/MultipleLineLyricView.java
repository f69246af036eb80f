package com.zaltatro.framework.lyric4;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zaltatro.framework.lyric.LyricData;
import com.zaltatro.framework.lyric3.EventLyricView;
import com.zaltatro.framework.lyric4.cell.Cell;

import app.lyric.cell.LyricConfig;
import app.lyric.cell.adapter.CellAdapter;
import lyric.cell.group.CellGroup;

/**
 * The full lyric view of the player: many lines, the playing one enlarged, and dragging to another
 * line (reported to the OnLyricSlideListener so that the player can seek).
 */
public class MultipleLineLyricView extends BaseLyricView {

    public interface OnLyricSlideListener {
        void onSlideStart();

        void onSlideEnd();

        void onSlideTo(long time);
    }

    /** The slide listener as the player tab layout hands it on. */
    public interface SlidingListener extends OnLyricSlideListener {
    }

    public interface OnLyricMakerClickListener {
        void onLyricMakerClick(int index);
    }

    public OnLyricSlideListener lyricSlideListener;
    public OnLyricMakerClickListener lyricMakerClickListener;
    public int lyricMakerColor;
    public int lyricMakerTextSize;
    public int lyricMakerHighlightColor;
    public int lyricMakerHighlightTextSize;
    public int lyricMakerLineSpacing;

    public MultipleLineLyricView(Context context) {
        this(context, null);
    }

    public MultipleLineLyricView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleLineLyricView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Drag start, each line passed, and the release (the engine replays the chosen line's time,
     * which ends the slide) go to the listener.
     */
    public void setOnLyricSlideListener(final OnLyricSlideListener listener) {
        this.lyricSlideListener = listener;
        if (listener == null) {
            setOnKtvLyricSlidingListener(null);
            return;
        }
        setOnKtvLyricSlidingListener(new EventLyricView.OnKtvLyricSlidingListener() {
            @Override
            public void onSlideStart() {
                listener.onSlideStart();
            }

            @Override
            public void onSlideTo(long time) {
                listener.onSlideTo(time);
            }

            @Override
            public void onSlideToAnimated(long time, boolean animated) {
                listener.onSlideTo(time);
                listener.onSlideEnd();
            }
        });
    }

    public void setOnLyricMakerClickListener(OnLyricMakerClickListener listener) {
        this.lyricMakerClickListener = listener;
    }

    public void setLyricMakerStyle(int color, int textSize) {
        this.lyricMakerColor = color;
        this.lyricMakerTextSize = textSize;
        if (cellHeader != null) {
            cellHeader.paint.setColor(color);
            cellHeader.setTextSize(textSize);
        }
    }

    public void setLyricMakerHighlightStyle(int color, int textSize) {
        this.lyricMakerHighlightColor = color;
        this.lyricMakerHighlightTextSize = textSize;
    }

    public void setLyricMakerLineSpacing(int spacing) {
        this.lyricMakerLineSpacing = spacing;
        if (cellHeader != null) {
            cellHeader.margin = spacing;
        }
    }

    /** A tap on the header (the lyric makers) goes to the maker listener. */
    @Override
    public boolean performClickAt(float x, float y) {
        if (lyricMakerClickListener != null && hasCellHeader()) {
            float headerBottom = startOffset - scrollOffset;
            float headerTop = headerBottom - cellHeader.getHeaderHeight();
            if (y >= headerTop && y < headerBottom) {
                lyricMakerClickListener.onLyricMakerClick(0);
                return true;
            }
        }
        return super.performClickAt(x, y);
    }

    // ---- cell mode: the lines drawn as cells an adapter builds (the cut page's lyric selection) ----

    /** One cell per line, stacked from the top of the content; null: the lines are drawn as usual. */
    public CellGroup cellGroup;
    public CellAdapter cellAdapter;
    /** What the cells are built with, kept in step with the view's text size, colour and spacing. */
    public final LyricConfig attachInfo = new LyricConfig();
    public boolean stroke;
    public boolean highlightDrawOverNormal;
    public boolean autoScroll = true;
    public boolean autoScrollBackToCurrent = true;
    public int cellCurrentIndex = -1;
    public float lastTouchY;

    /** New lyric data: the cells are built again (setAdapter, which a subclass may give its own adapter). */
    @Override
    public void setLyricData(LyricData lyricData) {
        super.setLyricData(lyricData);
        cellCurrentIndex = -1;
        if (lyricData != null) {
            setAdapter(null);
        } else {
            cellAdapter = null;
            cellGroup = null;
        }
    }

    /** The adapter builds one cell per line (null: no cells, the lines are drawn as usual). */
    public void setAdapter(CellAdapter adapter) {
        this.cellAdapter = adapter;
        cellGroup = null;
        if (adapter != null) {
            CellGroup group = new CellGroup(getContext());
            for (int i = 0; i < adapter.getCount(); i++) {
                Cell cell = adapter.createCell(i);
                if (cell != null) {
                    group.addChild(cell);
                }
            }
            cellGroup = group;
            layoutCellGroup();
        }
        invalidate();
    }

    /** The cells are built again with the current adapter and style, and redrawn. */
    public void refresh() {
        if (cellAdapter != null) {
            setAdapter(cellAdapter);
        } else {
            invalidate();
        }
    }

    public LyricConfig getAttachInfo() {
        attachInfo.setTextSize(getTextSize());
        attachInfo.setColor(notPlayColor);
        attachInfo.setLineSpacing((int) getCellMargin());
        attachInfo.setSpacing((int) getRowMargin());
        attachInfo.setHighlightEnabled(playFrontColor != 0);
        return attachInfo;
    }

    /** Position in cellGroup of the first lyric line's cell (no header cells: 0). */
    public int getLyricCellStartPosition() {
        return 0;
    }

    /** Position in cellGroup after the last lyric line's cell. */
    public int getLyricCellEndPosition() {
        return cellGroup == null ? 0 : getLyricCellStartPosition() + cellGroup.getChildCount();
    }

    public void setStroke(boolean stroke) {
        this.stroke = stroke;
    }

    /** true: the playing line is drawn normally and again in the highlight colour on top of it. */
    public void setIsHighlightDrawOverNormal(boolean overNormal) {
        this.highlightDrawOverNormal = overNormal;
        invalidate();
    }

    /** Whether the view scrolls to the playing line as the time moves on. */
    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }

    /** Whether the view scrolls back to the playing line when the finger lets go. */
    public void setIsAutoScrollBackToCurrentPosition(boolean back) {
        this.autoScrollBackToCurrent = back;
    }

    public final void layoutCellGroup() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (cellGroup == null || width <= 0) {
            return;
        }
        cellGroup.measure(width, getHeight() - getPaddingTop() - getPaddingBottom());
        cellGroup.setBounds(0, 0, width, cellGroup.getDrawY());
    }

    public final int clampCellScroll(int y) {
        int max = cellGroup == null ? 0
                : Math.max(0, cellGroup.getBottom() - (getHeight() - getPaddingTop() - getPaddingBottom()));
        return Math.max(0, Math.min(y, max));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutCellGroup();
    }

    @Override
    public void syncLyricTime(long ms) {
        super.syncLyricTime(ms);
        LyricData data = getLyricData();
        if (cellGroup == null || data == null || data.getRowStartTimes() == null) {
            return;
        }
        int index = -1;
        long[] starts = data.getRowStartTimes();
        for (int i = 0; i < starts.length && starts[i] <= ms; i++) {
            index = i;
        }
        if (index != cellCurrentIndex) {
            cellCurrentIndex = index;
            if (autoScroll && index >= 0) {
                scrollToCell(index);
            }
            invalidate();
        }
    }

    /** In cell mode the line's cell is scrolled to the top of the view. */
    @Override
    public void scrollToCell(int index) {
        if (cellGroup == null) {
            super.scrollToCell(index);
            return;
        }
        Cell cell = cellGroup.getChild(index + getLyricCellStartPosition());
        if (cell != null) {
            scrollTo(0, clampCellScroll(cell.getTop()));
        }
    }

    @Override
    public void release() {
        super.release();
        cellAdapter = null;
        cellGroup = null;
        cellCurrentIndex = -1;
        scrollTo(0, 0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (cellGroup == null || cellGroup.isEmpty()) {
            super.onDraw(canvas);
            return;
        }
        getAttachInfo();
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        for (int i = 0; i < cellGroup.getChildCount(); i++) {
            Cell cell = cellGroup.getChild(i);
            boolean current = (i - getLyricCellStartPosition()) == cellCurrentIndex && playFrontColor != 0;
            if (!current || highlightDrawOverNormal) {
                cell.draw(canvas);
            }
            if (current) {
                attachInfo.setColor(playFrontColor);
                cell.draw(canvas);
                attachInfo.setColor(notPlayColor);
            }
        }
        canvas.restore();
    }

    /** In cell mode a drag scrolls the view (View scroll, so onScrollChanged reports it). */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (cellGroup == null) {
            return super.onTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = e.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                scrollTo(0, clampCellScroll(getScrollY() + (int) (lastTouchY - e.getY())));
                lastTouchY = e.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (autoScroll && autoScrollBackToCurrent && cellCurrentIndex >= 0) {
                    scrollToCell(cellCurrentIndex);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
