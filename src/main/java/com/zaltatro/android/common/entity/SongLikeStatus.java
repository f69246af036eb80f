/*
 * Like and dislike counters for one content id, plus the current user's status, with boolean
 * helpers that read and write that status.
 */
package com.zaltatro.android.common.entity;

import android.support.annotation.Keep;

@Keep
public class SongLikeStatus {

    public int like;

    public int dislike;

    public long content_id;
    /**
     *
     * 1:喜欢
     * 2:不喜欢
     * 0:没态度 or 清除状态
     */
    public int user_status;

    public SongLikeStatus(){}


    public SongLikeStatus(long content_id){
        this.content_id = content_id;

    }

    public boolean isLike(){return  user_status == 1;}

    public boolean isUnLike(){return user_status == 2;}

    public boolean hasStatus(){
        return isLike() || isUnLike();
    }

    /**
     * Sets the status, not the like counter. true gives 1, and false gives 0 even when the status
     * was 2, so setLike(false) also clears a dislike.
     */
    public void setLike(boolean like) {
        this.user_status =  like ? 1 : 0;
    }

    public void clearStatus(){
        this.user_status = 0;
    }
    /**
     * Likewise, false gives 0, so setUnLike(false) also clears a like.
     */
    public void setUnLike(boolean unLike) {
        this.user_status = unLike ? 2 : 0;
    }

    public int getLike() {
        return like;
    }

    /**
     * This int overload sets the like counter, so setLike(1) and setLike(true) change different
     * fields.
     */
    public void setLike(int like) {
        this.like = like;
    }

    public long getContent_id() {
        return content_id;
    }

    public void setContent_id(long content_id) {
        this.content_id = content_id;
    }

    public int getDislike() {
        return dislike;
    }

    public void setDislike(int dislike) {
        this.dislike = dislike;
    }

    public int getUser_status() {
        return user_status;
    }
    /**
     *
     * 1:喜欢
     * 2:不喜欢
     * 0:没态度 or 清除状态
     */
    public void setUser_status(int user_status) {
        this.user_status = user_status;
    }
}
