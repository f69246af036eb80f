package com.zaltatro.framework.hack;
public class MethodReplace {}
