package com.zaltatro.framework.lyric.protocol;
public class LyricAuthorBean {}
