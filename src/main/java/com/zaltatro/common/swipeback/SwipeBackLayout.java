package com.zaltatro.common.swipeback;
public class SwipeBackLayout {}
