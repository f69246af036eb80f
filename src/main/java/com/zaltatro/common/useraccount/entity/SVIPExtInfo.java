package com.zaltatro.common.useraccount.entity;

/**
 * The super VIP part of the user info: level and score (-1: not sent).
 */
public class SVIPExtInfo {
    public int svipLevel = -1;
    public int svipScore = -1;

    public int getSvipLevel() {
        return svipLevel;
    }

    public void setSvipLevel(int svipLevel) {
        this.svipLevel = svipLevel;
    }

    public int getSvipScore() {
        return svipScore;
    }

    public void setSvipScore(int svipScore) {
        this.svipScore = svipScore;
    }
}
