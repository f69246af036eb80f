/*
 * Carries per-song extras alongside KGMusic; KGMusic.toKGFile copies trackerInfo into the file it
 * builds.
 */
package com.zaltatro.android.common.entity;

import com.zaltatro.common.musicfees.mediastore.entity.TrackerInfo;

/**
 * 歌曲附带的额外信息：取播放地址用的 tracker 授权与统计上报的信息。只在本进程内随 KGMusic 传递。
 */
public class ExtraInfo {

    public TrackerInfo trackerInfo;
    /** 统计上报时带上的信息 */
    public String reportInfo;
    /** 是否需要特殊上报 */
    public boolean needReportSpecial;

    /**
     * 授权只用一次：用过后清掉，下次播放重新取。
     */
    public void setTrackerInfoNull() {
        trackerInfo = null;
    }
}
