package com.zaltatro.dj.amplituda;
public class Amplituda {}
