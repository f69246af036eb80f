package com.zaltatro.android.common.entity;

/**
 * Integer codes for the place a song was added or linked from, and each value must stay unique.
 * They are not declared in numeric order and do not form one unbroken range, so check every
 * existing value before choosing a new one. As static final ints they are compiled into callers,
 * so changing a value requires rebuilding those callers.
 */
public class MusicLinkSource {

    /**
     * 云音乐 默认的入口 来源
     */
    public static final int CLOUD_DEFAULT_SOURCE = 1009;
    
    /**
     * 云音乐 里面的我喜欢的音乐
     */
    public static final int CLOUD_LOVE_SOURCE = 1008;

    /**
     * 云音乐 里面的我收藏的音乐
     */
    public static final int CLOUD_FAV_SOURCE = 1010;

    /**
     * 云音乐 精简版来源
     */
    public static final int CLOUD_MIN_SOURCE = 1011;
    
    /**
     * 游客云音乐列表来源 
     */
    public static final int GUEST_CLOUD_SOURCE = 1012;


    /**
     * 曲库 列表 来源
     */
    public static final int SOURCE_LIB_LIST = 1013;
    
    /**
     * 从本地单首添加进来的音乐
     */
    public static final int LOCAL_SINGLE_SONG_SOURCE = 1001;

    /**
     * 从每日歌曲title 中添加进来的音乐
     */
    public static final int Daily_Bill_TITLE = 1014;

    
    /**
     * 从下载管理器 传递过来的来源
     */
    public static final int DOWNMANAGE_SOURCE = 1006;
    /**
     * 我喜欢的音乐 的来源
     */
    public static final int LOVE_SOURCE = 1007;
    
    /**
     * 近期播放的来源
     */
    public static final int RECENT_SOURCE = 1005;

    /**
     * 搜索 歌曲 来源
     */
    public static final int SOURCE_SEARCH_SONG = 1020;


    /**
     * 音乐库-> 单曲 来源
     */
    public static final int SOURCE_LIB_SONG = 1015;

    /**
     * 音乐库-> 专辑 来源
     */
    public static final int SOURCE_LIB_ALBUM = 1017;
    
    /**
     * 音乐库-> 歌手 来源
     */
    public static final int SOURCE_LIB_SINGER = 1016;

    /**
     * 音乐库-> 排行榜 来源
     */
    public static final int SOURCE_LIB_RANK = 1018;

    /**
     * 音乐库-> 畅销榜 来源
     */
    public static final int SOURCE_LIB_RANK_SELL_WELL = 1019;

    /**
     *  有声书 来源
     */
    public static final int SOURCE_AUDIO_BOOK = 1021;

    /**
     * 分类 来源
     */
    public static final int SOURCE_CLASSIFICATION  = 1022;

    /**
     * FM频道
     */
    public static final int SOURCE_FM = 1023;

    /**
     * 小程序
     */
    public static final int SOURCE_MINI_APP = 1024;

    /**
     * 场景歌单
     */
    public static final int SOURCE_SCENE_PLAY_LIST = 1025;

    /**
     * MV列表 来源
     */
    public static final int SOURCE_CC_MV_LIST = 1026;
}
