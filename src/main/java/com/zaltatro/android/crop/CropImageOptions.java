package com.zaltatro.android.crop;
public class CropImageOptions {}
