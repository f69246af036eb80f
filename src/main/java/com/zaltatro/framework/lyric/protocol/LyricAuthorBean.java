/*
 * Plain holder of a lyric author's user id, nickname, avatar, upload date and upload entrance. It
 * has a no-argument constructor with getters and setters, so it is filled field by field.
 */
package com.zaltatro.framework.lyric.protocol;

/**
 * 歌词的制作者：用户 id、昵称、头像、上传日期与上传入口。
 */
public class LyricAuthorBean {

    private String userId;
    private String nickName;
    /**
     * The date is kept as text in whatever form it is set; nothing here parses or checks it.
     */
    private String date;
    private String avatar;
    /**
     * An int code that stays 0 until setUploadEntrance is called.
     */
    private int uploadEntrance;

    public LyricAuthorBean() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getUploadEntrance() {
        return uploadEntrance;
    }

    public void setUploadEntrance(int uploadEntrance) {
        this.uploadEntrance = uploadEntrance;
    }
}
