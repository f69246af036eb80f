/*
 * Bundles several message arrays into one parcel. The group count is written first, then each
 * array as a typed array, and the reader rebuilds the groups in the same order.
 */
package com.zaltatro.common.msgcenter.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MsgMultiListEntity implements Parcelable {

    public List<MsgEntity[]> groups = new ArrayList<>();

    public MsgMultiListEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int size = groups.size();
        dest.writeInt(size);
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                // writeTypedArray stores each array's length and elements; a null array is written
                // as -1 and createTypedArray returns null for it, so groups can hold null entries
                // after unparcelling.
                dest.writeTypedArray(groups.get(i), 0);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MsgMultiListEntity> CREATOR = new Parcelable.Creator<MsgMultiListEntity>() {
        @Override
        public MsgMultiListEntity createFromParcel(Parcel source) {
            MsgMultiListEntity result = new MsgMultiListEntity();
            int size = source.readInt();
            // A count of zero or less adds no groups and leaves the list empty.
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    MsgEntity[] list = source.createTypedArray(MsgEntity.CREATOR);
                    result.groups.add(list);
                }
            }
            return result;
        }

        @Override
        public MsgMultiListEntity[] newArray(int size) {
            return new MsgMultiListEntity[size];
        }
    };
}
