/*
 * Holds the WeChat and QQ app ids as constants and hands each out through its own static getter.
 */
package com.zaltatro.common.entity;

/**
 * 第三方开放平台（微信、QQ）给本应用的 AppId，登录、分享与绑定时带上。
 */
public class PlatformKey {

    private static final String WECHAT_APP_ID = "YOUR_APP_ID";
    private static final String QQ_APP_ID = "YOUR_APP_ID";

    public static String wechatAppId() {
        return WECHAT_APP_ID;
    }

    public static String qqAppId() {
        return QQ_APP_ID;
    }
}
