package com.zaltatro.dj.amplituda;
public class ProgressOperation {}
