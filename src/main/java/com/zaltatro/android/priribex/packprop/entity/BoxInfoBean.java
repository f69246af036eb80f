/*
 * Holds the result of opening a box prop: which gift and prop it relates to, a refund amount, an
 * icon reference and accumulation data. It is reached through PackPropUseEntity.UseResult. All
 * fields are public, so code can read or write them directly as well as through the accessors.
 */
package com.zaltatro.android.priribex.packprop.entity;

import com.zaltatro.fanxing.base.entity.PtcBaseEntity;

public class BoxInfoBean implements PtcBaseEntity {

    public int gift_id;
    public int prop_id;
    public int refund;
    public String prop_icon;
    public PackPropUseEntity.Accumulation accumulation;

    public int getGift_id() {
        return gift_id;
    }

    public void setGift_id(int gift_id) {
        this.gift_id = gift_id;
    }

    public int getProp_id() {
        return prop_id;
    }

    public void setProp_id(int prop_id) {
        this.prop_id = prop_id;
    }

    public int getRefund() {
        return refund;
    }

    public void setRefund(int refund) {
        this.refund = refund;
    }

    public String getProp_icon() {
        return prop_icon;
    }

    public void setProp_icon(String prop_icon) {
        this.prop_icon = prop_icon;
    }

    /**
     * Accumulation has a getter but no setter; assign the public field directly to change it.
     */
    public PackPropUseEntity.Accumulation getAccumulation() {
        return accumulation;
    }
}
