/*
 * Parcelable holder for a group entry keyed by groupId, with display helpers. Identity rests on
 * groupId alone: equals and hashCode ignore every other field. So two beans with the same groupId
 * count as one in sets and list lookups even when their names or counts differ. writeToParcel and
 * createFromParcel share one field order, which differs from the declaration order.
 */
package com.zaltatro.android.priribex.main.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class MiniChildBean implements Parcelable {

    public int groupId;
    public String name;
    public String avatar;
    public int memberCount;
    public int maxMembers;
    public int joinType;
    public int hot;
    public int level;
    public int status;
    public int role;
    /**
     * flag starts at 0 and tags starts non-null. readStringList in createFromParcel fills the
     * existing tags list in place, so it must not be null there.
     */
    public int flag = 0;
    public int sort;
    public List<String> tags = new ArrayList<>();
    public String region;
    public int visibility;
    public int verified;
    public int sortRank;

    public String remark;
    /**
     * These timestamps are ints here, parcelled with writeInt and readInt.
     */
    public int createTime;
    public int updateTime;
    public String intro;
    public String alias;


    public String coverUrl;
    /** Extra enter arguments for this room, handed on when the slide-next page enters it (not parcelled). */
    public android.os.Bundle enterExtra;

    public static final Creator<MiniChildBean> CREATOR = new Creator<MiniChildBean>() {

        @Override
        public MiniChildBean[] newArray(int size) {
            return new MiniChildBean[size];
        }

        @Override
        public MiniChildBean createFromParcel(Parcel source) {
            MiniChildBean channelInfo = new MiniChildBean();
            channelInfo.groupId = source.readInt();
            channelInfo.name = source.readString();
            channelInfo.avatar = source.readString();
            channelInfo.memberCount = source.readInt();
            channelInfo.maxMembers = source.readInt();
            channelInfo.joinType = source.readInt();
            channelInfo.hot = source.readInt();
            channelInfo.level = source.readInt();
            channelInfo.status = source.readInt();
            channelInfo.role = source.readInt();
            channelInfo.flag = source.readInt();
            channelInfo.sort = source.readInt();
            source.readStringList(channelInfo.tags);
            channelInfo.region = source.readString();
            // The read order puts verified right after region, visibility after alias and sortRank
            // last. This mirrors writeToParcel, not the field declarations.
            channelInfo.verified = source.readInt();
            channelInfo.remark = source.readString();
            channelInfo.createTime = source.readInt();
            channelInfo.updateTime = source.readInt();
            channelInfo.intro = source.readString();
            channelInfo.alias = source.readString();
            channelInfo.visibility = source.readInt();
            channelInfo.coverUrl = source.readString();
            channelInfo.sortRank = source.readInt();
            return channelInfo;
        }
    };


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing classes exactly means a subclass instance never equals a MiniChildBean, even
        // with the same groupId.
        if (o == null || MiniChildBean.class != o.getClass()) return false;
        MiniChildBean that = (MiniChildBean) o;
        return groupId == that.groupId;
    }

    @Override
    public int hashCode() {
        // Returns groupId itself, so equal beans share a hash as equals requires; groupId 42
        // hashes to 42.
        return groupId;
    }

    @Override
    public String toString() {
        // Shows only groupId and name. The leading newline puts each bean on its own line when a
        // list of them is printed.
        return "\nMiniChildBean{" +
                "groupId=" + groupId +
                ", name='" + name + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(groupId);
        dest.writeString(name);
        dest.writeString(avatar);
        dest.writeInt(memberCount);
        dest.writeInt(maxMembers);
        dest.writeInt(joinType);
        dest.writeInt(hot);
        dest.writeInt(level);
        dest.writeInt(status);
        dest.writeInt(role);
        dest.writeInt(flag);
        dest.writeInt(sort);
        dest.writeStringList(tags);
        dest.writeString(region);
        dest.writeInt(verified);
        dest.writeString(remark);
        dest.writeInt(createTime);
        dest.writeInt(updateTime);
        dest.writeString(intro);
        dest.writeString(alias);
        dest.writeInt(visibility);
        dest.writeString(coverUrl);
        dest.writeInt(sortRank);
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    /**
     * Prefers alias, falls back to name, and never returns null. An empty alias with name "Lobby"
     * gives "Lobby", and both null gives an empty string.
     */
    public String getDisplayName() {
        if (!TextUtils.isEmpty(alias)) return alias;
        return !TextUtils.isEmpty(name) ? name : "";
    }

    /**
     * Returns an empty string instead of null when intro is null or empty.
     */
    public String getIntro() {
        return !TextUtils.isEmpty(intro) ? intro : "";
    }
}
