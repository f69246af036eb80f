package com.zaltatro.framework.hack.sandbox;
public class SandBoxStrategy {}
