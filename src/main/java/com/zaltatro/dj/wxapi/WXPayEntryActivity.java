package com.zaltatro.dj.wxapi;
public class WXPayEntryActivity {}
