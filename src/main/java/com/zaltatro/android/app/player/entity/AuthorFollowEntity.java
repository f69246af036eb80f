/*
 * An author record that adds a follow flag and status fields, and can be passed through a Parcel.
 * Beyond the parent's data, only isFollowed is parcelled. The star, actor and singerUserId fields
 * come back as defaults after a round trip. The read order in the Parcel constructor must match
 * the write order.
 */
package com.zaltatro.android.app.player.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.android.netmusic.bills.singer.entity.AuthorDetail;

public class AuthorFollowEntity extends AuthorDetail implements Parcelable {
    public boolean isFollowed;
    public int star_status;
    public int tme_star_status;
    public int actor_status;
    public long singerUserId;

    public AuthorFollowEntity() {

    }

    /**
     * The status fields and singerUserId are left out of this string.
     */
    @Override
    public String toString() {
        return "AuthorFollowEntity{"
                + "isFollowed="
                + isFollowed
                + ", author_id="
                + author_id
                + ", is_publish="
                + is_publish
                + ", author_name='"
                + author_name
                + '\''
                + ", avatar='"
                + avatar
                + '\''
                + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The boolean is written as a byte, 1 or 0, after the parent's fields.
        dest.writeByte(this.isFollowed ? (byte) 1 : (byte) 0);
    }

    public AuthorFollowEntity(Parcel in) {
        // The parent's fields are read first, to mirror the super call that comes first in
        // writeToParcel. The follow byte is read next.
        super(in);
        this.isFollowed = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Creator<AuthorFollowEntity> CREATOR = new Creator<AuthorFollowEntity>() {
        @Override
        public AuthorFollowEntity createFromParcel(Parcel source) {
            return new AuthorFollowEntity(source);
        }

        @Override
        public AuthorFollowEntity[] newArray(int size) {
            return new AuthorFollowEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
