package com.zaltatro.android.gallery.data;
public class MediaItem {}
