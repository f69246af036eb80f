package com.zaltatro.common.player.utils;
public class IntelDJSongTagUtils {}
