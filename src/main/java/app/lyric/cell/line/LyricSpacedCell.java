package app.lyric.cell.line;

import android.content.Context;
import android.graphics.Paint;

import app.lyric.cell.LyricConfig;

/**
 * A lyric line whose pieces are shown with a space between them; the spaces are laid out with
 * getSpacePaint().
 */
public class LyricSpacedCell extends LyricLineCell {

    public LyricSpacedCell(Context context, String[] texts, LyricConfig lyricConfig, int lineIndex) {
        super(context, texts, lyricConfig, lineIndex);
    }

    public Paint getSpacePaint() {
        return getPaint();
    }

    @Override
    public String[] getLayoutTexts() {
        String[] spaced = new String[texts.length];
        for (int i = 0; i < texts.length; i++) {
            spaced[i] = i < texts.length - 1 ? texts[i] + " " : texts[i];
        }
        return spaced;
    }

    @Override
    public Paint getLayoutPaint() {
        return getSpacePaint();
    }
}
