package com.zaltatro.framework.widget;
public class Workspace2 {}
