/*
 * The reply to using a pack prop. The nesting runs data → UseResult (prop type, timestamp) →
 * BoxInfoBean → Accumulation. Every level may be null if the source omitted it. Accumulation is
 * defined here but is referenced from BoxInfoBean.
 */
package com.zaltatro.android.priribex.packprop.entity;

import com.zaltatro.fanxing.base.entity.PtcBaseEntity;

public class PackPropUseEntity extends PackPropBaseEntity {


    public static class UseResult implements PtcBaseEntity {

        public int prop_type;
        public BoxInfoBean boxinfo;
        public int timestamp;

        public int getProp_type() {
            return prop_type;
        }

        public void setProp_type(int prop_type) {
            this.prop_type = prop_type;
        }

        /**
         * The accessor names differ from the field boxinfo; code using field names must use
         * boxinfo.
         */
        public BoxInfoBean getBoxInfoBean() {
            return boxinfo;
        }

        public void setBoxInfoBean(BoxInfoBean boxinfo) {
            this.boxinfo = boxinfo;
        }

        public int getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(int timestamp) {
            this.timestamp = timestamp;
        }
    }

    /**
     * Has no accessors; times, daily_cnt and img are read and written as public fields.
     */
    public static class Accumulation implements PtcBaseEntity {

        public int times;
        public int daily_cnt;
        public String img;

    }

    public UseResult data;

    public UseResult getData() {
        return data;
    }

    public void setData(UseResult data) {
        this.data = data;
    }
}
