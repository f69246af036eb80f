/*
 * Parcelable holder for type, cover, title, pinned and rank. The parcel order is type, cover,
 * title, rank, pinned, which differs from the declaration order and must stay identical in both
 * directions.
 */
package com.zaltatro.android.priribex.main.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupBean implements Parcelable {


    public int type;
    public String cover;
    public String title;
    public boolean pinned;
    public int rank;

    public static final Creator<GroupBean> CREATOR = new Creator<GroupBean>() {

        @Override
        public GroupBean[] newArray(int size) {
            return new GroupBean[size];
        }

        @Override
        public GroupBean createFromParcel(Parcel source) {
            GroupBean channelInfo = new GroupBean();
            channelInfo.type = source.readInt();
            channelInfo.cover = source.readString();
            channelInfo.title = source.readString();
            channelInfo.rank = source.readInt();

            // The boolean travels as an int: writeToParcel writes 1 for true and 0 for false, and
            // only 1 reads back as true.
            channelInfo.pinned = source.readInt() == 1;
            return channelInfo;
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(cover);
        dest.writeString(title);
        dest.writeInt(rank);
        dest.writeInt(pinned ? 1 : 0);
    }

    @Override
    public String toString() {
        // Returns Object's default class-name-and-hash form, not the field values.
        return super.toString();
    }
}
