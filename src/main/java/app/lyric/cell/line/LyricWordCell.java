package app.lyric.cell.line;

import android.content.Context;

import app.lyric.cell.LyricConfig;

/**
 * A lyric line in word mode: each text piece is one sung word, kept whole when the line wraps.
 */
public class LyricWordCell extends LyricLineCell {

    public LyricWordCell(Context context, String[] texts, LyricConfig lyricConfig, int lineIndex) {
        super(context, texts, lyricConfig, lineIndex);
    }
}
