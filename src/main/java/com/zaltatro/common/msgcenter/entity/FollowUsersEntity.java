/*
 * Holds one follow relation (user id, follower id, timestamp) and moves it between processes as a
 * Parcelable, writing and reading the three longs in one fixed order.
 */
package com.zaltatro.common.msgcenter.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FollowUsersEntity implements Parcelable {
    public long userId;
    public long followerId;
    public long timestamp;

    public FollowUsersEntity() {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.userId);
        dest.writeLong(this.followerId);
        dest.writeLong(this.timestamp);
    }

    public static final Parcelable.Creator<FollowUsersEntity> CREATOR = new Parcelable.Creator<FollowUsersEntity>() {
        public FollowUsersEntity createFromParcel(Parcel source) {
            return new FollowUsersEntity(source);
        }

        public FollowUsersEntity[] newArray(int size) {
            return new FollowUsersEntity[size];
        }
    };

    /**
     * Reads in the same order writeToParcel writes; reordering one side without the other silently
     * swaps the values.
     */
    public FollowUsersEntity(Parcel in) {
        this.userId = in.readLong();
        this.followerId = in.readLong();
        this.timestamp = in.readLong();
    }
}
