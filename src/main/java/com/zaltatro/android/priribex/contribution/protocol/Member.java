/*
 * Holds one ranked member entry that Gson builds from JSON. The coins and nums fields go through
 * LongTypeAdapter, so oversized or malformed values become Long.MAX_VALUE. Most fields match JSON
 * keys by name, but medalImg and wealthLevel take explicit keys. The rank, isMine and changes
 * fields, plus the plain getters and setters, let callers annotate an entry after it is decoded.
 */
package com.zaltatro.android.priribex.contribution.protocol;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.zaltatro.android.common.entity.INotObfuscateEntity;

public class Member implements INotObfuscateEntity {

    /**
     * Stays -1 when the key is absent, because Gson keeps the field initializer. A present but
     * unreadable value becomes Long.MAX_VALUE instead, so the two cases stay distinguishable.
     */
    @JsonAdapter(LongTypeAdapter.class)
    public long coins = -1;
    /**
     * Same rules as coins: -1 when the key is absent, Long.MAX_VALUE when the value is too long or
     * malformed.
     */
    @JsonAdapter(LongTypeAdapter.class)
    public long nums = -1;
    public long member_id;
    public String name;
    public String img;//头像
    public int changes;//排名变化

    public int getChanges() {
        return changes;
    }

    public void setChanges(int changes) {
        this.changes = changes;
    }

    public long getCoins() {
        return coins;
    }

    public void setCoins(long coins) {
        this.coins = coins;
    }

    public long getMember_id() {
        return member_id;
    }

    public void setMember_id(long member_id) {
        this.member_id = member_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public long getNums() {
        return nums;
    }

    public void setNums(long nums) {
        this.nums = nums;
    }

    public int getPromotion() {
        return promotion;
    }

    public void setPromotion(int promotion) {
        this.promotion = promotion;
    }

    public int promotion;

    public int getRich_medal() {
        return rich_medal;
    }

    public void setRich_medal(int rich_medal) {
        this.rich_medal = rich_medal;
    }

    public int rich_medal;

    @SerializedName("activity_medal_img")
    public String medalImg; //活动徽章url

    public String getMedalImg() {
        return medalImg;
    }

    public void setMedalImg(String medalImg) {
        this.medalImg = medalImg;
    }

    @SerializedName("wealth_level")
    public int wealthLevel;

    public int getWealthLevel() {
        return wealthLevel;
    }

    public void setWealthLevel(int wealthLevel) {
        this.wealthLevel = wealthLevel;
    }


    /**
     * Starts at -1 until setRank runs or a "rank" key is present in the JSON.
     */
    public int rank = -1;

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * Gson fills this only from an "isMine" key; otherwise it stays false until setMine is called.
     */
    public boolean isMine;

    public boolean isMine() {
        return isMine;
    }

    public void setMine(boolean mine) {
        isMine = mine;
    }
}
