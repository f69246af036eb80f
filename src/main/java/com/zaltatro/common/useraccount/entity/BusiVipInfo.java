/*
 * Holds one business VIP record for an account and carries it between Android components as a
 * Parcelable. Two checks decide whether the record is the DJ music package and whether it grants
 * VIP. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.zaltatro.common.useraccount.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BusiVipInfo implements Parcelable {
    public static final String DJ_BUSI_TYPE = "djmusic";
    public static final String DJ_PRODUCT_TYPE = "music";
    /**
     * Rebuilds an instance through the Parcel constructor, which reads the fields in the order
     * writeToParcel wrote them.
     */
    public static final Parcelable.Creator<BusiVipInfo> CREATOR = new Creator<BusiVipInfo>() {
        public BusiVipInfo createFromParcel(Parcel source) {
            return new BusiVipInfo(source);
        }

        public BusiVipInfo[] newArray(int size) {
            return new BusiVipInfo[size];
        }
    };
    /**
     * The value 1 marks VIP; isDJMusicVip treats any other value, including the default 0, as not
     * VIP.
     */
    public int is_vip = 0;
    public String vip_clearday;
    public String busi_type = DJ_BUSI_TYPE;
    public String product_type = "djmusic";
    public String vip_begin_time;
    public String vip_end_time;
    /**
     * This field is not written to or read from the parcel, so an instance built by CREATOR has it
     * null.
     */
    public Quota vip_limit_quota;

    public BusiVipInfo() {
    }

    public boolean isDJMusicVip() {
        return isDjMusicPackageBusiInfo() && this.is_vip == 1;
    }

    /**
     * Calling equals on the constants means a null busi_type or product_type gives false rather
     * than throwing.
     */
    public boolean isDjMusicPackageBusiInfo() {
        return DJ_BUSI_TYPE.equals(this.busi_type) && DJ_PRODUCT_TYPE.equals(this.product_type);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * product_type is written before busi_type; the Parcel constructor must read in this same
     * order or the two values swap.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.is_vip);
        dest.writeString(this.product_type);
        dest.writeString(this.busi_type);
        dest.writeString(this.vip_begin_time);
        dest.writeString(this.vip_end_time);
        dest.writeString(this.vip_clearday);
    }

    public BusiVipInfo(Parcel in) {
        this.is_vip = in.readInt();
        this.product_type = in.readString();
        this.busi_type = in.readString();
        this.vip_begin_time = in.readString();
        this.vip_end_time = in.readString();
        this.vip_clearday = in.readString();
    }

    /**
     * Both day and total start at NO_QUOTA (-1), which marks no quota.
     */
    public static class Quota {
        public static final int NO_QUOTA = -1;
        public int day = -1;
        public int total = -1;

        public Quota() {
        }
    }
}
