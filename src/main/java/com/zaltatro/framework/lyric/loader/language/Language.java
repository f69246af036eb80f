package com.zaltatro.framework.lyric.loader.language;
public class Language {}
