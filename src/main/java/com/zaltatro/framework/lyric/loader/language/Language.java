/*
 * Which text of a lyric line is shown: the original, its translation or its transliteration.
 */
package com.zaltatro.framework.lyric.loader.language;

/**
 * 歌词显示的语言：原文、翻译或音译。
 */
public enum Language {
    Origin,
    Translation,
    Transliteration
}
