/*
 * A mutable record of one playback: the audio id, whether it was local or network, the position
 * reached and the total duration, three free-form extension strings, and add and modify times.
 * Static constants list the allowed values for type, for the detail kinds, and for where playback
 * started. Fields are public and also have plain getters and setters. The only logic is that the
 * ext getters turn null into an empty string.
 */
package com.zaltatro.android.common.entity;

/** 播放记录 **/

public class PlayRecord {

    // 播放记录类型
    public final static int LOCAL = 1;// 本地播放

    public final static int NETWORK = 2;// 网络播放

    // 来源详细信息
    public final static int TYPE_DETAIL_DOWNLOAD = 3; // 播放记录触发方式：下载

    public final static int TYPE_DETAIL_LISTEN = 4; // 播放记录触发方式：在听

    public final static int TYPE_DETAIL_VALID_NET = 5; // 播放记录，网络记录

    // 播放来源
    public final static String SOURCE_LIB_LIST = "1";

    /**
     * Source codes are numeric strings, so compare them with equals, not ==; a source read as "10"
     * matches SOURCE_FM only by value.
     */
    public final static String SOURCE_LIB_SINGER = "2";

    public final static String SOURCE_LIB_SONG = "3";

    public final static String SOURCE_LIB_ALBUM = "4";

    public final static String SOURCE_LIB_RANK = "5";

    public final static String SOURCE_SEARCH_LIST = "6";

    public final static String SOURCE_SEARCH_SINGER = "7";

    public final static String SOURCE_SEARCH_SONG = "8";

    public final static String SOURCE_SEARCH_ALBUM = "9";

    public final static String SOURCE_FM = "10";

    public final static String SOURCE_SEARCH_LYRIC = "11";

    public final static String SOURCE_AUDIO_IDENTIFY = "12"; // 语音识别

    public final static String SOURCE_LIB_CATEGORY = "13";

    /**
     * These three intercept codes are int values 14 to 16, not strings, so a String source code
     * must be parsed before it is compared with them.
     */
    public static final int SOURCE_SEARCH_INTERCEPT_TAG = 14;

    public static final int SOURCE_SEARCH_INTERCEPT_SPECIAL = 15;

    public static final int SOURCE_SEARCH_INTERCEPT_H5 = 16;

    public final static String SOURCE_PLAY_LIST = "17";

    public final static String SOURCE_REMIX_LIST = "18";

    public int id;

    public long audioId;

    public int type;// 本地播放(LOCAL) 或 网络播放(NETWORK)

    public long position;

    public long duration;

    public String ext1;

    public String ext2;

    public String ext3;

    public long addTime;

    public long modityTime;

    /**
     * Stores all ten values in order with no checks; null ext values are kept as null and are only
     * hidden by the getters.
     */
    public PlayRecord(int id, long audioId, int type, long position, long duration, String ext1, String ext2, String ext3,
                      long addTime, long modityTime) {
        this.id = id;
        this.audioId = audioId;
        this.type = type;
        this.position = position;
        this.duration = duration;
        this.ext1 = ext1;
        this.ext2 = ext2;
        this.ext3 = ext3;
        this.addTime = addTime;
        this.modityTime = modityTime;
    }

    /**
     * Leaves every number at 0 and the ext strings null; a type of 0 matches neither LOCAL nor
     * NETWORK until setType is called.
     */
    public PlayRecord() {

    }

    public long getAddTime() {
        return addTime;
    }

    public long getAudioId() {
        return audioId;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Returns "" for a null field so callers need no null check, but the field itself stays null:
     * after setExt1(null) this returns "" while ext1 is still null.
     */
    public String getExt1() {
        if (ext1 != null)
            return ext1;
        else
            return "";
    }

    public String getExt2() {
        if (ext2 != null)
            return ext2;
        else
            return "";
    }

    public String getExt3() {
        if (ext3 != null)
            return ext3;
        else
            return "";
    }

    public int getId() {
        return id;
    }

    public long getModityTime() {
        return modityTime;
    }

    public long getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setAudioId(long audioId) {
        this.audioId = audioId;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Stores null as given; only the getter maps it to an empty string.
     */
    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setModityTime(long modityTime) {
        this.modityTime = modityTime;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public void setType(int type) {
        this.type = type;
    }
}
