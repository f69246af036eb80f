/*
 * Holds one chat group's settings and counters and moves them between Android components as a
 * `Parcelable`. `writeToParcel` and `CREATOR.createFromParcel` must read and write the same 20
 * values in the same order. The reader fills a blank instance through the static two-argument
 * setters, each of which stores the value and returns it. `groupType`, `pendingAction`,
 * `updateTime` and `config` are not parcelled, so a copy rebuilt from a parcel has their defaults.
 * `onlineCount` and `joined` are `volatile`, so writes from one thread are visible to reads on
 * another without locking.
 */
package com.zaltatro.android.priribex.kuqunchat.entities;

import android.os.Parcel;
import android.os.Parcelable;

import app.priribex.msg.model.SeatListener;

public class KunQunChatGroupInfo implements Parcelable{
    public int groupId;
    public int memberCount;
    /**
     * `volatile` gives cross-thread visibility only. A read-modify-write such as `onlineCount++`
     * is still not atomic.
     */
    public volatile int onlineCount;
    public String groupName;
    public String groupIcon;
    public String notice;
    public int level;

    public int groupType;
    public int category;
    public int mode;
    public boolean forbidden;
    public boolean visible;
    /**
     * Starts at -1 and is not parcelled, so an unparcelled copy is back to -1.
     */
    public int pendingAction = -1;
    public int unreadCount;
    public long createTime;
    public int sortNo;
    public int rank;
    public long lastTime;

    public long updateTime; //更新时间
    public int quota;
    public volatile boolean joined = false;
    public int maxMember; // 最大人数
    /**
     * Created lazily by `updateConfig`; null until that is first called and never parcelled.
     */
    public SeatListener config;
    public int version;


    public int getUnreadCountValue() {
        return unreadCount;
    }

    public static final Parcelable.Creator<KunQunChatGroupInfo> CREATOR
            = new Parcelable.Creator<KunQunChatGroupInfo>() {
        // Read order mirrors `writeToParcel` exactly. Inserting, removing or reordering any read
        // shifts every later value into the wrong field.
        public KunQunChatGroupInfo createFromParcel(Parcel in) {
            KunQunChatGroupInfo holder = new KunQunChatGroupInfo();
            setGroupId(holder, in.readInt());
            setMemberCount(holder, in.readInt());
            setGroupName(holder, in.readString());
            setGroupIcon(holder, in.readString());
            holder.notice = in.readString();
            holder.level = in.readInt();
            setOnlineCount(holder, in.readInt());
            setMode(holder, in.readInt());
            holder.category = in.readInt();
            holder.createTime = in.readLong();
            // Booleans travel as ints: only 1 means true, so any other value reads as false.
            setJoined(holder, in.readInt() == 1);
            setQuota(holder, in.readInt());
            setUnreadCount(holder, in.readInt());
            setLastTime(holder, in.readLong());
            setMaxMember(holder, in.readInt());
            // This slot carries `rank`, written in the same position by `writeToParcel`;
            // `setQuotaValue` stores it into `rank`.
            setQuotaValue(holder, in.readInt());
            setSortNo(holder, in.readInt());
            setForbidden(holder, in.readInt() == 1);
            setVisible(holder, in.readInt() == 1);
            setVersion(holder, in.readInt());
            return holder;
        }

        public KunQunChatGroupInfo[] newArray(int size) {
            return new KunQunChatGroupInfo[size];
        }
    };

    /**
     * The static setters take the target instance first and return the value they stored; the
     * parcel reader uses them.
     */
    public static int setGroupId(final KunQunChatGroupInfo holder, final int a) {
        holder.groupId = a;
        return a;
    }

    public static int setMaxMember(final KunQunChatGroupInfo holder, final int a) {
        holder.maxMember = a;
        return a;
    }

    public static int setMemberCount(final KunQunChatGroupInfo holder, final int a) {
        holder.memberCount = a;
        return a;
    }

    /**
     * Despite its name, this stores into `rank`, not `quota`.
     */
    public static int setQuotaValue(final KunQunChatGroupInfo holder, final int a) {
        holder.rank = a;
        return a;
    }
    public static int setSortNo(final KunQunChatGroupInfo holder, final int a) {
        holder.sortNo = a;
        return a;
    }

    public static int setVersion(final KunQunChatGroupInfo holder, final int a) {
        holder.version = a;
        return a;
    }
    public static int setOnlineCount(final KunQunChatGroupInfo holder, final int a) {
        holder.onlineCount = a;
        return a;
    }

    public static int setMode(final KunQunChatGroupInfo holder, final int a) {
        holder.mode = a;
        return a;
    }

    public void setPendingAction(final int a) {
        pendingAction = a;
    }

    public static int setQuota(final KunQunChatGroupInfo holder, final int a) {
        holder.quota = a;
        return a;
    }
    public static int setUnreadCount(final KunQunChatGroupInfo holder, final int a) {
        holder.unreadCount = a;
        return a;
    }

    public static long setLastTime(final KunQunChatGroupInfo holder, final long a) {
        holder.lastTime = a;
        return a;
    }

    public static String setGroupName(final KunQunChatGroupInfo holder, final String a) {
        holder.groupName = a;
        return a;
    }
    public static String setGroupIcon(final KunQunChatGroupInfo holder, final String a) {
        holder.groupIcon = a;
        return a;
    }

    public static boolean setForbidden(final KunQunChatGroupInfo holder, final boolean b) {
        holder.forbidden = b;
        return b;
    }
    public static boolean setVisible(final KunQunChatGroupInfo holder, final boolean b) {
        holder.visible = b;
        return b;
    }

    public static boolean setJoined(final KunQunChatGroupInfo holder, final boolean a) {
        holder.joined = a;
        return a;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public KunQunChatGroupInfo() {
    }

    public void setGroupIcon(final String a) {
        groupIcon = a;
    }

    public String getGroupIcon() {
        return groupIcon;
    }

    public String getGroupName() {
        return groupName;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setCategory(final int a) {
        category = a;
    }


    public int getMode() {
        return mode;
    }

    public int getVersion() {
        return version;
    }
    public int getPendingAction() {
        return pendingAction;
    }


    public int getRank() {
        return rank;
    }

    public boolean isJoined() {
        return joined;
    }

    public boolean isForbidden() {
        return forbidden;
    }

    public boolean isVisible() {
        return visible;
    }

    public int getMemberCount() {
        return memberCount;
    }



    public void setQuota(int a) {
        quota = a;
    }

    public void setRank(final int a) {
        rank = a;
    }

    public void reserved(int swap) {
    }

    public void setGroupName(String dominateTitle) {
        this.groupName = dominateTitle;
    }

    public void setMemberCount(final int a) {
        memberCount = a;
    }

    public void setJoined(boolean a) {
        this.joined = a;
    }

    /**
     * Only 1 means joined; 0, negatives and any other value set `joined` to false.
     */
    public void updateJoined(int a) {
        if (a == 1) {
            setJoined(true);
        }else{
            setJoined(false);
        }
    }

    public void setLastTime(final long a) {
        lastTime = a;
    }
    public void setMaxMember(final int a) {
        maxMember = a;
    }
    public long getUpdateTime() {
        return updateTime;
    }

    public int getOnlineCount() {
        return onlineCount;
    }

    public void setSortNo(final int a) {
        sortNo = a;
    }

    public void setOnlineCount(final int a) {
        onlineCount = a;
    }


    public void setMode(final int a) {
        mode = a;
    }

    public void setVersion(final int a) {
        version = a;
    }

    public void setForbidden(boolean forbidden) {
        this.forbidden = forbidden;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setUpdateTime(final long a) {
        updateTime = a;
    }

    public void setCreateTime(final long a) {
        createTime = a;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Write order is the contract that `createFromParcel` reads back: 20 values, two of them
        // longs (`createTime`, `lastTime`).
        out.writeInt(groupId);
        out.writeInt(memberCount);
        out.writeString(groupName);
        out.writeString(groupIcon);
        out.writeString(notice);
        out.writeInt(level);
        out.writeInt(onlineCount);
        out.writeInt(mode);
        out.writeInt(category);
        out.writeLong(createTime);
        // Encoded as 1/0 to match the `== 1` test on the reading side.
        out.writeInt(joined ? 1 : 0);
        out.writeInt(quota);
        out.writeInt(unreadCount);
        out.writeLong(lastTime);
        out.writeInt(maxMember);
        out.writeInt(rank);
        out.writeInt(sortNo);
        out.writeInt(forbidden ? 1 : 0);
        out.writeInt(visible ? 1 : 0);
        out.writeInt(version);
    }


    /**
     * Creates the `SeatListener` on first use, then always calls `onSeatLeft(max)` before
     * `onSeatJoined(crtOnline)` on it.
     */
    public void updateConfig(final int max, final int crtOnline) {
        if (config == null) {
            config = new SeatListener();
        }
        config.onSeatLeft(max);
        config.onSeatJoined(crtOnline);
    }

    public void reservedOther(int swap) {

    }
}
