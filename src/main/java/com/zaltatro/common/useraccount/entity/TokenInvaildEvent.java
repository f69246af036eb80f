/*
 * Records where an invalid token was found. The constants name the known sources, but the
 * constructor stores any string as given without checking it against them.
 */
package com.zaltatro.common.useraccount.entity;

public class TokenInvaildEvent {
    public final static String SELF_USER_CENTER = "self_user_center";
    public final static String FRIEND_PAGE = "friend_page";
    public final static String MSG_REALTIMEPUSH_FAIL = "msg_realtimepush_fail";
    public final static String MSG_GET_KGMUSICSPRIVILEGE_FAIL = "msg_get_kgmusicsprivilege_fail";

    public String source;

    public TokenInvaildEvent(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }
}
