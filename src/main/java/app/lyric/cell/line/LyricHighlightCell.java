package app.lyric.cell.line;

import android.content.Context;

import app.lyric.cell.LyricConfig;

/**
 * A line of a highlight lyric (type 2): the cell's highlighted flag marks the line being sung,
 * which subclasses draw over when the config enables highlighting.
 */
public class LyricHighlightCell extends LyricLineCell {

    public LyricHighlightCell(Context context, String[] texts, LyricConfig lyricConfig, int lineIndex) {
        super(context, texts, lyricConfig, lineIndex);
    }
}
