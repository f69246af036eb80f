package com.zaltatro.common.player.climax.selectsong.entity;

/**
 * What comes with a song picked by its climax (the catchiest part): the file of that part.
 */
public class AudioClimaxExtraInfo {

    public AudioClimaxUrlInfo urlInfo;

    public AudioClimaxExtraInfo() {
    }

    public AudioClimaxExtraInfo(AudioClimaxUrlInfo urlInfo) {
        this.urlInfo = urlInfo;
    }

    public AudioClimaxUrlInfo getUrlInfo() {
        return urlInfo;
    }
}
