/*
 * Represents one chat-group member, carries it between Android components as a `Parcelable`, and
 * merges newer data into it. Identity is the user id alone: `equals` and `hashCode` ignore every
 * other field, so two snapshots of the same user are equal. `writeToParcel` and `CREATOR` must
 * agree on the order of 34 values; the reader passes the id to the constructor and fills the rest
 * mostly through static setters that return what they store. `updateFrom` copies a chosen subset
 * of fields from another instance with the same id, the subset picked by a numeric mode.
 * `sortOrder` and `extra` are not parcelled, so an unparcelled copy has -1 and null there.
 */
package com.zaltatro.android.priribex.kuqunchat.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * 聊天群的成员信息
 *
 */

public class PririBexMember implements Parcelable, Cloneable {
    public long userId;//用户ID
    /**
     * Defaults to 3 for members whose role has not been set.
     */
    public int role = 3;//用户角色
    public String name;//用户名称
    public int level;
    public String avatar;
    public String title;
    public String intro;
    public String medal;
    public String honor;
    public String portrait;
    public String badge;
    public long joinTime;
    public int flag;
    /**
     * -1 until set; not parcelled, and also overwritten by several `updateFrom` modes.
     */
    public int sortOrder = -1;
    public int priority;

    public int rank;

    public int status;

    public int type;

    public int vipLevel;

    /**
     * Not parcelled; set only through `setExtra` or `updateFrom` modes 1 and 2.
     */
    public String extra;

    public int contribution;

    public int charm;

    public int kind;

    public int sort;

    public int mute;
    /** 消费等级 */
    @SerializedName("wealth_level")
    public int wealthLevel;

    public int grade;
    
    public int authority;

    public int forbidTime;
    
    public int online;
    
    public String remark;
    public String flagImg;
    public String levelInfo;
    public String nameplate;
    public int nameplateLevel;
    public long activeTime;
    
    /**
     * Static setters take the target first and return the stored value; `CREATOR` uses them to
     * fill a new instance.
     */
    public static String setName(final PririBexMember holder, final String r) {
        holder.name = r;
        return r;
    }
    
    public static int setRole(final PririBexMember holder, final int r) {
        holder.role = r;
        return r;
    }
    
    public static int setLevel(final PririBexMember holder, final int r) {
        holder.level = r;
        return r;
    }
    
    public static String setAvatar(final PririBexMember holder, final String r) {
        holder.avatar = r;
        return r;
    }
    
    public static int setPriority(final PririBexMember holder, final int r) {
        holder.priority = r;
        return r;
    }
    
    public static String setTitle(final PririBexMember holder, final String r) {
        holder.title = r;
        return r;
    }
    
    public static String setIntro(final PririBexMember holder, final String r) {
        // An assignment expression evaluates to the assigned value, so this returns `r` like the
        // two-line setters.
        return holder.intro = r;
    }

    public static String setMedal(final PririBexMember holder, final String medal) {
        return holder.medal = medal;
    }

    public static String setHonor(final PririBexMember holder, final String honor) {
        return holder.honor = honor;
    }

    public static String setPortrait(final PririBexMember holder, final String portrait) {
        return holder.portrait = portrait;
    }

    public static long setJoinTime(final PririBexMember holder, final long r) {
        holder.joinTime = r;
        return r;
    }

    public static int setFlag(final PririBexMember holder, final int r) {
        holder.flag = r;
        return r;
    }
    
    public static int setVipLevel(final PririBexMember holder, final int a) {
        holder.vipLevel = a;
        return a;
    }
    
    public static int setStatus(final PririBexMember holder, final int a) {
        holder.status = a;
        return a;
    }
    
    public static int setRank(final PririBexMember holder, final int a) {
        holder.rank = a;
        return a;
    }
    
    public static int setType(final PririBexMember holder, final int a) {
        holder.type = a;
        return a;
    }
    
    public static String setBadge(final PririBexMember holder, final String a) {
        return holder.badge = a;
    }
    
    public static int setContribution(final PririBexMember holder, final int a) {
        holder.contribution = a;
        return a;
    }
    
    public static int setKind(final PririBexMember holder, final int a) {
        holder.kind = a;
        return a;
    }
    
    public static int setSort(final PririBexMember holder, final int a) {
        holder.sort = a;
        return a;
    }
    
    public static int setMute(final PririBexMember holder, final int a) {
        holder.mute = a;
        return a;
    }
    
    public static int setWealthLevel(final PririBexMember holder, final int wealthLevel) {
        holder.wealthLevel = wealthLevel;
        return wealthLevel;
    }
    
    public static int setCharm(final PririBexMember holder, final int a) {
        holder.charm = a;
        return a;
    }
    
    public static int setGrade(final PririBexMember holder, final int a) {
        holder.grade = a;
        return a;
    }
    
    public static int setAuthority(final PririBexMember holder, final int a) {
        holder.authority = a;
        return a;
    }
    
    public static int setForbidTime(final PririBexMember holder, final int a) {
        holder.forbidTime = a;
        return a;
    }
    
    public static int setOnline(final PririBexMember holder, final int a) {
        holder.online = a;
        return a;
    }

    public static String setRemark(final PririBexMember holder, final String r) {
        holder.remark = r;
        return r;
    }

    /**
     * Unlike `getName`, both nickname getters return `name` as is, so they can return null.
     */
    public String getNickname() {
        return name;
    }

    public String getNickName() {
        return name;
    }

    public void setNickname(String nickname) {
        this.name = nickname;
    }

    public String getRemark() {
        return remark;
    }

    /** The member's name in this group (the remark), shown before the user name. */
    public String getAlias() {
        return remark;
    }

    /**
     * `getRemark`, `getAlias` and this method all return the same `remark` field.
     */
    public String getGroupNickName() {
        return remark;
    }

    public String getIntro() {
        return intro;
    }

    public int getOnlineStatus() {
        return online;
    }

    public void setOnlineStatus(int status) {
        this.online = status;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Only `userId` decides equality, and only for the exact class. Two members with the same
        // id but different names or roles are equal, which matters in sets and when removing from
        // lists.
        if (o != null && o.getClass() == PririBexMember.class) {
            PririBexMember pririBexMember = (PririBexMember) o;
            return userId == pririBexMember.userId;
        }
        return false;
    }
    
    @Override
    public int hashCode() {
        // Derived only from `userId`, matching `equals`; the shift-and-XOR folds the 64-bit id
        // into an int.
        return (int) (userId ^ (userId >>> 32));
    }
    
    @Override
    public String toString() {
        // Null name or title print as empty. For id 42, name null, title "Boss", role 3 and level
        // 5 the result is "42 |  | Boss | 3|5".
        StringBuilder sb = new StringBuilder();
        sb.append(userId).append(" | ");
        sb.append(this.name == null ? "" : this.name).append(" | ");
        sb.append(this.title == null ? "" : this.title).append(" | ");
        sb.append(this.role).append("|");
        sb.append(this.level);
        return sb.toString();
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public void reserved(final int miShare) {
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match `createFromParcel` exactly; `sortOrder` and `extra` are left out.
        dest.writeLong(userId);
        dest.writeString(name);
        dest.writeInt(role);
        dest.writeInt(level);
        dest.writeString(avatar);
        dest.writeString(title);
        dest.writeString(intro);
        dest.writeString(medal);
        dest.writeString(honor);
        dest.writeString(portrait);
        dest.writeLong(joinTime);
        dest.writeInt(flag);
        dest.writeInt(priority);
        dest.writeInt(vipLevel);
        dest.writeInt(status);
        dest.writeInt(rank);
        dest.writeInt(type);
        dest.writeString(badge);
        dest.writeInt(contribution);
        dest.writeInt(kind);
        dest.writeInt(sort);
        dest.writeInt(mute);
        dest.writeInt(wealthLevel);
        dest.writeInt(charm);
        dest.writeInt(grade);
        dest.writeInt(authority);
        dest.writeInt(forbidTime);
        dest.writeString(remark);
        dest.writeInt(online);
        dest.writeString(flagImg);
        dest.writeString(levelInfo);
        dest.writeString(nameplate);
        dest.writeInt(nameplateLevel);
        dest.writeLong(activeTime);
    }
    
    public static final Parcelable.Creator<PririBexMember> CREATOR
            = new Parcelable.Creator<PririBexMember>() {
        @Override
        public PririBexMember createFromParcel(Parcel source) {
            // The id is read first and passed to the constructor, which is why `userId` leads the
            // write order.
            PririBexMember members = new PririBexMember(source.readLong());
            setName(members, source.readString());
            setRole(members, source.readInt());
            setLevel(members, source.readInt());
            setAvatar(members, source.readString());
            setTitle(members, source.readString());
            setIntro(members, source.readString());
            setMedal(members, source.readString());
            setHonor(members, source.readString());
            setPortrait(members, source.readString());
            setJoinTime(members, source.readLong());
            setFlag(members, source.readInt());
            setPriority(members, source.readInt());
            setVipLevel(members, source.readInt());
            setStatus(members, source.readInt());
            setRank(members, source.readInt());
            setType(members, source.readInt());
            setBadge(members, source.readString());
            setContribution(members, source.readInt());
            setKind(members, source.readInt());
            setSort(members, source.readInt());
            setMute(members, source.readInt());
            setWealthLevel(members, source.readInt());
            setCharm(members, source.readInt());
            setGrade(members, source.readInt());
            setAuthority(members, source.readInt());
            setForbidTime(members, source.readInt());
            setRemark(members, source.readString());
            setOnline(members, source.readInt());
            // The last five fields are assigned directly because they have no static setters.
            members.flagImg = source.readString();
            members.levelInfo = source.readString();
            members.nameplate = source.readString();
            members.nameplateLevel = source.readInt();
            members.activeTime = source.readLong();
            return members;
        }
        
        @Override
        public PririBexMember[] newArray(int size) {
            return new PririBexMember[size];
        }
    };
    
    @Override
    public PririBexMember clone() throws CloneNotSupportedException {
        return (PririBexMember) super.clone();
    }
    
    /**
     * 按 mode 从同一 userId 的成员合并字段
     */
    public PririBexMember updateFrom(PririBexMember upstream, int mode) {
        // Returns `this` in every case, which allows chaining. It does nothing for a null source
        // or for the same instance.
        if (this == upstream || upstream == null) {
            return this;
        }

        //use userId to veriifed
        if (upstream.getUserId() != this.getUserId()) {
            // A source with another user id is ignored, so fields are never merged across users.
            return this;
        }

        // Each mode copies a fixed subset of fields. Title, name and avatar are copied only when
        // the source value is non-empty; the other fields listed are copied unconditionally. Modes
        // not listed change nothing.
        switch (mode) {
            case 6:
                // `getTitle` maps null to "", so the empty check skips both null and blank titles.
                // With local title "Admin" and a source title of null, the result keeps "Admin".
                if (!TextUtils.isEmpty(upstream.getTitle())) {
                    this.setTitle(upstream.getTitle());
                }
                if (!TextUtils.isEmpty(upstream.getName())) {
                    this.setName(upstream.getName());
                }
                if (!TextUtils.isEmpty(upstream.getAvatar())) {
                    this.setAvatar(upstream.getAvatar());
                }
                // Copied even if the source still has the default -1, which resets any local
                // order.
                this.setSortOrder(upstream.getSortOrder());
                // Copied unconditionally, so a null source badge clears the local one.
                this.setBadge(upstream.getBadge());
                break;
            case 2:
                if (!TextUtils.isEmpty(upstream.getTitle())) {
                    this.setTitle(upstream.getTitle());
                }
                if (!TextUtils.isEmpty(upstream.getName())) {
                    this.setName(upstream.getName());
                }
                if (!TextUtils.isEmpty(upstream.getAvatar())) {
                    this.setAvatar(upstream.getAvatar());
                }
                // Mode 2 is the widest merge: it copies everything mode 1 does plus `role`.
                this.setRole(upstream.getRole());
                this.setSortOrder(upstream.getSortOrder());
                this.setRank(upstream.getRank());
                this.setType(upstream.getType());
                this.setContribution(upstream.getContribution());
                this.setExtra(upstream.getExtra());
                break;
            case 3:
                // Mode 3 copies only the role, even a source role left at the default 3.
                this.setRole(upstream.getRole());
                break;

            case 1:
                // Same as mode 2 except that `role` is kept.
                if (!TextUtils.isEmpty(upstream.getTitle())) {
                    this.setTitle(upstream.getTitle());
                }
                if (!TextUtils.isEmpty(upstream.getName())) {
                    this.setName(upstream.getName());
                }
                if (!TextUtils.isEmpty(upstream.getAvatar())) {
                    this.setAvatar(upstream.getAvatar());
                }
                this.setSortOrder(upstream.getSortOrder());
                this.setRank(upstream.getRank());
                this.setType(upstream.getType());
                this.setContribution(upstream.getContribution());
                this.setExtra(upstream.getExtra());
                break;

            case 4:
                // Mode 4 merges the non-empty display fields and the role only.
                if (!TextUtils.isEmpty(upstream.getTitle())) {
                    this.setTitle(upstream.getTitle());
                }
                if (!TextUtils.isEmpty(upstream.getName())) {
                    this.setName(upstream.getName());
                }
                if (!TextUtils.isEmpty(upstream.getAvatar())) {
                    this.setAvatar(upstream.getAvatar());
                }
                this.setRole(upstream.getRole());
                break;

            case 5:
                // Mode 5 copies only `charm`.
                this.setCharm(upstream.getCharm());
                break;
        }

        return this;
    }

    public String getTitle() {
        // Never returns null; a missing title reads as "".
        return title == null ? "" : title;
    }
    
    public int getContribution() {
        return contribution;
    }
    
    public int getRole() {
        return role;
    }

    public int getLevel() {
        return level;
    }

    public int getCharm() {
        return charm;
    }

    public int getRank() {
        return rank;
    }

    public int getWealthLevel() {
        return wealthLevel;
    }

    /**
     * Leaves `userId` at 0, and with it the identity `equals` and `hashCode` rely on.
     */
    @Deprecated
    public PririBexMember() {}

    public PririBexMember(long userId) {
        this.userId = userId;
    }

    /**
     * Equivalent to `new PririBexMember(userId)`; all other fields keep their defaults.
     */
    public static PririBexMember fromId(long userId) {
        return new PririBexMember(userId);
    }

    public String getPortrait() {
        return portrait;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public String getBadge() {
        return badge;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setSortOrder(int deta) {
        this.sortOrder = deta;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Overloaded by argument type: an int sets `flag`, a String sets `flagImg`.
     */
    public void setFlag(int swap) {
        this.flag = swap;
    }

    public void setFlag(String flagImg) {
        this.flagImg = flagImg;
    }

    public void setLevelInfo(String levelInfo) {
        this.levelInfo = levelInfo;
    }

    public void setNameplate(String nameplate) {
        this.nameplate = nameplate;
    }

    public void setNameplateLevel(int nameplateLevel) {
        this.nameplateLevel = nameplateLevel;
    }

    public void setActiveTime(long activeTime) {
        this.activeTime = activeTime;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getType() {
        return type;
    }


    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        // Never returns null, unlike `getNickname`/`getNickName`, which return the raw field.
        return name == null ? "" : name;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setForbidTime(int forbidTime) {
        this.forbidTime = forbidTime;
    }

    public void setContribution(int contribution) {
        this.contribution = contribution;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setCharm(int charm) {
        this.charm = charm;
    }

    public void setAuthority(int authority) {
        this.authority = authority;
    }

    public void setWealthLevel(int value) {
        this.wealthLevel = value;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setJoinTime(long value) {
        this.joinTime = value;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }
}
