package com.zaltatro.common.headset;
public class AbstractMediaButtonIntentReceiver {}
