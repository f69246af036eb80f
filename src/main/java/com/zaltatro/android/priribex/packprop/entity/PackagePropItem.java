/*
 * Models one backpack prop as parsed with Gson annotations: counts, type, display text, status,
 * timing values, and two optional nested beans for extra styling and gift pricing. Only typeName
 * and ExtraBean.backgroundUrl carry @SerializedName. Each other field is matched to a key spelled
 * exactly like the field. clone makes a copy that owns its own nested beans, so editing a copy's
 * extra or gift_info leaves the original untouched.
 */
package com.zaltatro.android.priribex.packprop.entity;

import com.google.gson.annotations.SerializedName;
import com.zaltatro.fanxing.base.entity.PtcBaseEntity;

/**
 * 我要说点什么：背包道具实体
 *
 */
public class PackagePropItem implements PtcBaseEntity, Cloneable {

    public int id;
    public int prop_id;
    public int prop_num;
    public int type;
    /**
     * Maps the key type_name onto typeName; every other field here uses its own name as the key.
     */
    @SerializedName("type_name")
    public String typeName;
    public String name;
    public String icon;
    public String desc;
    public int status;
    public int action;
    public int starttime;
    public int validtime;
    public int expiretime;
    public int providetime;
    public ExtraBean extra;
    public GiftInfoBean gift_info;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getProp_id() {
        return prop_id;
    }

    public void setProp_id(int prop_id) {
        this.prop_id = prop_id;
    }

    public int getProp_num() {
        return prop_num;
    }

    public void setProp_num(int prop_num) {
        this.prop_num = prop_num;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getStarttime() {
        return starttime;
    }

    public void setStarttime(int starttime) {
        this.starttime = starttime;
    }

    public int getValidtime() {
        return validtime;
    }

    public void setValidtime(int validtime) {
        this.validtime = validtime;
    }

    public int getExpiretime() {
        return expiretime;
    }

    public void setExpiretime(int expiretime) {
        this.expiretime = expiretime;
    }

    public int getProvidetime() {
        return providetime;
    }

    public void setProvidetime(int providetime) {
        this.providetime = providetime;
    }

    public ExtraBean getExtra() {
        return extra;
    }

    public void setExtra(ExtraBean extra) {
        this.extra = extra;
    }

    /**
     * The accessor names differ from the field gift_info, so key-based parsing still uses
     * gift_info.
     */
    public GiftInfoBean getGiftInfoBean() {
        return gift_info;
    }

    public void setGiftInfoBean(GiftInfoBean gift_info) {
        this.gift_info = gift_info;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies every field but shares the nested objects, so the two beans are
        // cloned separately below. A new mutable reference field added later needs the same
        // treatment.
        PackagePropItem clone = (PackagePropItem) super.clone();
        // Either nested bean may be null; a null stays null in the copy.
        if (extra != null) {
            clone.extra = (ExtraBean) extra.clone();
        }
        if (gift_info != null) {
            clone.gift_info = (GiftInfoBean) gift_info.clone();
        }
        return clone;
    }

    /**
     * A shallow clone is enough here because every field is a String, which cannot be changed in
     * place.
     */
    public static class ExtraBean implements PtcBaseEntity, Cloneable {

        public String rgb;
        public String bubble;
        /**
         * Maps the key background_url onto backgroundUrl; the other fields keep their snake_case
         * names as keys.
         */
        @SerializedName("background_url")
        public String backgroundUrl;
        public String headwear;
        public String background_id;
        public String jump_url;

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }

    /**
     * Only int fields, so Object.clone yields a fully independent copy.
     */
    public static class GiftInfoBean implements PtcBaseEntity, Cloneable {

        public int gift_id;
        public int coins;

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }
}
