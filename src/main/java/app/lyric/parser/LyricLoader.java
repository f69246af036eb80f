package app.lyric.parser;

import app.lyric.download.LyricParseResult;

/**
 * Reads a lyric file into lyric data.
 */
public interface LyricLoader {

    /**
     * @return the parsed lyric, or a result with hasError and its reason when the path is empty,
     * the file is missing or it can't be parsed
     */
    LyricParseResult load(String path);
}
