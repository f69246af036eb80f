package com.zaltatro.common.push;

public enum MessageModule {

	/** 听 Listen **/
    MESSAGE_MODULE_LISTEN("听", "listen"),

    /** 看 Watch **/
    MESSAGE_MODULE_FANXING("看", "watch"),

    /** 唱 Sing **/
    MESSAGE_MODULE_KTV("唱", "sing"),

    /** 玩 Play **/
    MESSAGE_MODULE_GAME("玩", "play");


	public String mName;
	public String mKey;

	MessageModule(String name, String key) {
		mName = name;
		mKey = key;
	}
}
