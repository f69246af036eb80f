/*
 * Holds constants for the call hooks. InfoDesc maps a content provider authority, or a whole
 * content URI, to the short name under which a privacy-sensitive access is recorded.
 */
package com.zaltatro.framework.hack;

/**
 * Constants of the system hacks.
 */
public class Const {

    /**
     * 隐私信息的种类：由内容提供者的 authority 得出记录时用的名称。
     */
    public static class InfoDesc {

        /**
         * 已知的隐私数据提供者的名称（联系人、通话记录、短信、日历、媒体库、设置），其他的为 null。
         */
        public static String ofAuthority(String authority) {
            if (authority == null) {
                return null;
            }
            String a = authority.startsWith("content://") ? authority.substring("content://".length()) : authority;
            int slash = a.indexOf('/');
            if (slash >= 0) {
                a = a.substring(0, slash);
            }
            // Matching is exact and case-sensitive, so any authority not listed, including those
            // of other apps' providers, yields null.
            switch (a) {
                case "com.android.contacts":
                case "contacts":
                    return "contacts";
                case "call_log":
                    return "calllog";
                case "sms":
                case "mms":
                case "mms-sms":
                    return "sms";
                case "com.android.calendar":
                    return "calendar";
                case "media":
                    return "media";
                case "settings":
                    return "settings";
                default:
                    return null;
            }
        }
    }
}
