package com.zaltatro.dj.business.mixing.lyric;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltatro.framework.lyric.LyricData;
import com.zaltatro.framework.lyric4.MultipleLineLyricView;

import app.util2.ValueUtils;
import app.dj.mixing.lyric.cell.LyricCellAdapter;
import app.lyric.cell.adapter.CellAdapter;

/**
 * Lyric view that tints the lines between a start and an end time. The times are kept in ms and
 * mapped to line indexes; -1 in any of these fields means not set yet.
 */
public class DJSelectedMultiLineLyricView extends MultipleLineLyricView {

    // 区域选择
    public ScrollListener scrollListener;
    public long startMs = -1, endMs = -1;
    public int startIndex = -1, endIndex = -1;
    public int selectedColor = -1;

    /**
     * Simple constructor to use when creating a view from code.
     *
     * @param context The Context the view is running in, through which it can access the current theme, resources, etc.
     */
    public DJSelectedMultiLineLyricView(Context context) {
        super(context);
    }

    /**
     * Constructor that is called when inflating a view from XML. This is called when a view is being constructed from an XML file, supplying
     * attributes that were specified in the XML file.
     * <p>
     * The method onFinishInflate() will be called after all children have been added.
     *
     * @param context The Context the view is running in, through which it can access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    public DJSelectedMultiLineLyricView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Perform inflation from XML and apply a class-specific base style. This constructor of View allows subclasses to use their own base style
     * when they are inflating.
     *
     * @param context  The Context the view is running in, through which it can access the current theme, resources, etc.
     * @param attrs    The attributes of the XML tag that is inflating the view.
     * @param defStyle The default style to apply to this view. If 0, no style will be applied (beyond what is included in the theme). This may
     *                 either be an attribute resource, whose value will be retrieved from the current theme, or an explicit style resource.
     */
    public DJSelectedMultiLineLyricView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void syncLyricTime(long ms) {
        super.syncLyricTime(ms);
    }

    @Override
    public void setLyricData(LyricData lyricData) {
        super.setLyricData(lyricData);
        // Only when both ends are set; the old times are mapped again onto the new rows, since the
        // old indexes may not fit them.
        if (startMs != -1 && endMs != -1) {
            // 设置刷新，重新计算索引
            setStartMs(startMs);
            setEndMs(endMs);
        }
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public int getTextColor() {
        return getAttachInfo().getNormalTextColor();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onLyricScrolled(l, t);
        }
    }

    /**
     * The given adapter is replaced by a LyricCellAdapter over the current lyric data, so each
     * cell can be recoloured as it is drawn.
     */
    @Override
    public void setAdapter(CellAdapter adapter) {
        LyricCellAdapter newAdapter;
        newAdapter = new LyricCellAdapter(getContext(), getLyricData(), getAttachInfo());
        LyricCellAdapter adapter2 = newAdapter;
        adapter2.setCellListener((cell, paint) -> {

            // Tints only a non-empty range (startMs < endMs), and only lines from startIndex to
            // endIndex inclusive.
            if (startMs != -1 && endMs != -1 && startMs <= endMs && startMs != endMs) {

                int index;

                if (startIndex <= (index = cell.getLineIndex()) && index <= endIndex) {
                    paint.setColor(selectedColor);
                }
            }
        });
        adapter = newAdapter;
        super.setAdapter(adapter);
    }

    public void setEndMs(long ms) {
        this.endMs = ms;
        if (getLyricData() != null) {
            endIndex = findLineIndexForEnd(ms, getLyricData().getRowStartTimes(), getLyricData().getRowDurations());
            // Keeps endIndex a valid line index even if the row arrays hold more entries than
            // getLines().
            if (endIndex >= getLyricData().getLines().length) {
                endIndex = getLyricData().getLines().length - 1;
            }
            invalidate();
        }
    }

    public void setOnScrollChangedListener(ScrollListener scrollChangedListener) {
        this.scrollListener = scrollChangedListener;
    }

    public void setStartMs(long startMillsecond) {
        this.startMs = startMillsecond;

        // With no lyric data only the time is kept; setLyricData maps it later once both ends
        // are set.
        if (getLyricData() != null) {
            startIndex = findLineIndexForStart(startMillsecond, getLyricData().getRowStartTimes(), getLyricData().getRowDurations());

            invalidate();
        }
    }

    public void setTextSelectedColor(int color) {
        selectedColor = color;
    }

    /**
     * Returns the first line that ends after sTs. A time in the gap before a line picks that next
     * line. Past the last line it returns the last index; null or empty input returns 0. A missing
     * duration counts as 0. Example: begins {0,3000,6000} with 2000 each and sTs=2500 gives 1.
     */
    public final int findLineIndexForStart(long sTs, long[] lyricIts, long[] lyricDts) {

        if (lyricIts != null && lyricIts.length > 0) {
            for (int i = 0; i < lyricIts.length; i++) {
                long currentLineDt = ValueUtils.getOrDefault(lyricDts, i, 0L);

                if (sTs < (lyricIts[i] + currentLineDt)) {
                    long nextLinePt = ValueUtils.getOrDefault(lyricIts, i + 1, Integer.MAX_VALUE);

                    if (sTs >= nextLinePt) {
                        return i + 1;
                    }

                    return i;
                }
            }

            return Math.max(0, lyricIts.length - 1);
        }

        return 0;
    }

    /**
     * Returns the first line that ends at or after eTs. A time in the gap after a line keeps that
     * line. Past the end it returns the last index; null or empty input returns 0. Example: begins
     * {0,3000,6000} with 2000 each and eTs=2500 gives 0.
     */
    public final int findLineIndexForEnd(long eTs, long[] lyricIts, long[] lyricDts) {

        if (lyricIts != null && lyricIts.length > 0) {
            int i = 0;
            for (; i < lyricIts.length; i++) {
                long currentLineDt = ValueUtils.getOrDefault(lyricDts, i, 0L);

                if (eTs <= (lyricIts[i] + currentLineDt)) {
                    break;
                }

                long nextLinePt = ValueUtils.getOrDefault(lyricIts, i + 1, 0L);

                if (eTs < nextLinePt) {
                    break;
                }
            }

            return i < lyricIts.length ? i : Math.max(0, lyricIts.length - 1);
        }

        return 0;
    }

    public void scrollToStartLine() {
        if (startIndex != -1) {
            scrollToCell(startIndex);
        }
    }

    public interface ScrollListener {
        public void onLyricScrolled(int l, int t);
    }
}
