package core.lyric.view.cell.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.Gravity;

import com.zaltatro.framework.lyric.loader.language.Language;
import com.zaltatro.framework.lyric3.util.DrawerMode;

import java.util.ArrayList;
import java.util.List;

import core.lyric.view.cell.drawer.CellDrawer;
import core.lyric.view.cell.fade.ColorFader;
import core.lyric.view.host.LyricViewHost;
import core.lyric.view.host.text.util.TextUtil;

/**
 * One lyric line of a lyric view: its words with their times (relative to the line's start), the
 * optional translation or transliteration, its wrapped rows, its place in the content (top and
 * bottom) and its colours. It draws itself in karaoke style: the part sung by the play time in the
 * front colour, the rest in the not-played colour.
 */
public class LyricLine {

    /** A run of origin words [start, end) drawn on one row. */
    public static final class Row {
        public final int start;
        public final int end;
        public final float width;
        public final String text;

        Row(int start, int end, float width, String text) {
            this.start = start;
            this.end = end;
            this.width = width;
            this.text = text;
        }
    }

    public String[] words;
    public String[] translateWords;
    public String[] transliterationWords;
    public long lineTimeSpan;
    public long startTime;
    public long limitTime;
    public long[] wordStarts;
    public long[] wordEnds;
    public TextPaint paint;
    public Language language;

    public int index;
    public ColorFader colorFader;
    public boolean normalDrawMode = true;
    public DrawerMode drawerMode = DrawerMode.NORMAL;

    public int notPlayColor = 0xffffffff;
    public int playedColor = 0xffffffff;
    public int playFrontColor = 0xffffffff;
    public int alpha = 255;

    public boolean drawBackground;
    public int backgroundColor;
    public boolean drawForeground;
    public int foregroundColor;

    public List<Row> rows = new ArrayList<Row>();
    public List<String> secondRows = new ArrayList<String>();

    public float paddingTop;
    public float paddingBottom;
    public float rowMargin;
    public float cellWidth;
    public float width;
    public int viewWidth;
    public boolean measured;

    public float top;
    public float bottom;
    public float cellHeight;
    /** A height set by the view (setHeight) that overrides the measured one; -1 when none. */
    public float fixedHeight = -1;

    public LyricLine(String[] words, String[] translateWords, String[] transliterationWords, long lineTimeSpan, long startTime, long limitTime,
                     long[] wordStarts, long[] wordEnds, TextPaint paint, Language language) {
        this.words = words != null ? words : new String[0];
        this.translateWords = translateWords;
        this.transliterationWords = transliterationWords;
        this.lineTimeSpan = lineTimeSpan;
        this.startTime = startTime;
        this.limitTime = limitTime;
        this.wordStarts = wordStarts;
        this.wordEnds = wordEnds;
        this.paint = paint;
        this.language = language != null ? language : Language.Origin;
    }

    /**
     * Replaces the text and times, keeping colours, modes and the last layout's parameters; the
     * rows are laid out again when the line was measured before.
     */
    public void updateLyric(String[] words, String[] translateWords, String[] transliterationWords, long startTime, long[] wordStarts, long[] wordEnds) {
        this.words = words != null ? words : new String[0];
        this.translateWords = translateWords;
        this.transliterationWords = transliterationWords;
        this.startTime = startTime;
        this.wordStarts = wordStarts;
        this.wordEnds = wordEnds;
        if (measured) {
            measureHeight();
        }
    }

    // ---- times ----

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return startTime + lineTimeSpan;
    }

    /** The next line's start time (Integer.MAX_VALUE for the last line). */
    public long getLimitTime() {
        return limitTime;
    }

    public long getDuration() {
        return lineTimeSpan;
    }

    // ---- layout ----

    /**
     * Wraps the words into rows of at most cellWidth and works out the line's height:
     * paddingTop, the origin rows, then (for a translation or transliteration language) the second
     * text's rows, each separated by rowMargin, then paddingBottom.
     */
    public void measureLayout(float paddingTop, float paddingBottom, float rowMargin, float cellWidth, float width, int viewWidth) {
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;
        this.rowMargin = rowMargin;
        this.cellWidth = cellWidth;
        this.width = width;
        this.viewWidth = viewWidth;
        this.measured = true;
        measureHeight();
    }

    /** Lays the rows out again with the last layout's parameters (e.g. after a language change). */
    public void measureHeight() {
        rows.clear();
        secondRows.clear();
        float maxWidth = cellWidth > 0 ? cellWidth : Float.MAX_VALUE;
        int rowStart = 0;
        float rowWidth = 0;
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < words.length; i++) {
            float w = TextUtil.getTextWidth(paint, words[i]);
            if (i > rowStart && rowWidth + w > maxWidth) {
                rows.add(new Row(rowStart, i, rowWidth, text.toString()));
                rowStart = i;
                rowWidth = 0;
                text.setLength(0);
            }
            rowWidth += w;
            if (words[i] != null) {
                text.append(words[i]);
            }
        }
        if (words.length == 0 || rowStart < words.length) {
            rows.add(new Row(rowStart, words.length, rowWidth, text.toString()));
        }

        String[] second = getSecondWords();
        if (second != null) {
            StringBuilder row = new StringBuilder();
            for (String s : second) {
                if (s == null) {
                    continue;
                }
                if (row.length() > 0 && TextUtil.getTextWidth(paint, row.toString() + s) > maxWidth) {
                    secondRows.add(row.toString());
                    row.setLength(0);
                }
                row.append(s);
            }
            if (row.length() > 0) {
                secondRows.add(row.toString());
            }
        }
        cellHeight = paddingTop + getTextHeight() + paddingBottom;
    }

    /** The translation or transliteration shown under the line for the current language, or null. */
    public String[] getSecondWords() {
        if (language == Language.Translation) {
            return translateWords;
        } else if (language == Language.Transliteration) {
            return transliterationWords;
        }
        return null;
    }

    public float getFontHeight() {
        return TextUtil.getFontHeight(paint);
    }

    /** Height of the text rows alone, without the line's top and bottom padding. */
    public float getTextHeight() {
        int count = rows.size() + secondRows.size();
        if (count == 0) {
            return 0;
        }
        return count * getFontHeight() + (count - 1) * rowMargin;
    }

    public float getContentHeight() {
        return getTextHeight();
    }

    public float getCellHeight() {
        return fixedHeight >= 0 ? fixedHeight : cellHeight;
    }

    public float getHeight() {
        return getCellHeight();
    }

    public void setHeight(float height) {
        this.fixedHeight = height;
    }

    public void setPosition(float top, float bottom) {
        this.top = top;
        this.bottom = bottom;
    }

    public float getTop() {
        return top;
    }

    public float getOffsetY() {
        return top;
    }

    public float getBottom() {
        return bottom;
    }

    /** Content offset of the row that holds the word sung at the time (the line's top before it starts). */
    public float getOffsetAt(long time) {
        int row = findRowAt(time);
        return top + row * (getFontHeight() + rowMargin);
    }

    public int findRowAt(long time) {
        long elapsed = time - startTime;
        if (elapsed <= 0 || rows.size() <= 1) {
            return 0;
        }
        for (int r = 0; r < rows.size(); r++) {
            Row row = rows.get(r);
            if (row.end > 0 && elapsed < getWordEnd(row.end - 1)) {
                return r;
            }
        }
        return rows.size() - 1;
    }

    // ---- karaoke progress ----

    public long getWordStart(int i) {
        if (wordStarts != null && i < wordStarts.length) {
            return wordStarts[i];
        }
        return words.length == 0 ? 0 : lineTimeSpan * i / words.length;
    }

    public long getWordEnd(int i) {
        if (wordEnds != null && i < wordEnds.length) {
            return wordEnds[i];
        }
        return words.length == 0 ? lineTimeSpan : lineTimeSpan * (i + 1) / words.length;
    }

    /** Width of the row's text sung by the time: whole words already ended, plus the sung share of the current word. */
    public float getSungWidth(Row row, long time) {
        long elapsed = time - startTime;
        float sung = 0;
        for (int i = row.start; i < row.end; i++) {
            float w = TextUtil.getTextWidth(paint, words[i]);
            long s = getWordStart(i);
            long e = getWordEnd(i);
            if (elapsed >= e) {
                sung += w;
            } else if (elapsed > s && e > s) {
                sung += w * (elapsed - s) / (float) (e - s);
                break;
            } else {
                break;
            }
        }
        return sung;
    }

    // ---- drawing ----

    public int fade(int color) {
        return colorFader != null ? colorFader.fade(color, alpha) : color;
    }

    public float rowX(float rowWidth, int paddingLeft, int paddingRight, LyricViewHost host) {
        float contentWidth = host.getWidth() - paddingLeft - paddingRight;
        int gravity = host.getGravity();
        if (gravity == Gravity.LEFT) {
            return paddingLeft;
        } else if (gravity == Gravity.RIGHT) {
            return paddingLeft + contentWidth - rowWidth;
        }
        return paddingLeft + (contentWidth - rowWidth) / 2;
    }

    public int restColor(long playTime, LyricViewHost host) {
        if (host.isShowPlayedColor() && playTime >= getEndTime()) {
            return playedColor;
        }
        return notPlayColor;
    }

    /** Draws the wrapped rows; the current line gets its sung part in the front colour. */
    public void drawNormal(Canvas canvas, int paddingLeft, int paddingRight, float top, long playTime, LyricViewHost host, boolean isCurrent) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float fontHeight = getFontHeight();
        float y = top + paddingTop;
        for (Row row : rows) {
            float x = rowX(row.width, paddingLeft, paddingRight, host);
            drawKaraokeText(canvas, row, row.text, x, y, y - fm.ascent, fontHeight, playTime, host, isCurrent);
            y += fontHeight + rowMargin;
        }
        drawSecondRows(canvas, paddingLeft, paddingRight, y, fm, fontHeight, host);
    }

    /** Draws the whole line on one row, shifted sideways so that the sung point stays in view. */
    public void drawMarquee(Canvas canvas, int paddingLeft, int paddingRight, float top, long playTime, LyricViewHost host, boolean isCurrent) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float fontHeight = getFontHeight();
        StringBuilder text = new StringBuilder();
        float textWidth = 0;
        for (String w : words) {
            if (w != null) {
                text.append(w);
                textWidth += TextUtil.getTextWidth(paint, w);
            }
        }
        Row whole = new Row(0, words.length, textWidth, text.toString());
        float contentWidth = host.getWidth() - paddingLeft - paddingRight;
        float x;
        if (textWidth <= contentWidth) {
            x = rowX(textWidth, paddingLeft, paddingRight, host);
        } else {
            float shift = isCurrent ? getSungWidth(whole, playTime) - contentWidth / 2 : 0;
            shift = Math.max(0, Math.min(shift, textWidth - contentWidth));
            x = paddingLeft - shift;
        }
        float y = top + paddingTop;
        canvas.save();
        canvas.clipRect(paddingLeft, top, paddingLeft + contentWidth, top + getCellHeight());
        drawKaraokeText(canvas, whole, whole.text, x, y, y - fm.ascent, fontHeight, playTime, host, isCurrent);
        canvas.restore();
        drawSecondRows(canvas, paddingLeft, paddingRight, y + fontHeight + rowMargin, fm, fontHeight, host);
    }

    public void drawCustom(Canvas canvas, int paddingLeft, int paddingRight, float top, long playTime, LyricViewHost host, boolean isCurrent, CellDrawer cellDrawer) {
        if (cellDrawer != null) {
            cellDrawer.draw(canvas, this, paddingLeft, paddingRight, top, playTime, host, isCurrent);
        } else {
            drawNormal(canvas, paddingLeft, paddingRight, top, playTime, host, isCurrent);
        }
    }

    public void drawKaraokeText(Canvas canvas, Row row, String text, float x, float rowTop, float baseline, float fontHeight, long playTime,
                                LyricViewHost host, boolean isCurrent) {
        paint.setTextAlign(Paint.Align.LEFT);
        if (!isCurrent) {
            paint.setColor(fade(restColor(playTime, host)));
            canvas.drawText(text, x, baseline, paint);
            return;
        }
        float sung = getSungWidth(row, playTime);
        paint.setColor(fade(notPlayColor));
        canvas.drawText(text, x, baseline, paint);
        if (sung > 0) {
            canvas.save();
            canvas.clipRect(x, rowTop, x + sung, rowTop + fontHeight);
            paint.setColor(fade(playFrontColor));
            canvas.drawText(text, x, baseline, paint);
            canvas.restore();
        }
    }

    public void drawSecondRows(Canvas canvas, int paddingLeft, int paddingRight, float y, Paint.FontMetrics fm, float fontHeight, LyricViewHost host) {
        paint.setColor(fade(notPlayColor));
        for (String row : secondRows) {
            float w = TextUtil.getTextWidth(paint, row);
            canvas.drawText(row, rowX(w, paddingLeft, paddingRight, host), y - fm.ascent, paint);
            y += fontHeight + rowMargin;
        }
    }
}
