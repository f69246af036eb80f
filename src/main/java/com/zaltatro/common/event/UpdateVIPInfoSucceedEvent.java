/*
 * Event carrying a string type, with UPDATE_VIP_INFO_SUCCEED as the predefined value.
 */
package com.zaltatro.common.event;

//可以更新VIP信息了
public class UpdateVIPInfoSucceedEvent {
    public static String UPDATE_VIP_INFO_SUCCEED = "update_vip_info_succeed";
    public String type;
    public UpdateVIPInfoSucceedEvent(String type) {
        this.type = type;
    }
}
