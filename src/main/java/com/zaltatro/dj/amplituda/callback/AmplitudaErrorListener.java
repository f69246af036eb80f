package com.zaltatro.dj.amplituda.callback;
public class AmplitudaErrorListener {}
