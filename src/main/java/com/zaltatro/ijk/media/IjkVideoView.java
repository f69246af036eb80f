package com.zaltatro.ijk.media;
public class IjkVideoView {}
