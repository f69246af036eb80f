/*
 * Models a song-list tag that Gson fills from JSON keys such as tag_id and son, and that Android
 * can pass between components as a Parcelable. Tags nest through the children list, which is
 * parceled recursively. Equality and hashing use only tagId and tagName.
 */
package com.zaltatro.dj.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import dj.support.data.entity.creator.SongListTagCreator;

import java.util.List;
import java.util.Objects;

public class SongListTag implements Parcelable,Cloneable {
    public static final Parcelable.Creator<SongListTag> CREATOR = new SongListTagCreator();
    public String tagKey;
    @SerializedName("parent_id")
    public int parentId;
    @SerializedName("sort")
    public int sort;
    @SerializedName("son")
    public List<SongListTag> children;
    @SerializedName("tag_id")
    public int tagId;
    @SerializedName("tag_name")
    public String tagName;
    public boolean selected;
    public boolean hot;
    public String extraInfo;
    public int type;

    public SongListTag() {

    }

    /**
     * Only name and id are set, so parentId stays 0, unlike createRecommend.
     */
    public static SongListTag create(String tagName, int tagId) {
        SongListTag songListTag = new SongListTag();
        songListTag.tagName = tagName;
        songListTag.tagId = tagId;
        return songListTag;
    }

    public static SongListTag createRecommend() {
        SongListTag songListTag = new SongListTag();
        songListTag.tagId = 0;
        songListTag.tagName = "推荐";
        songListTag.sort = 0;
        songListTag.parentId = -1;
        return songListTag;
    }

    public boolean isSystemTag() {
        // A null name counts as not a system tag instead of throwing.
        if (tagName == null) {
            return false;
        }
        return (tagName.equals("推荐") || tagName.equals("最新") || tagName.equals("关注"));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing exact classes means a subclass instance never equals a SongListTag.
        if (obj == null || SongListTag.class != obj.getClass()) {
            return false;
        }
        SongListTag songListTag = (SongListTag) obj;
        return tagId == songListTag.tagId && Objects.equals(tagName, songListTag.tagName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(tagId, tagName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The order must match the Parcel constructor; tagKey, selected, hot and type are not
        // written, so they come back as defaults after a round trip.
        parcel.writeInt(this.tagId);
        parcel.writeInt(this.parentId);
        parcel.writeInt(this.sort);
        parcel.writeString(this.tagName);
        parcel.writeTypedList(this.children);
        parcel.writeString(this.extraInfo);
    }

    public SongListTag(Parcel parcel) {
        this.tagId = parcel.readInt();
        this.parentId = parcel.readInt();
        this.sort = parcel.readInt();
        this.tagName = parcel.readString();
        // Each child is rebuilt through CREATOR, so nested tags are read back at any depth.
        this.children = parcel.createTypedArrayList(CREATOR);
        this.extraInfo = parcel.readString();
    }

    @Override
    public SongListTag clone() {
        SongListTag newSongListTag = null;
        try {
            // Object.clone copies fields shallowly, so the clone and the original share one
            // children list.
            newSongListTag = (SongListTag) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return newSongListTag;
    }
}
