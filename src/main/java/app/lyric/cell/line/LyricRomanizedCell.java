package app.lyric.cell.line;

import android.content.Context;

import app.lyric.cell.LyricConfig;

/**
 * The transliteration of a lyric line, shown under the original: its syllables spaced apart.
 */
public class LyricRomanizedCell extends LyricSpacedCell {

    public LyricRomanizedCell(Context context, String[] texts, LyricConfig lyricConfig, int lineIndex) {
        super(context, texts, lyricConfig, lineIndex);
    }
}
