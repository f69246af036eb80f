/*
 * Holds one followed user's id, nickname, gender, avatar address and title, and flattens them into
 * a Parcel and back. writeToParcel and the Parcel constructor handle the five fields in one fixed
 * order, and CREATOR calls that constructor when an entity is rebuilt.
 */
package com.zaltatro.common.userinfo.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 好友（关注的用户）：用户 id、昵称、性别、头像与头衔。随消息服务的好友列表跨进程传递。
 */
public class FriendEntity implements Parcelable {

    private String userId;
    private String nickname;
    private int gender;
    private String avatarUrl;
    private String title;

    public FriendEntity() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a field added to one side
     * and not the other shifts every later value into the wrong field.
     */
    protected FriendEntity(Parcel in) {
        this.userId = in.readString();
        this.nickname = in.readString();
        this.gender = in.readInt();
        this.avatarUrl = in.readString();
        this.title = in.readString();
    }

    public static FriendEntity create() {
        return new FriendEntity();
    }

    /** 显示的名字：昵称 */
    public String getName() {
        // Returns the nickname as it is; a null nickname gives a null name, with no fallback to
        // the user id.
        return nickname;
    }

    /** 头像地址 */
    public String getAvatar() {
        return avatarUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order (userId, nickname, gender, avatarUrl, title) in step with the Parcel
        // constructor.
        dest.writeString(userId);
        dest.writeString(nickname);
        dest.writeInt(gender);
        dest.writeString(avatarUrl);
        dest.writeString(title);
    }

    /**
     * The framework finds this static field by the name CREATOR to rebuild entities; newArray only
     * supplies a typed array of the requested size.
     */
    public static final Creator<FriendEntity> CREATOR = new Creator<FriendEntity>() {
        @Override
        public FriendEntity createFromParcel(Parcel in) {
            return new FriendEntity(in);
        }

        @Override
        public FriendEntity[] newArray(int size) {
            return new FriendEntity[size];
        }
    };
}
