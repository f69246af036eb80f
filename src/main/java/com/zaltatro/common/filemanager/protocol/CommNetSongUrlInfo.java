package com.zaltatro.common.filemanager.protocol;
public class CommNetSongUrlInfo {}
