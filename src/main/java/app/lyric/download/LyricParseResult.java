package app.lyric.download;

import com.zaltatro.framework.lyric.LyricData;

/**
 * What parsing a lyric file gave: the lyric, or the error and where it happened.
 */
public class LyricParseResult {

    /** The parsed lyric; null when parsing failed. */
    public LyricData lyricData;

    /** Path of the lyric file. */
    public String filePath;

    public boolean hasError;

    /** Why the file could not be read (no path, no file, read error). */
    public String errorReason;

    /** Line of the file at which parsing failed; -1 when it did not. */
    public int errorLine = -1;

    public String errorMessage;

    @Override
    public String toString() {
        return "LyricParseResult{filePath=" + filePath + ", hasError=" + hasError + ", errorReason=" + errorReason
                + ", errorLine=" + errorLine + ", errorMessage=" + errorMessage + "}";
    }
}
