package com.zaltatro.datacollect;
public class OaidSDKModel {}
