package com.zaltatro.framework.hack.utils;
public class MD5Util {}
