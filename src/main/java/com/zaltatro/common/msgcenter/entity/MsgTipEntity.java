/*
 * Holds a tip's text, type, list of type ids and flags, parcelled in the order text, type,
 * typeIds, flags.
 */
package com.zaltatro.common.msgcenter.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MsgTipEntity implements Parcelable {
    public String text;
    public int type;
    public int[] typeIds;
    public int flags;

    /**
     * flags is not set here and stays 0 until assigned.
     */
    public MsgTipEntity(String text, int type, int[] typeIds) {
        this.text = text;
        this.type = type;
        this.typeIds = typeIds;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeInt(type);
        dest.writeIntArray(typeIds);
        dest.writeInt(this.flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MsgTipEntity> CREATOR = new Creator<MsgTipEntity>() {
        @Override
        public MsgTipEntity createFromParcel(Parcel source) {
            return new MsgTipEntity(source);
        }

        @Override
        public MsgTipEntity[] newArray(int size) {
            return new MsgTipEntity[size];
        }
    };

    public MsgTipEntity(Parcel in) {
        this.text = in.readString();
        this.type = in.readInt();
        // Reads the array writeIntArray produced; a null typeIds comes back null.
        this.typeIds = in.createIntArray();
        this.flags = in.readInt();
    }
}
