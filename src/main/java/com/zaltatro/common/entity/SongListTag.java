/*
 * Models a song-list tag that Gson fills from JSON keys such as tag_id and tag_name and that
 * Android can pass between components as a Parcelable. Tags nest through the son list. Two local
 * tags, built by createRecommend and createUGC, are recognised only when a fixed id is paired with
 * a fixed name. Equality and hashing use only tagId and tagName, so a parcel round trip or a clone
 * still compares equal to its source.
 */
package com.zaltatro.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * 歌单标签
 */
public class SongListTag implements Parcelable, Cloneable {

    /**
     * Values for type. A tag built in code or read back from a parcel keeps TYPE_SONG_TAG, because
     * the parcel does not carry type.
     */
    public static final int TYPE_SONG_TAG = 0; //歌单标签
    public static final int TYPE_SCENE = 1;    //场景

    /**
     * Local ids for the two built-in tags. isRecommend and isUGc need this id together with the
     * matching name, so a server tag that happens to have id 0 is not treated as the recommend
     * tag.
     */
    public static final int ID_RECOMMEND_LOCAL = 0;
    public static final int ID_UGC_LOCAL = -2;

    /**
     * parentId of a top-level tag, as set by both local factories.
     */
    public static final int PARENT_ID_NONE = -1;

    @SerializedName("tag_id")
    public int tagId;

    @SerializedName("l_tag_type")
    public int type = TYPE_SONG_TAG;

    @Deprecated
    public String tip; //标签的标注

    @Deprecated
    public boolean isCustom;

    @Deprecated
    public boolean showDelete; //是否要展示删除按钮

    @SerializedName("parent_id")
    public int parentId;

    @SerializedName("sort")
    public int sort;

    @SerializedName("tag_name")
    public String tagName;

    @SerializedName("son")
    public List<SongListTag> son;

    public String imgUrl;

    public String showType;

    //默认icon的资源id
    public int defaultResId;

    public static SongListTag createRecommend() {
        SongListTag item = new SongListTag();
        item.tagId = ID_RECOMMEND_LOCAL;
        item.tagName = "推荐";
        item.sort = 0;
        item.parentId = PARENT_ID_NONE;
        return item;
    }

    public static SongListTag createUGC() {
        SongListTag item = new SongListTag();
        item.tagId = ID_UGC_LOCAL;
        item.tagName = "共享嗨曲";
        item.sort = 0;
        item.parentId = PARENT_ID_NONE;
        return item;
    }

    /**
     * Leaves parentId and sort at 0 and type at TYPE_SONG_TAG.
     */
    public static SongListTag createTag(String name, int tagId) {
        SongListTag tag = new SongListTag();
        tag.tagName = name;
        tag.tagId = tagId;
        return tag;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || SongListTag.class != o.getClass())
            return false;
        SongListTag t = (SongListTag) o;
        // Either tag's name may be null.
        return tagId == t.tagId && Objects.equals(tagName, t.tagName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(tagId, tagName);
    }

    /**
     * id和名称都是固定值的为默认值
     *
     * @return true-默认值，false-非默认值
     */
    public boolean isDefault() {
        // The null check comes first because isRecommend and isUGc call tagName.equals. A tag with
        // a local id but any other name is not a default.
        return tagName == null ? false : isRecommend() || isUGc();
    }

    public boolean isRecommend() {
        return tagId == ID_RECOMMEND_LOCAL && tagName.equals("推荐");
    }

    public boolean isUGc() {
        return tagId == ID_UGC_LOCAL && tagName.equals("共享嗨曲");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tagId);
        dest.writeInt(parentId);
        dest.writeInt(sort);
        dest.writeString(tagName);
        // Nested tags are written recursively through this class's own writeToParcel. The Parcel
        // constructor must read these six fields in exactly this order, and any field not written
        // here comes back with its default value.
        dest.writeTypedList(son);
        dest.writeString(imgUrl);
    }

    @Override
    public SongListTag clone() {
        SongListTag o = null;
        try {
            // Shallow copy, so the son list and the strings are shared with the original.
            // Object.clone only throws when Cloneable is missing, and this class implements it, so
            // null is not returned.
            o = (SongListTag) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    public static final Creator<SongListTag> CREATOR = new Creator<SongListTag>() {
        public SongListTag createFromParcel(Parcel source) {
            return new SongListTag(source);
        }

        public SongListTag[] newArray(int size) {
            return new SongListTag[size];
        }
    };

    public SongListTag() {
    }

    public SongListTag(Parcel in) {
        tagId = in.readInt();
        parentId = in.readInt();
        sort = in.readInt();
        tagName = in.readString();
        // Rebuilds the children through CREATOR. A list that was written as null comes back as
        // null, not as an empty list.
        son = in.createTypedArrayList(SongListTag.CREATOR);
        imgUrl = in.readString();
    }
}
