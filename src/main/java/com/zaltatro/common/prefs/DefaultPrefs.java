package com.zaltatro.common.prefs;
public class DefaultPrefs {}
