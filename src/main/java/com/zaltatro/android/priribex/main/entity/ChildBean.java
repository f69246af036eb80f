/*
 * Parcelable holder of titles, counts, timestamps and other fields. writeToParcel and
 * CREATOR.createFromParcel form one wire format, writing and reading each field in the same fixed
 * order with the matching type. Adding, removing or reordering a field in one method but not the
 * other shifts every later value.
 */
package com.zaltatro.android.priribex.main.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ChildBean implements Parcelable {


    public String title;
    public String subtitle;
    public int type;
    public int status;
    public int role;
    public String icon;
    public String background;
    public String cover;
    public String brief;
    public int rank;
    public int score;
    public int level;
    public int memberCount;
    public int onlineCount;
    public int maxCount;
    public int joinLimit;
    /**
     * The -1 here and the mode default of 4 (binary 100) apply only to a bean built directly,
     * because createFromParcel overwrites both with the parcelled values.
     */
    public int permission = -1;
    public int mode = 0b00000100;
    public String link;
    /**
     * Initialised non-null because createFromParcel fills this existing list in place with
     * readStringList rather than assigning a new one.
     */
    public ArrayList<String> tags = new ArrayList<>();
    public int visits;
    public long createTime;
    public long updateTime;
    public int category;
    public int sortOrder;
    public int auditState;
    public String extra;

    public static final Creator<ChildBean> CREATOR = new Creator<ChildBean>() {

        @Override
        public ChildBean[] newArray(int size) {
            return new ChildBean[size];
        }

        @Override
        public ChildBean createFromParcel(Parcel source) {
            // Built with the no-arg constructor, so every field starts at its declared default
            // before the reads below replace it.
            ChildBean channelInfo = new ChildBean();
            channelInfo.title = source.readString();
            channelInfo.subtitle = source.readString();
            channelInfo.type = source.readInt();
            channelInfo.status = source.readInt();
            channelInfo.role = source.readInt();
            channelInfo.icon = source.readString();
            channelInfo.background = source.readString();
            channelInfo.cover = source.readString();
            channelInfo.brief = source.readString();
            channelInfo.rank = source.readInt();
            channelInfo.score = source.readInt();
            channelInfo.level = source.readInt();
            channelInfo.memberCount = source.readInt();
            channelInfo.onlineCount = source.readInt();
            channelInfo.maxCount = source.readInt();
            channelInfo.joinLimit = source.readInt();
            channelInfo.permission = source.readInt();
            channelInfo.mode = source.readInt();
            channelInfo.link = source.readString();
            // On a fresh bean the list is empty, so this just appends the parcelled strings.
            source.readStringList(channelInfo.tags);
            channelInfo.visits = source.readInt();
            // The two timestamps are longs and must stay paired with writeLong in writeToParcel.
            // Reading them as ints would misalign every later field.
            channelInfo.createTime = source.readLong();
            channelInfo.updateTime = source.readLong();
            channelInfo.category = source.readInt();
            channelInfo.sortOrder = source.readInt();
            channelInfo.auditState = source.readInt();
            channelInfo.extra = source.readString();
            return channelInfo;
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeInt(type);
        dest.writeInt(status);
        dest.writeInt(role);
        dest.writeString(icon);
        dest.writeString(background);
        dest.writeString(cover);
        dest.writeString(brief);
        dest.writeInt(rank);
        dest.writeInt(score);
        dest.writeInt(level);
        dest.writeInt(memberCount);
        dest.writeInt(onlineCount);
        dest.writeInt(maxCount);
        dest.writeInt(joinLimit);
        dest.writeInt(permission);
        dest.writeInt(mode);
        dest.writeString(link);
        // Writes the element count followed by each string, which readStringList in
        // createFromParcel matches.
        dest.writeStringList(tags);
        dest.writeInt(visits);
        dest.writeLong(createTime);
        dest.writeLong(updateTime);
        dest.writeInt(category);
        dest.writeInt(sortOrder);
        dest.writeInt(auditState);
        dest.writeString(extra);
    }
}
