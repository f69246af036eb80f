/*
 * A plain holder of public fields for a fee response; each field stays zero, false or null until
 * it is assigned.
 */
package com.zaltatro.framework.musicfees.entity;

/**
 * 音乐收费接口返回的数据实体
 */

public class MusicFeeIconEntity {
    public String type;
    public int payType; // 支付类型
    public int failProcess; // 失败处理
    public int freeForAd;
    public int oldCpy;
    public int charge;
    public MusicTransParamEnenty musicTransParamEnenty;
    public boolean isLongAudio;
}
