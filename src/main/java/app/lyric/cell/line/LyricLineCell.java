package app.lyric.cell.line;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.zaltatro.framework.lyric.loader.language.Language;
import com.zaltatro.framework.lyric4.cell.Cell;

import app.lyric.cell.LyricConfig;
import lyric.cell.text.TextLayouter;
import lyric.cell.text.TextLine;
import lyric.cell.text.WrappingLayouter;

/**
 * One lyric line: its text pieces are wrapped to the cell's width and drawn line under line in
 * the configured colour, aligned centre, left or right. The measured height is the wrapped lines'
 * height plus the insets, as CellGroup stacks its children by it.
 */
public class LyricLineCell extends Cell implements AlignableCell {

    public static final int ALIGN_CENTER = 0;
    public static final int ALIGN_LEFT = 1;
    public static final int ALIGN_RIGHT = 2;

    public final String[] texts;
    public final LyricConfig lyricConfig;
    public Language language = Language.Origin;
    public int alignment = ALIGN_CENTER;
    public float textSize;
    public float scale = 1f;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public TextLayouter layouter = new WrappingLayouter();
    public TextLine[] textLines = new TextLine[0];

    public LyricLineCell(Context context, String[] texts, LyricConfig lyricConfig, int lineIndex) {
        super(context);
        this.texts = texts != null ? texts : new String[0];
        this.lyricConfig = lyricConfig;
        this.textSize = lyricConfig.getTextSize();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(1f);
        setLineIndex(lineIndex);
    }

    public LyricConfig getLyricConfig() {
        return lyricConfig;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setLanguage(Language language) {
        this.language = language;
    }

    public Language getLanguage() {
        return language;
    }

    @Override
    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    /** The text paint at the cell's size, colour and alpha. */
    public Paint getPaint() {
        paint.setTextSize(textSize * scale);
        paint.setColor(lyricConfig.getColor());
        paint.setAlpha(getAlpha());
        return paint;
    }

    /** The outline paint, in the text paint's current size and colour. */
    public Paint getStrokePaint() {
        strokePaint.setTextSize(paint.getTextSize());
        strokePaint.setColor(paint.getColor());
        return strokePaint;
    }

    /** The texts laid out; subclasses join the pieces their own way. */
    public String[] getLayoutTexts() {
        return texts;
    }

    public Paint getLayoutPaint() {
        return getPaint();
    }

    @Override
    public void onMeasure(int width, int height) {
        int contentWidth = Math.max(0, width - getInsetLeft() - getInsetRight());
        textLines = layouter.layout(getLayoutTexts(), contentWidth, getLayoutPaint(), 1f);
        float linesHeight = 0;
        for (TextLine line : textLines) {
            linesHeight += line.getHeight();
        }
        setDrawPosition(width, (int) Math.ceil(linesHeight) + getInsetTop() + getInsetBottom());
    }

    @Override
    public void onPlace(int baseX, int baseY, float progress) {
        onMeasure(baseX, baseY);
    }

    @Override
    public void onScale(int baseX, int baseY, float scale) {
        this.scale = scale;
        onMeasure(baseX, baseY);
    }

    @Override
    public void onLayout(int left, int top, int right, int bottom) {
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!visible) {
            return;
        }
        Paint textPaint = getPaint();
        Rect content = getContentBounds();
        float top = content.top;
        for (TextLine line : textLines) {
            String text = line.getText() != null ? line.getText() : "";
            float x;
            if (alignment == ALIGN_LEFT) {
                x = content.left;
            } else if (alignment == ALIGN_RIGHT) {
                x = content.right - line.getWidth();
            } else {
                x = content.left + (content.width() - line.getWidth()) / 2f;
            }
            // The line's baseline offset centres the glyphs in the line's height.
            float y = top + line.getHeight() / 2f + line.getBaseline();
            drawTextLine(canvas, line, text, x, y, textPaint, 0, text.length(), null);
            top += line.getHeight();
        }
    }

    @Override
    public void onDrawWithProgress(Canvas canvas, float progress) {
        onDraw(canvas);
    }

    /**
     * Draws one wrapped line from start to end; hlRegion, when given, is the part sung so far.
     */
    public void drawTextLine(Canvas canvas, TextLine textLine, String text,
                             float x, float y, Paint paint, int start, int end, RectF hlRegion) {
        canvas.drawText(text, start, end, x, y, paint);
    }
}
