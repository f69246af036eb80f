/*
 * Draws time-synced lyric lines as a vertically scrolling view and keeps the playing line in
 * place. layoutCells turns LyricData into LyricLine objects in a SparseArray keyed by line index,
 * and onLayout measures them and stacks them from content y = 0. onDraw maps each line's content
 * top to the screen as startOffset + top - scrollOffset. Playback calls startPlaying and then
 * updatePlayTime, which finds the line for the time, invalidates it and scrolls to it through an
 * OverScroller that computeScroll advances. The flags scrolling, touching, flingBlocked,
 * needScrollTask and waitingScroll decide whether drawing follows the playing line or the line
 * under startOffset.
 */
package com.zaltatro.framework.lyric3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

import com.zaltatro.framework.lyric.LyricData;
import com.zaltatro.framework.lyric.loader.language.Language;
import com.zaltatro.framework.lyric3.util.DrawerMode;
import com.zaltatro.framework.lyric3.util.StartOffsetMode;

import core.lyric.view.cell.drawer.CellDrawer;
import core.lyric.view.cell.fade.ColorFader;
import core.lyric.view.cell.fade.DefaultColorFader;
import core.lyric.view.cell.fade.DefaultFadeMode;
import core.lyric.view.cell.fade.FadeMode;
import core.lyric.view.cell.model.CellHeader;
import core.lyric.view.cell.model.CellRect;
import core.lyric.view.cell.model.LyricLine;
import core.lyric.view.host.LyricViewHost;
import core.lyric.view.host.text.util.TextUtil;
import core.lyric.view.player.DjPlayerManager;
import core.lyric.view.player.LoginLauncher;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 歌词基类，实现歌词基础功能
 */
public class BaseLyricView extends View implements DjPlayerManager, LyricViewHost {

    /**
     * Paints the cell rect and every line background or foreground; fillRect overwrites its color
     * on each call and leaves it set afterwards.
     */
    public Paint rectPaint;
    /**
     * Becomes the initial defaultMsg in initPaints.
     */
    public final String tag = LoginLauncher.DEFAULT_MSG;

    public TextPaint textPaint;

    /**
     * layoutDone is set by the first onLayout, even when there is no data yet, so a later
     * layoutCells positions lines right away; relayout forces the next onLayout to measure again.
     */
    public boolean layoutDone = false;
    public boolean relayout = false;

    public int gravity;

    /**
     * customStartOffset is read only in StartOffsetMode.CUSTOM; startOffset is the screen y at
     * which content y equals scrollOffset.
     */
    public float customStartOffset;
    public float startOffset;

    /**
     * 当前屏幕的滚动，为歌词滚动偏移
     */
    public float scrollOffset;

    /**
     * Derived from textPaint by TextUtil and recomputed whenever the text size changes;
     * getNormalCellHeight and the MIDDLE start offset depend on it.
     */
    public float fontHeight;

    public OverScroller scroller;

    public int currentIndex;// 当前播放的歌词行
    /**
     * Last time passed to startPlaying or updatePlayTime; drawCell passes it on to each line to
     * split played from unplayed text.
     */
    public long playTime;

    public boolean hasData;// 是否填充完歌词数据

    public boolean scrolling; // 是否正在滚动
    public boolean needScrollTask;// 是否需要切换滚动的歌词
    public boolean touching;// 屏幕是否在被触摸着
    /**
     * Handled like an active scroll: it stops the view from following the playing line and is what
     * isSuspended reports.
     */
    public boolean flingBlocked;
    /**
     * Set by startPlaying and cleared by MSG_SEEK_END after the seek delay; updatePlayTime ignores
     * every call while it is true.
     */
    public boolean seeking;
    /**
     * Cleared by MSG_FLING_END; while it is true, setScrollOffsetAnimated does nothing.
     */
    public boolean waitingScroll;  // 是否等待滚动
    public boolean breakLine = true; // 是否换行


    /**
     * firstVisibleIndex and lastVisibleIndex bound the drawCells loop; locatedIndex is the line
     * under startOffset while the user scrolls.
     */
    public int firstVisibleIndex;
    public int locatedIndex;
    public int lastVisibleIndex;
    public int cellCursor;

    public boolean showPlayedColor;//是否显示已经播放的颜色

    /**
     * When true, the scroll target is the line's offset at playTime (c.getOffsetAt) instead of its
     * top, so wrapped lines can scroll part by part.
     */
    public boolean scrollToCellLine = false;

    public boolean scrollToHead = false; //是否歌词可以滚动到歌词的前面空白处

    /**
     * Set once in initPaints from the accessibility setting; when true, lines and the default
     * message are drawn in white.
     */
    public boolean highTextContrast = false;//是否开启高文本对比度模式

    /**
     * Swapped into the focused line's notPlayColor for one draw when showHighLightPlayColor is on,
     * then put back.
     */
    public int highLightPlayColor;

    public boolean fadeMode; // 是否开启渐隐渐现模式

    /**
     * Unchanged language returns at once. Otherwise each line gets the new language, measures
     * itself again and is stacked from y = 0, then the view realigns on the current line.
     */
    public void setLanguage(Language language) {
        if (this.language == language) {
            return;
        }

        this.language = language;
        // Runs before the lines are restacked because SECOND mode depends on getNormalCellHeight,
        // which depends on the language.
        updateStartOffset();

        if (!hasData || cellViews == null || cellViews.size() <= 0) {
            return;
        }

        // Null entries are skipped without advancing startY, so the next line takes their place.
        float startY = 0;
        for (int i = 0; i < cellViews.size(); i++) {
            LyricLine cellView = cellViews.get(i);
            if (cellView != null) {
                cellView.language = language;
                cellView.measureHeight();
                float endY = cellView.getCellHeight() + startY;
                cellView.setPosition(startY, endY);
                startY = endY;
            }
        }

        // Takes effect only when isIdle; during a user scroll the offset stays where it is.
        scrollToCurrentCell();

        onLayoutCells();
    }

    public void setNeedRender(boolean needRender) {
        this.needRender = needRender;
    }

    /**
     * Only stored and returned by isNeedRender; nothing here reads it while drawing.
     */
    public boolean needRender;

    public void setNeedRenderInTouch(boolean needRenderInTouch) {
        this.needRenderInTouch = needRenderInTouch;
    }

    /**
     * When true, isTouchBlocked reports false even while the screen is being touched.
     */
    public boolean needRenderInTouch;

    /**
     * When set, animated scrolls take 60 ms instead of 500 ms, and a new scroll may replace one
     * already in progress.
     */
    public boolean fastScroll;

    public float getFontScale() {
        return fontScale;
    }


    /**
     * Used both as the target scale of the playing line and as the divisor of the wrap width: a
     * 1080 px content width wraps at about 931 px, so the enlarged line still fits.
     */
    public float fontScale = 1.16f;
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * constructs the view; dispatchMessage is overridden, so messages are handled here directly.
     */
    public Handler scrollHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case MSG_SEEK_END:
                    seeking = false;
                    break;
                case MSG_SCROLL_TO_CELL:
                    final Bundle data = msg.getData();
                    // Reads the target line from the message Bundle; Bundle.getInt returns 0 when
                    // "cellIndex" is missing.
                    final int cellIndex = data.getInt("cellIndex");

                    // Starts a smooth enlarge of that line without forcing it, so a line that is
                    // already scaled keeps its animation.
                    scaleCell(cellIndex, true, false, "startFling");
                    break;
                case MSG_FLING_END:
                    waitingScroll = false;
                    break;
            }
        }
    };
    public boolean needScrollAnimation;

    /**
     * Scale reached by the last applyCellScale call: fontScale, or less when the content would
     * overflow its cell.
     */
    public float scaleValue = 0.0f;


    public void setShowHighLightPlayColor(boolean showHighLightPlayColor) {
        this.showHighLightPlayColor = showHighLightPlayColor;
    }

    public boolean showHighLightPlayColor;
    public void setFastScroll(boolean fastScroll) {
        this.fastScroll = fastScroll;
    }

    /**
     * @param currentIndex 当前歌词的索引
     * @return 第一条要显示的歌词的索引
     */
    public int findFirstVisibleIndex(int currentIndex) {
        float y = startOffset;
        if (startOffset == 0) {
            return currentIndex < 0 ? 0 : currentIndex;
        }

        int cursor = 0;
        int start = (currentIndex < 0 ? 0 : currentIndex);
        for (int i = start; i > 0; i--) {
            if (y <= 0) {
                cursor = i;
                break;
            }
            LyricLine c = cellViews.get(i);
            y -= c.getCellHeight();
        }
        return cursor;
    }

    /**
     * @param cellIndex 歌词的索引
     */
    public float getCellRangeHeight(int cellIndex, int toValue) {
        if (toValue == 0) {
            return cellViews.get(0).getBottom();
        }
        LyricLine c = cellViews.get(cellIndex);
        LyricLine t = cellViews.get(toValue);

        if (c != null && t != null) {
            return t.getBottom() - c.getTop();
        }
        return 0;
    }


    /**
     * 在视图上找最后一条要显示的歌词，这个时候，假设第一条要显示的歌词索引已经找到
     */
    public int findLastVisibleIndex(int firstIndex) {
        int lastIndex = cellViews.size() - 1;

        float y = startOffset;// 用来计算每一行的位置
        if (firstIndex < 0) {
            firstIndex = 0;
        }
        for (int i = firstIndex; i < cellViews.size(); i++) {
            if (y >= getHeight()) {
                lastIndex = i;
                break;
            }
            LyricLine c = cellViews.get(i);
            if (c != null) {
                y += c.getCellHeight();
            }
        }
        return lastIndex;
    }

    /**
     * 查找指定坐标所在歌词行, 假设y就是在视图上的坐标，y < 0或y > 视图的高度，得出来的索引和能取到的索引会不对应
     */
    public int findCellAtY(float x, float y) {
        // Rebuilds each line's screen band from cumulative heights rather than getTop and returns
        // the first band with top <= y < bottom, or -1 when none contains y. x is not used.
        int cellIndex = -1;
        float cellY = 0;
        for (int i = 0; i < cellViews.size(); i++) {
            LyricLine cell = cellViews.get(i);
            if (cell != null) {
                if ((cellY + startOffset - scrollOffset) <= y && y < (cellY + cell.getCellHeight() + startOffset - scrollOffset)) {
                    cellIndex = i;
                    break;
                }
                cellY += cell.getCellHeight();
            }
        }
        return cellIndex;
    }

    /**
     * 查找指定坐标所在歌词行，在首行之上返回0，找不到时返回最后一行
     */
    public int findCellIndexAtY(float x, float y) {
        // Turns findCellAtY into an index that is always usable: above the first line gives 0, and
        // below the last line or in any miss gives the last index.
        int cellIndex = cellViews.size() - 1;
        if (y < startOffset - scrollOffset) {
            cellIndex = 0;
        } else {
            int found = findCellAtY(x, y);
            if (found >= 0) {
                cellIndex = found;
            }
        }
        return cellIndex;
    }

    /**
     * 根据起始偏移模式计算歌词的起始偏移
     */
    public final void updateStartOffset() {
        // MIDDLE centers one font row: with height 1000, fontHeight 40 and cellMargin 50 it gives
        // 0 + 500 - 20 - 25 = 455. getHeight() / 2 is integer division. A mode matching none of
        // the branches leaves startOffset unchanged.
        if (startOffsetMode == StartOffsetMode.FIRST) {
            startOffset = getLyricPaddingTop() + 0;
        } else if (startOffsetMode == StartOffsetMode.SECOND) {
            startOffset = getLyricPaddingTop() + getNormalCellHeight();
        } else if (startOffsetMode == StartOffsetMode.MIDDLE) {
            startOffset = getLyricPaddingTop() + getHeight() / 2 - fontHeight / 2 - cellMargin / 2;
        } else if (startOffsetMode == StartOffsetMode.CUSTOM) {
            startOffset = customStartOffset;
        }
    }


    /**
     * 得到一行歌词的高度，子类可以重写
     */
    public float getNormalCellHeight() {
        // With fontHeight 40, cellMargin 50 and rowMargin 0, Origin gives 90, and any other
        // language reserves a second row, giving 130.
        if (language != Language.Origin) {
            return fontHeight * 2 + cellMargin + rowMargin;
        } else {
            return fontHeight + cellMargin;
        }
    }

    /**
     * Deferred jump to a line, run by computeScroll once scrolling has stopped. It reports the
     * line's start time through onPlayTimeChanged and does nothing while line is null.
     */
    public class ScrollToCellTask implements Runnable {
        public LyricLine line;

        @Override
        public void run() {
            if (line != null) {
                onPlayTimeChanged(line.getStartTime(), true);
            }
        }
    }

    public ScrollToCellTask scrollTask = new ScrollToCellTask();

    /**
     * Advances the scroller by one frame and copies its current y into scrollOffset through
     * setScrollOffset. The listener gets old minus new, and another frame is requested until the
     * scroller finishes.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scrolling) {
            scroller.computeScrollOffset();

            float oldScrollOffset = scrollOffset;

            if (scroller.isFinished()) {
                scrolling = false;
                setScrollOffset(scroller.getCurrY());
            } else {
                scrolling = true;
                setScrollOffset(scroller.getCurrY());
            }

            onScrollOffsetChanged(oldScrollOffset - scrollOffset);

            ViewCompat.postInvalidateOnAnimation(this);
        }

        // 当所有的惯性滚动和缓冲都结束了，执行滚动任务
        if (needScrollTask && !scrolling) {
            needScrollTask = false;
            if (scrollTask != null) {
                scrollTask.run();
            }
        }
    }

    /**
     * True only when nothing scrolls, flings, waits or is touched; automatic realignment and
     * visible-range tracking both require it.
     */
    public boolean isIdle() {
        return !scrolling && !flingBlocked && !needScrollTask && !waitingScroll && !touching;
    }

    /**
     * Jumps straight to the current line without animation. A currentIndex of -1 is clamped to 0,
     * and a missing line (for example an empty list) does nothing.
     */
    public final void scrollToCurrentCell() {
        if (!isIdle()) {
            return;
        }
        int cellIndex = currentIndex < 0 ? 0 : currentIndex;// 当前游标可能是-1
        LyricLine c = cellViews.get(cellIndex);
        if (c == null) {
            return;
        }
        float oldScrollOffset = scrollOffset;
        setScrollOffset(scrollToCellLine ? c.getOffsetAt(playTime) : c.getTop());
        onScrollOffsetChanged(oldScrollOffset - scrollOffset);
    }

    /**
     * Returns the first line that started strictly before time and has not passed its end or limit
     * time. If none matches, the result is 0, or the last index when time is at or past the last
     * line's limit; an empty list gives -1. Unlike findCellIndexAt it reads each line without a
     * null check, so every index up to size - 1 must hold a line.
     */
    public int findCellIndexByTime(long time) {
        int index = 0;
        if (cellViews.size() <= 0) {
            return -1;
        }

        boolean find = false;
        for (int i = 0; i < cellViews.size(); i++) {
            LyricLine c = cellViews.get(i);
            if (c.getStartTime() < time) {
                if (time <= c.getEndTime() || time <= c.getLimitTime()) {
                    find = true;
                    index = i;
                    break;
                }
            }
        }
        if (!find) {// 如果没找到
            LyricLine c1 = cellViews.get(0);
            if (time > c1.getStartTime()) {
                index = 0;
            }
            LyricLine c2 = cellViews.get(cellViews.size() - 1);
            if (time >= c2.getLimitTime()) {
                index = cellViews.size() - 1;
            }
        }
        return index;
    }

    /**
     * Searches forward from currentIndex first, because playback usually advances, then checks
     * past-the-end, then searches backward. With lines [0,1000) and [1000,2000), currentIndex 0
     * and time 1500, the forward pass returns 1. Time at or before the first start gives 0, an
     * empty list gives 0, and a time in a gap that no line covers gives -1.
     */
    public int findCellIndexAt(long time) {
        int startIndex = currentIndex < 0 ? 0 : currentIndex;
        if (startIndex >= cellViews.size()) {
            startIndex = cellViews.size() - 1;
        }


        if (cellViews.size() == 0) {
            return 0;
        }

        LyricLine firstLine = cellViews.get(0);
        if (time <= firstLine.getStartTime()) {
            return 0;
        }
        for (int i = startIndex; i < cellViews.size(); i++) {
            LyricLine c = cellViews.get(i);
            if (c != null) {
                if (c.getStartTime() <= time && time < c.getEndTime()) {
                    return i;
                }
            }
        }
        LyricLine lastLine = cellViews.get(cellViews.size() - 1);
        if (time >= lastLine.getLimitTime()) {
            return cellViews.size() - 1;
        }
        for (int i = startIndex; i >= 0; i--) {
            LyricLine c = cellViews.get(i);
            if (c != null) {
                if (c.getStartTime() <= time && time < c.getEndTime()) {
                    return i;
                }
            }
        }
        return -1;
    }


    /**
     * Matches only a line whose start equals time exactly and whose limit is later; layoutCells
     * uses it to turn startTime into the first pending index. Misses fall back as in
     * findCellIndexByTime.
     */
    public int findExactCellIndex(long time) {
        int index = 0;
        if (cellViews.size() <= 0) {
            return -1;
        }
        boolean find = false;
        for (int i = 0; i < cellViews.size(); i++) {
            LyricLine c = cellViews.get(i);
            if (c.getStartTime() == time) {
                if (time < c.getLimitTime()) {
                    find = true;
                    index = i;
                    break;
                }
            }
        }
        if (!find) {// 如果没找到
            LyricLine c1 = cellViews.get(0);
            if (time > c1.getStartTime()) {
                index = 0;
            }
            LyricLine c2 = cellViews.get(cellViews.size() - 1);
            if (time >= c2.getLimitTime()) {
                index = cellViews.size() - 1;
            }
        }
        return index;
    }

    /**
     * 设置当前滚动的偏移
     */
    public void setScrollOffset(float y) {
        if (isScrollBlocked()) {
            return;
        }
        if (scrollToHead && y <= 0 && hasCellHeader()) {
            scrollOffset = -cellHeader.getHeaderHeight();
        } else {
            this.scrollOffset = y;
        }
    }

    /**
     * 是否所有滚动都被阻塞
     */
    public boolean isScrollBlocked() {
        return false;
    }


    /**
     * Enlarges the playing line by fontScale and also narrows the wrap width in layout and
     * onLayout.
     */
    public boolean playCellBig;

    public boolean isPlayCellBig() {
        return playCellBig;
    }

    public boolean isCellBig() {
        return playCellBig;
    }

    /**
     * While idle the visible range follows currentIndex; during a touch, fling, scroll or pending
     * task it follows the line under startOffset instead. scrollToCurrentCell is called every
     * frame but acts only when idle, and the range is clamped before the rect and the lines are
     * drawn.
     */
    public void drawLyric(Canvas canvas) {
        if (!scrolling && !flingBlocked && !needScrollTask) {
            updateStartOffset();
            firstVisibleIndex = findFirstVisibleIndex(currentIndex);
            lastVisibleIndex = findLastVisibleIndex(currentIndex);
        }

        scrollToCurrentCell();

        // The enlarge target is not moved to the playing line while the user touches the view or a
        // scroll task waits.
        if (!touching && !needScrollTask) {
            scaleCurrentCell();
        }

        if (touching || flingBlocked || scrolling || needScrollTask || waitingScroll) {
            locatedIndex = findCellIndexAtY(0, startOffset);
            firstVisibleIndex = findFirstVisibleIndex(locatedIndex);
            lastVisibleIndex = findLastVisibleIndex(locatedIndex);
        }

        clampVisibleRange();
        drawCellRect(canvas);
        drawCells(canvas);
    }

    /**
     * A pending range keeps the first visible line at or below pendingStartIndex and the last at
     * or above pendingEndIndex. maxRow then fixes the count: first 3 and maxRow 4 give last 6,
     * which a pendingEndIndex of 5 cuts to 5. Without a pending range only maxRow applies.
     */
    public final void clampVisibleRange() {
        if (pendingEndIndex != -1 && pendingStartIndex != -1) {
            if (firstVisibleIndex < pendingStartIndex) {
                firstVisibleIndex = pendingStartIndex;
            }
            if (maxRow != -1) {
                lastVisibleIndex = firstVisibleIndex + maxRow - 1;

            }
            if (lastVisibleIndex > pendingEndIndex) {
                lastVisibleIndex = pendingEndIndex;
            }
        } else {
            if (maxRow != -1) {
                lastVisibleIndex = firstVisibleIndex + maxRow - 1;
            }
        }
    }

    /**
     * Only a visible rect with a positive height is drawn.
     */
    public boolean hasCellRect() {
        return cellRect != null && cellRect.getRectHeight() > 0 && cellRect.visible;
    }

    /**
     * The rect's top is in content coordinates and is mapped to the screen like the lines are, so
     * it scrolls with them; it spans the width inside the padding.
     */
    public final void drawCellRect(Canvas canvas) {
        if (hasCellRect()) {
            final float top = startOffset + cellRect.getRectTop() - scrollOffset;
            cellRect.draw(canvas, getPaddingLeft(), top, getWidth() - getPaddingLeft() - getPaddingRight(), rectPaint);
        }
    }

    /**
     * Draws the message with its baseline placed so the text is vertically centered: height 400,
     * ascent -40 and descent 10 give 200 + 15 = 215. High-contrast mode overwrites defaultMsgColor
     * itself. Gravities other than CENTER and LEFT draw nothing.
     */
    public void drawDefaultMsg(Canvas canvas) {
        if (isHighTextContrast()) {
            defaultMsgColor = Color.WHITE;
        }
        textPaint.setColor(defaultMsgColor);
        // 让TEXT居中
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        if (gravity == Gravity.CENTER) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            if (fm != null) {
                float baseY = getHeight() / 2 - (fm.ascent + fm.descent) / 2;
                canvas.drawText(defaultMsg, getWidth() / 2, baseY, textPaint);
            }
        } else if (gravity == Gravity.LEFT) {
            textPaint.setTextAlign(Paint.Align.LEFT);
            if (fm != null) {
                float baseY = getHeight() / 2 - (fm.ascent + fm.descent) / 2;
                canvas.drawText(defaultMsg, getPaddingLeft(), baseY, textPaint);
            }
        }
    }

    public float getCellMargin() {
        return cellMargin;
    }

    public void setCellMargin(float cellMargin) {
        this.cellMargin = cellMargin;
    }

    /**
     * Gives every line the same height and stacks them again from 0, advancing by getCellHeight
     * after setHeight. Does nothing before data is set.
     */
    public void setCellHeight(float height) {
        if (!hasData || cellViews == null || cellViews.size() <= 0) {
            return;
        }

        int startY = 0;
        for (int i = 0; i < cellViews.size(); i++) {
            LyricLine cellView = cellViews.get(i);
            if (cellView != null) {
                cellView.setHeight(height);
                cellView.setPosition(startY, startY + height);
                startY += cellView.getCellHeight();
            }
        }
    }

    /**
     * Draws the header, then each visible line. startY tracks the content y of the line's top and
     * starts at the sum of the heights above firstVisibleIndex.
     */
    public final void drawCells(Canvas canvas) {
        textPaint.setTextAlign(Paint.Align.LEFT);
        float startY = getCellRangeHeight(0, firstVisibleIndex - 1);

        drawCellHeader(canvas, startOffset + startY - scrollOffset);

        for (int i = firstVisibleIndex; i <= lastVisibleIndex; i++) {
            canvas.save();
            LyricLine cellView = cellViews.get(i);
            if (cellView != null) {
                boolean isFocused = i == currentIndex;

                // 如果当前行为放大的行
                if (scaledIndex == i && playCellBig) {
                    // Enlarge progress runs over 300 ms from scaleStartTime and is clamped to [0,
                    // 1]. After 150 ms the percent is 0.5, which the decelerate interpolator turns
                    // into 0.75. A scaleStartTime of 0 gives 1 at once.
                    float percent = (getDrawingTime() - scaleStartTime) * 1.0f / 300;
                    if (percent >= 1) {
                        percent = 1;
                    }
                    if (percent <= 0) {
                        percent = 0;
                    }
                    float interpolation = scaleInterpolator.getInterpolation(percent);

                    // The pivot is the line's vertical middle on screen, placed horizontally where
                    // the gravity anchors the text, so the line grows around its anchor.
                    if (gravity == Gravity.CENTER) {
                        applyCellScale(cellView, getWidth() / 2, startOffset + startY - scrollOffset + cellView.getCellHeight() / 2, interpolation);
                    } else if (gravity == Gravity.LEFT) {
                        applyCellScale(cellView, getPaddingLeft(), startOffset + startY - scrollOffset + cellView.getCellHeight() / 2, interpolation);
                    } else if (gravity == Gravity.RIGHT) {
                        applyCellScale(cellView, getWidth() - getPaddingRight(), startOffset + startY - scrollOffset + cellView.getCellHeight() / 2, interpolation);
                    }
                    // Concatenated inside this line's save/restore pair, so the scale affects only
                    // this line.
                    canvas.concat(scaleMatrix);
                }

                float top = startOffset + startY - scrollOffset;

                // 绘制行背景
                if (cellView.drawBackground) {
                    fillRect(canvas, getPaddingLeft(), top, getWidth() - getPaddingRight(), top + cellView.getCellHeight(), cellView.backgroundColor);
                }


                // The color overrides below are temporary: each is undone after drawCell, because
                // these fields stay on the line between frames.
                if (isFocused && showHighLightPlayColor) {
                    cellView.notPlayColor = highLightPlayColor;
                }

                if (isPlayingAnimation()) {
                    cellView.playedColor = getCellPlayedColor(cellView);
                    cellView.notPlayColor = getCellNotPlayColor(cellView);
                    cellView.playFrontColor = getCellFrontColor(cellView);
                }

                // Applied after the animation colors, so high contrast takes precedence.
                if (isHighTextContrast()) {
                    cellView.playedColor = Color.WHITE;
                    cellView.notPlayColor = Color.WHITE;
                }

                if (fadeMode) {
                    // The distance passed is the line's content y minus scrollOffset, without
                    // startOffset. The fallback formula without a FadeMode gives 255 at 0 and, for
                    // example, 191 at 250 in a view 1000 high.
                    cellView.alpha = getCellAlpha(startY - scrollOffset, cellView);
                }

                updateDrawerMode(cellView);
                drawCell(canvas, cellView, top, isFocused);

                // 如果在绘制过程中被更改过，恢复现场
                if (isPlayingAnimation()) {
                    cellView.playedColor = playedColor;
                    cellView.notPlayColor = notPlayColor;
                    cellView.playFrontColor = playFrontColor;
                }

                // 恢复初始的alpha
                if (fadeMode) {
                    // Resets the line alpha and the shared text paint alpha, so later lines and
                    // the default message start opaque.
                    cellView.alpha = 255;
                    getPen().setAlpha(255);
                }

                // 恢复默认颜色
                if (isFocused && showHighLightPlayColor) {
                    cellView.notPlayColor = notPlayColor;
                }

                if (cellView.drawForeground) {
                    fillRect(canvas, getPaddingLeft(), top, getWidth() - getPaddingRight(), top + cellView.getCellHeight(), cellView.foregroundColor);
                }
                canvas.restore();

                // 每一行绘制完成后的回调
                onDrawCell(canvas, cellView, startOffset + startY - scrollOffset);
                // Only non-null lines advance startY, so an absent line takes no space.
                startY += cellView.getCellHeight();
            }
        }
    }


    public void setShowPlayedColor(boolean showPlayedColor) {
        this.showPlayedColor = showPlayedColor;
    }

    public final boolean hasCellHeader() {
        return cellHeader != null && cellHeader.getHeaderHeight() > 0;
    }

    public final void drawCellHeader(Canvas canvas, float top) {
        if (!hasCellHeader()) {
            return;
        }
        // Drawn so the header ends at the given top, right above the first visible line.
        cellHeader.draw(canvas, top - cellHeader.getHeaderHeight(), this);
    }

    public Language language = Language.Origin;

    public void setScrollToCellLine(boolean scrollToCellLine) {
        this.scrollToCellLine = scrollToCellLine;
    }

    public void setScrollToHead(boolean scrollToHead) {
        this.scrollToHead = scrollToHead;
    }

    /**
     * Sets the default state and the objects that drawing needs. textPaint's size is set before
     * fontHeight is measured, and the scroller shares scaleInterpolator with the enlarge
     * animation. If the display query throws, screenWidth falls back to 480. onInit comes last and
     * runs from the constructor, before any subclass field initializers.
     */
    public final void initPaints() {
        rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectPaint.setColor(Color.parseColor("#ff2312"));


        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(0xffffffff);


        playFrontColor = Color.parseColor("#ff2312");
        notPlayColor = Color.parseColor("#23ddee");
        playedColor = Color.parseColor("#e3eedd");
        defaultMsgColor = Color.WHITE;

        scrolling = false;
        touching = false;
        hasData = false;
        fastScroll = false;
        playCellBig = true;
        needRender = true;
        needRenderInTouch = false;
        showPlayedColor = false;
        seeking = false;
        needScrollAnimation = true;
        showHighLightPlayColor = false;
        needScrollTask = false;
        fadeMode = true;

        waitingScroll = false;
        textSize = 42;
        defaultMsg = tag;

        // -1 means unset for these fields; scaledIndex starts at 0.
        scaledIndex = 0;
        pendingStartIndex = -1;
        pendingEndIndex = -1;
        maxRow = -1;
        maxCellLine = -1;

        startTime = -1;
        endTime = -1;
        gravity = Gravity.CENTER;


        textPaint.setTextSize(textSize);
        fontHeight = TextUtil.getFontHeight(textPaint);

        cellViews = new SparseArray<LyricLine>();

        scaleInterpolator = new DecelerateInterpolator();


        scroller = new OverScroller(getContext(), scaleInterpolator);
        colorFader = new DefaultColorFader();

        cellRect = new CellRect();
        scaleMatrix = new Matrix();

        // SECOND places the first line one normal line height below the top padding.
        startOffsetMode = StartOffsetMode.SECOND;

        highTextContrast = checkHighTextContrast(getContext());

        fadeModeImpl = new DefaultFadeMode();

        try {
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            screenWidth = wm.getDefaultDisplay().getWidth();
            int screenHeight = wm.getDefaultDisplay().getHeight();
        } catch (Exception e) {
            screenWidth = 480;
        }
        onInit();
    }

    /**
     * A FadeMode implementation decides when set; otherwise alpha falls linearly from 255 at
     * distance 0 to 0 at one view height.
     */
    public final int getCellAlpha(float scrollOffset, LyricLine cell) {
        if (fadeModeImpl != null) {
            return fadeModeImpl.getAlpha(scrollOffset, this, cell);
        } else {
            return (int) ((1 - Math.abs(scrollOffset) / getHeight()) * 255);
        }
    }

    public FadeMode fadeModeImpl;


    @Override
    public Paint getPen() {
        return textPaint;
    }


    public boolean isNeedRender() {
        return needRender;
    }

    public boolean isTouching() {
        return touching;
    }

    /**
     * Touch blocks rendering only when needRenderInTouch is off.
     */
    public boolean isTouchBlocked() {
        if (needRenderInTouch) {
            return false;
        }
        return touching;
    }

    public boolean isNotScrollToHead() {
        return !isTouchBlocked();
    }

    public ColorFader colorFader;

    /**
     * Rebuilds every line from lyricData. The per-line time and word arrays must be at least as
     * long as the words array, while the translation arrays may be shorter or null. Lines are
     * positioned only once a layout has happened; before that, onLayout positions them. The last
     * line gets Integer.MAX_VALUE as its next start time.
     */
    public final void layoutCells() {
        cellViews.clear();

        if (lyricData == null) {
            return;
        }

        String[][] lyricString = lyricData.getWords();
        String[][] translateLyricString = lyricData.getTranslateWords();
        String[][] traslateForeignLyricString = lyricData.getTransliterationWords();
        long[] lineTimeSpans = lyricData.getLineTimeSpans();
        long[] lineStartTimes = lyricData.getLineStartTimes();
        long[][] wordStarts = lyricData.getWordStartTimes();
        long[][] wordEnd = lyricData.getWordEndTimes();

        float startY = 0;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // 还没有测量大小时宽度可能为负，使用屏幕宽度
        if (width < 0) {
            width = screenWidth;
        }
        float cellWidth = playCellBig ? width / fontScale : width;

        for (int i = 0; i < lyricString.length; i++) {

            LyricLine cell;
            String[] translateString = null;
            if (translateLyricString != null && i < translateLyricString.length) {
                translateString = translateLyricString[i];
            }

            String[] translateForeignString = null;
            if (traslateForeignLyricString != null && i < traslateForeignLyricString.length) {
                translateForeignString = traslateForeignLyricString[i];
            }
            cell = new LyricLine(lyricString[i], translateString, translateForeignString, lineTimeSpans[i], lineStartTimes[i], i < lyricString.length - 1 ? lineStartTimes[i + 1] : Integer.MAX_VALUE,
                    wordStarts[i], wordEnd[i], textPaint, language);
            cell.index = (i);
            cell.colorFader = colorFader;
            cell.normalDrawMode = isNormalDrawMode();

            cellViews.put(i, cell);

            if (layoutDone) {
                // Half of cellMargin goes above the text and half below; both the wrap width and
                // the full width are passed so the line can position itself.
                cell.measureLayout(cellMargin / 2, cellMargin / 2, rowMargin, cellWidth, width, getWidth());
                float endY = (startY + cell.getCellHeight());
                cell.setPosition(startY, endY);
                startY = endY;
            }
        }
        // startTime 0 with endTime Integer.MAX_VALUE clears the pending range; if both are set
        // otherwise, they become line indices; if either is -1 the range stays as it was.
        if (endTime == Integer.MAX_VALUE && startTime == 0) {
            setPendingRange(-1, -1);
        } else if (endTime != -1 && startTime != -1) {

            int pendingStartIndex = findExactCellIndex(startTime);
            int pendingEndIndex = findCellIndexByTime(endTime);

            setPendingRange(pendingStartIndex, pendingEndIndex);
        }
    }

    public void setPendingRange(int pendingStartIndex, int pendingEndIndex) {
        this.pendingStartIndex = pendingStartIndex;
        this.pendingEndIndex = pendingEndIndex;
    }

    public void setBreakLine(boolean breakLine) {
        this.breakLine = breakLine;
    }

    public boolean isBreakLine() {
        return breakLine;
    }

    /**
     * True when breaking lines is on, nothing is suspended and the line's text reaches more than 2
     * px below the view's bottom edge.
     */
    public boolean isCellVisible(float startY, LyricLine cellView) {
        return isBreakLine() && !isSuspended() && isCellBelowView(startY, cellView);
    }

    public boolean isCellBelowView(float startY, LyricLine cellView) {
        return startY + cellView.getTextHeight() > getHeight() + 2;
    }

    public boolean isSuspended() {
        return flingBlocked;
    }

    public void onDrawCell(Canvas canvas, LyricLine cell, float startY) {
    }

    public void onDrawCellRegion(Canvas canvas, LyricLine cell, int left, int right, float top, float bottom) {
    }

    /**
     * Pushes the stored view colors into every line; this has an effect only once lines exist.
     */
    public final void applyColors() {
        setPlayFrontColor(playFrontColor);
        setPlayedColor(playedColor);
        setNotPlayColor(notPlayColor);
    }

    /**
     * Marks data present and rebuilds the lines before applying the colors, because new LyricLine
     * objects start without them. onLayoutCells runs only when positions are already valid.
     */
    private void setInternalLyricData(LyricData lyricData) {
        this.lyricData = lyricData;
        hasData = true;
        layoutCells();
        applyColors();
        if (layoutDone) {
            onLayoutCells();
        }
        int size = cellViews.size();
    }

    @Override
    public void setLyricData(LyricData lyricData) {
        resetState();

        setInternalLyricData(lyricData);
    }

    /**
     * Refreshes the text and timing of existing lines in place, without new objects or a new
     * position; lines missing from the array are skipped.
     */
    public final void bindCellLyrics() {
        if (!hasData) {
            return;
        }

        if (cellViews.size() <= 0) {
            return;
        }

        // 歌词数据
        String[][] lyricString = lyricData.getWords();
        String[][] translateLyricString = lyricData.getTranslateWords();
        String[][] traslateForeignLyricString = lyricData.getTransliterationWords();
        long[] lineStartTimes = lyricData.getLineStartTimes();
        long[][] wordStarts = lyricData.getWordStartTimes();
        long[][] wordEnd = lyricData.getWordEndTimes();
        for (int i = 0; i < lyricString.length; i++) {
            LyricLine firstPartLineView = cellViews.get(i);
            if (firstPartLineView != null) {
                String[] translateString = null;
                if (translateLyricString != null && i < translateLyricString.length) {
                    translateString = translateLyricString[i];
                }

                String[] translateForeignString = null;
                if (traslateForeignLyricString != null && i < traslateForeignLyricString.length) {
                    translateForeignString = traslateForeignLyricString[i];
                }
                firstPartLineView.updateLyric(lyricString[i], translateString, translateForeignString, lineStartTimes[i], wordStarts[i], wordEnd[i]);
            }
        }
    }

    public float getRowMargin() {
        return rowMargin;
    }

    public void setRowMargin(float rowMargin) {
        this.rowMargin = rowMargin;
    }

    /**
     * Clears data and every interaction flag without touching cellViews. onDraw checks lyricData,
     * so the default message shows. scaledIndex becomes -1 so the next scaleCurrentCell starts a
     * new enlarge.
     */
    public final void resetState() {
        hasData = false;
        lyricData = null;

        scrolling = false;
        needScrollTask = false;
        touching = false;
        flingBlocked = false;
        seeking = false;

        waitingScroll = false;
        playTime = 0;
        currentIndex = 0;
        locatedIndex = 0;
        firstVisibleIndex = 0;
        lastVisibleIndex = 0;
        cellCursor = 0;

        scaledIndex = -1;
    }


    /**
     * Direct mode changes only the paint, the font height and the header; existing lines keep
     * their layout until layoutCells runs again.
     */
    public void setTextSize(float size) {
        setTextSizeInternal(size, true);
    }


    public void setHighLightPlayColor(int highLightPlayColor) {
        this.highLightPlayColor = highLightPlayColor;
    }

    /**
     * The same size returns early. Non-direct calls also rebuild the lines, apply the colors again
     * and realign on the current line.
     */
    public void setTextSizeInternal(float arg, boolean isDirect) {
        if (textSize == arg) {
            return;
        }
        textPaint.setTextSize(arg);
        fontHeight = TextUtil.getFontHeight(textPaint);
        textSize = arg;
        if (cellHeader != null) {
            cellHeader.setTextSize(arg);
        }
        if (false == isDirect) {
            layoutCells();
            applyColors();
            scrollToCurrentCell();
        }
    }

    public float rowMargin = 0;
    public float cellMargin = 50;

    /**
     * Starts a smooth enlarge only when the target line has changed, so each frame does not
     * restart the animation.
     */
    public final void scaleCurrentCell() {
        if (playCellBig && scaledIndex != currentIndex) {
            scaleCell(currentIndex, true, false, "scaleBigIfNeed");
        }
    }

    @Override
    public void release() {
        resetState();
        invalidateView();
    }

    public void setPlayCellBig(boolean enableScaleBig) {
        this.playCellBig = enableScaleBig;
    }

    /**
     * With enlarging off, no line is scaled. Otherwise a new index, or force, restarts the
     * animation; smooth times it from the current drawing time, and a non-smooth call sets the
     * start to 0 so the line is drawn fully scaled at once.
     */
    public void scaleCell(int cellIndex, boolean smooth, boolean force, String from) {
        if (!playCellBig) {
            scaledIndex = -1;
            return;
        }
        if (force || (scaledIndex != cellIndex)) {
            scaledIndex = cellIndex;
            if (smooth) {
                scaleStartTime = getDrawingTime();
            } else {

                scaleStartTime = 0;
            }
        }
    }


    public void setCellHeader(CellHeader cellHeader) {
        this.cellHeader = cellHeader;
    }

    public Matrix scaleMatrix;
    public long scaleStartTime;
    public int scaledIndex;


    public void scrollToCell(int destCellIndex) {
        scrollToCellIndex(destCellIndex);
    }

    /**
     * Hook added to every start offset mode except CUSTOM.
     */
    public int getLyricPaddingTop() {
        return 0;
    }

    /**
     * Hook: when true, drawCells asks the getCell*Color methods for each line's colors and
     * restores the view colors afterwards.
     */
    public boolean isPlayingAnimation() {
        return false;
    }

    public int screenWidth;
    public CellRect cellRect;

    /**
     * 最大显示行数
     */
    public int maxRow;
    /**
     * 测量高度时使用的最大歌词行数
     */
    public int maxCellLine;

    /**
     * 预留的最后一行位置
     */
    public int pendingEndIndex;

    /**
     * 预留的第一行位置
     */
    public int pendingStartIndex;

    /**
     * View-wide line colors, copied into each line by the setters and used to restore lines after
     * per-draw overrides.
     */
    public int notPlayColor;

    public int playFrontColor;

    public int playedColor;

    /**
     * Times that define the pending range in layoutCells; -1 means unset.
     */
    public long startTime;

    public long endTime;
    public String defaultMsg;
    public int defaultMsgColor;

    @Override
    public void setDefaultMsg(String defaultMsg) {
        this.defaultMsg = defaultMsg;
    }

    @Override
    public float getContentWidth() {
        return 0;
    }

    @Override
    public float getRowHeight() {
        return 0;
    }

    public LyricData lyricData;
    public Interpolator scaleInterpolator;


    public void setDrawer(CellDrawer cellDrawer) {
        this.cellDrawer = cellDrawer;
    }


    public CellDrawer cellDrawer;

    /**
     * Screen position uses the same mapping as the lines: startOffset + content top -
     * scrollOffset.
     */
    public float getCellRectHeight() {
        return cellRect.getRectHeight();
    }

    public float getCellRectLocationInView() {
        return startOffset + cellRect.getRectTop() - scrollOffset;
    }

    public final void fillRect(Canvas canvas, float left, float top, float right, float bottom, int color) {
        rectPaint.setColor(color);
        canvas.drawRect(left, top, right, bottom, rectPaint);
    }

    /**
     * Sets NORMAL or MARQUEE on every drawn line right before drawCell, so drawCell's CUSTOM
     * branch is reached only if an override of this method sets it.
     */
    public void updateDrawerMode(LyricLine cell) {
        if (isNormalDrawMode()) {
            cell.drawerMode = DrawerMode.NORMAL;
        } else {
            cell.drawerMode = DrawerMode.MARQUEE;
        }
    }

    /**
     * CUSTOM hands the drawing to the cellDrawer set through setDrawer; an unknown mode draws like
     * NORMAL.
     */
    public void drawCell(Canvas canvas, LyricLine cell, float top, boolean isCurrent) {
        switch (cell.drawerMode) {
            case NORMAL:
                cell.drawNormal(canvas, getPaddingLeft(), getPaddingRight(), top, playTime, this, isCurrent);
                break;
            case MARQUEE:
                cell.drawMarquee(canvas, getPaddingLeft(), getPaddingRight(), top, playTime, this, isCurrent);
                break;
            case CUSTOM:
                cell.drawCustom(canvas, getPaddingLeft(), getPaddingRight(), top, playTime, this, isCurrent, cellDrawer);
                break;
            default:
                cell.drawNormal(canvas, getPaddingLeft(), getPaddingRight(), top, playTime, this, isCurrent);
                break;

        }
    }

    public CellHeader cellHeader;

    /**
     * 在歌词 View 上绘制内容
     */
    @Override
    public void onDraw(Canvas canvas) {
        // super的空方法
        super.onDraw(canvas);

        // Without data or lines only the default message is drawn.
        if (lyricData == null || cellViews.size() <= 0) {
            drawDefaultMsg(canvas);
            return;
        }
        drawLyric(canvas);
    }


    public float textSize;

    public void setMaxRow(int maxRow) {
        this.maxRow = maxRow;
    }

    public void setMaxCellLine(int maxCellLine) {
        this.maxCellLine = maxCellLine;
    }

    public boolean isNeedScrollAnimation() {
        return needScrollAnimation;
    }

    public void setNeedScrollAnimation(boolean needScrollAnimation) {
        this.needScrollAnimation = needScrollAnimation;
    }

    /**
     * Each color setter stores the view color and copies it into every existing line, so it must
     * run again for lines built later; applyColors does that.
     */
    public void setNotPlayColor(int color) {
        this.notPlayColor = color;
        if (!hasData || cellViews == null || cellViews.size() <= 0) {
            return;
        }

        for (int i = 0; i < cellViews.size(); i++) {
            LyricLine cellView = cellViews.get(i);
            if (cellView != null) {
                cellView.notPlayColor = color;
            }
        }
    }

    public void setPlayFrontColor(int color) {
        this.playFrontColor = color;
        if (!hasData || cellViews == null || cellViews.size() <= 0) {
            return;
        }

        for (int i = 0; i < cellViews.size(); i++) {
            LyricLine cellView = cellViews.get(i);
            if (cellView != null) {
                cellView.playFrontColor = color;
            }
        }
    }

    public void setPlayedColor(int color) {
        playedColor = color;
        if (!hasData || cellViews == null || cellViews.size() <= 0) {
            return;
        }

        for (int i = 0; i < cellViews.size(); i++) {
            LyricLine cellView = cellViews.get(i);
            if (cellView != null) {
                cellView.playedColor = color;
            }
        }
    }


    public StartOffsetMode startOffsetMode;

    /**
     * Recomputes right away; setCustomStartOffset does not, and its value applies at the next
     * updateStartOffset.
     */
    public void setStartOffsetMode(StartOffsetMode mode) {
        this.startOffsetMode = mode;
        updateStartOffset();
    }

    public void setCustomStartOffset(float offset) {
        this.customStartOffset = offset;
    }


    public void setDefaultMsgColor(int color) {
        defaultMsgColor = color;
    }

    /**
     * Origin is always offered; Translation and Transliteration are added only when lyricData has
     * those arrays.
     */
    public List<Language> getCanUseType() {
        ArrayList<Language> tmp = new ArrayList<Language>(3);
        tmp.add(Language.Origin);
        if (lyricData != null) {
            if (lyricData.getTranslateWords() != null) {
                tmp.add(Language.Translation);
            }
            if (lyricData.getTransliterationWords() != null) {
                tmp.add(Language.Transliteration);
            }
        }
        return tmp;
    }


    public void onSeek(long currentTime) {

    }

    public String getCurrentLyrics() {
        return null;
    }


    public void setOnKtvScrollListener(KtvScrollListener listener) {
        ktvScrollListener = listener;
    }

    /**
     * Receives each scroll change as old offset minus new offset.
     */
    public interface KtvScrollListener {
        void onScroll(float scrollOffset);
    }

    public KtvScrollListener ktvScrollListener;

    public int getCellFrontColor(LyricLine cellView) {
        return playFrontColor;
    }

    public int getCellPlayedColor(LyricLine cellView) {
        return playedColor;
    }

    public int getCellNotPlayColor(LyricLine cellView) {
        return notPlayColor;
    }

    /**
     * Measures and stacks every line from y = 0 after refreshing their content. This loop reads
     * each line without a null check, so the array must be dense. The early path still marks
     * layout done, so later data is positioned in layoutCells.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // 已经布局过且不需要重新布局，或者还没有歌词数据，直接返回
        if ((layoutDone && !relayout) || !hasData || cellViews.size() <= 0) {
            layoutDone = true;
            relayout = false;
            return;
        }
        float startY = 0;

        // 列宽
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // 还没有测量大小时宽度可能为负，使用屏幕宽度
        if (width < 0) {
            width = screenWidth;
        }
        float cellWidth = playCellBig ? width / fontScale : width;
        // 歌词数据
        bindCellLyrics();

        for (int i = 0; i < cellViews.size(); i++) {
            LyricLine cellView = cellViews.get(i);
            cellView.measureLayout(cellMargin / 2, cellMargin / 2, rowMargin, cellWidth, width, getWidth());
            float endY = (startY + cellView.getCellHeight());
            cellView.setPosition(startY, endY);


            startY = endY;
        }
        onLayoutCells();
        layoutDone = true;
        relayout = false;

    }

    //根据最大歌词行数计算高度
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        final int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (modeHeight == MeasureSpec.AT_MOST && maxCellLine > 0) {
            int totalHeight = 0;
            totalHeight = (int) (getNormalCellHeight() * maxCellLine);

            if (isPlayCellBig()) {

                totalHeight = (int) (getNormalCellHeight() * (maxCellLine - 1) + getNormalCellHeight() * fontScale);
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(totalHeight, sizeHeight), MeasureSpec.EXACTLY);
            setMeasuredDimension(getMeasuredWidth(), MeasureSpec.getSize(heightMeasureSpec));
        }

    }


    //判断 View 是否获取高对比度模式
    public final boolean checkHighTextContrast(Context paramContext) {
        boolean is = false;
        AccessibilityManager localAccessibilityManager = (AccessibilityManager) paramContext.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (localAccessibilityManager == null) {
            return is;
        }
        try {
            Method localMethod = localAccessibilityManager.getClass().getDeclaredMethod("isHighTextContrastEnabled");
            if (localMethod != null) {
                localMethod.setAccessible(true);
                Object localObject = localMethod.invoke(localAccessibilityManager, new Object[0]);
                boolean isHighTextContrastEnabled = false;
                if ((localObject instanceof Boolean)) {
                    isHighTextContrastEnabled = ((Boolean) localObject).booleanValue();
                }

                return isHighTextContrastEnabled;
            }
        } catch (IllegalArgumentException localIllegalArgumentException) {
            localIllegalArgumentException.printStackTrace();
        } catch (IllegalAccessException localIllegalAccessException) {
            localIllegalAccessException.printStackTrace();
        } catch (InvocationTargetException localInvocationTargetException) {
            localInvocationTargetException.printStackTrace();
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return is;
    }

    public boolean isFadeMode() {
        return fadeMode;
    }

    public void setFadeMode(boolean fadeMode) {
        this.fadeMode = fadeMode;
    }

    public void setFadeModeImpl(FadeMode fadeModeImpl) {
        this.fadeModeImpl = fadeModeImpl;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;

        if (cellHeader != null) {
            cellHeader.setGravity(gravity);
        }
    }


    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getCellViewCount() {
        return cellViews.size();
    }

    public boolean isHighTextContrast() {
        return highTextContrast;
    }


    public SparseArray<LyricLine> cellViews;

    /**
     * invalidate must run on the main thread, so other threads post the request instead.
     */
    public void invalidateView() {
        if (isMainThread()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    public boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public SparseArray<LyricLine> getAllCellView() {
        return cellViews;
    }

    @Override
    public LyricData getLyricData() {
        return lyricData;
    }

    /**
     * Sets time and line at once, then ignores updatePlayTime for seekDelay so stale updates
     * cannot pull the view back. A repeated call removes the pending end message and restarts the
     * window.
     */
    public void startPlaying(long currentPlayTime, long seekDelay) {
        if (currentPlayTime < 0) {
            throw new IllegalArgumentException("currentPlayTime can not be below 0");
        }
        playTime = currentPlayTime;
        currentIndex = findCellIndexAt(playTime);
        seeking = true;
        scrollHandler.removeMessages(MSG_SEEK_END);
        scrollHandler.sendEmptyMessageDelayed(MSG_SEEK_END, seekDelay);
    }

    public BaseLyricView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLyricView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initPaints();
    }

    @Override
    public float getTextSize() {
        return textSize;
    }

    public boolean isScrollTaskPending() {
        return needScrollTask;
    }

    public boolean isShowPlayedColor() {
        return showPlayedColor;
    }

    public void onLayoutCells() {
    }

    public void onInit() {

    }

    private static final int MSG_SCROLL_TO_CELL = 292;
    private static final int MSG_FLING_END = 294;
    private static final int MSG_SEEK_END = 291;

    /**
     * Notifies the listener before the subclass hook.
     */
    public void onScrollOffsetChanged(float offset) {
        if (ktvScrollListener != null) {
            ktvScrollListener.onScroll(offset);
        }
        onScrollOffset(offset);
    }


    public void onScrollOffset(float offset) {

    }

    public void onPlayTimeChanged(long playTime, boolean inScrollingTask) {
    }

    /**
     * Scrolls by the difference from the current offset, and only for lines longer than
     * LYRIC_LINE_SCROLL_DELAY. onSeek is reported with the line start whether or not it scrolls.
     */
    public void scrollToCellIndex(int destCellIndex) {

        LyricLine c = cellViews.get(destCellIndex);
        if (c != null) {
            float offsetY = scrollToCellLine ? c.getOffsetAt(playTime) : c.getTop();
            onSeek(c.getStartTime());
            if (c.getDuration() > LYRIC_LINE_SCROLL_DELAY) {
                setScrollOffsetAnimated(offsetY - scrollOffset, isNeedScrollAnimation());
            }
        }
    }

    private static final long LYRIC_LINE_SCROLL_DELAY = 500;

    /***
     * 设置需要滚动的歌词偏移量
     */
    public void setScrollOffsetAnimated(float scrollOffset, boolean needAnimation) {
        if (waitingScroll) {
            return;
        }
        if (!needAnimation) {
            float old = this.scrollOffset;
            setScrollOffset(scrollOffset);
            onScrollOffsetChanged(old - this.scrollOffset);
            invalidateView();
            return;
        }

        if (scrollOffset == 0) {
            return;
        }
        if (!scrolling || fastScroll) {
            final float target = this.scrollOffset + scrollOffset;
            if (!scroller.isFinished()) {
                scrolling = false;
                float old = this.scrollOffset;
                setScrollOffset(scroller.getFinalY());
                onScrollOffsetChanged(old - this.scrollOffset);
                scroller.abortAnimation();
            }
            scrolling = true;
            scroller.startScroll(0, (int) this.scrollOffset, 0, (int) (target - this.scrollOffset), fastScroll ? 60 : 500);
            invalidateView();
        }
    }

    /**
     * Ignored until data exists and during a seek. While nothing scrolls or is touched, a line
     * change redraws everything; on API 21 and later, staying on the same line redraws only that
     * line's strip before scrolling to it. currentIndex updates even during user scrolls.
     */
    @Override
    public void updatePlayTime(long playTime) {
        if (!hasData || lyricData == null || seeking) {
            return;
        }
        if (cellViews.size() <= 0) {
            return;
        }
        this.playTime = playTime;

        final int newIndex = findCellIndexAt(playTime);

        if (!scrolling && !touching && !flingBlocked) {


            if (currentIndex < 0 || currentIndex != newIndex) {
                invalidateView();
            } else {
                if (Build.VERSION.SDK_INT < 21) {
                    invalidateView();
                } else {
                    // 仍在同一行时只刷新该行的区域
                    LyricLine cellView = cellViews.get(newIndex);
                    if (cellView != null) {

                        int left = 0;
                        int top = (int) (startOffset + cellView.getTop() - scrollOffset);
                        int right = left + getWidth();
                        int bottom = (int) (top + cellView.getCellHeight());
                        invalidateRect(left, top, right, bottom);
                    }
                }
            }

            scrollToCell(newIndex);
        }
        currentIndex = newIndex;
    }

    /**
     * Partial redraw, posted when called off the main thread.
     */
    public void invalidateRect(int left, int top, int right, int bottom) {
        if (isMainThread()) {
            invalidate(left, top, right, bottom);
        } else {
            postInvalidate(left, top, right, bottom);
        }
    }

    @Override
    public void requestRedraw() {
        invalidateView();
    }

    @Override
    public void onContentChanged() {

    }

    @Override
    public boolean isNormalDrawMode() {
        return true;
    }

    /**
     * Caps the scale so the enlarged content fits its cell: content 100, cell 110 and fontScale
     * 1.16 give 116 > 110, so the scale is 1.1. The factor runs from 1 to that scale with percent,
     * so 0.5 gives 1.05, and the matrix scales around (px, py) by moving the pivot to the origin
     * and back.
     */
    public final void applyCellScale(LyricLine currentCell, float px, float py, float percent) {

        scaleValue = fontScale;
        if (currentCell.getContentHeight() * scaleValue > currentCell.getCellHeight()) {
            scaleValue = currentCell.getCellHeight() / currentCell.getContentHeight();
        }

        scaleMatrix.reset();

        scaleMatrix.preTranslate(-px, -py);
        scaleMatrix.postScale(percent * (scaleValue - 1) + 1, percent * (scaleValue - 1) + 1);
        scaleMatrix.postTranslate(px, py);
    }


}
