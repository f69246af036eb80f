package com.zaltatro.common.player.climax.selectsong.entity;

/**
 * The file that holds a song's climax: its hash, address, length in milliseconds, size in
 * bytes, extension and bit rate.
 */
public class AudioClimaxUrlInfo {

    public String hash;

    public String url;

    public long duration;

    public long fileSize;

    public String extName;

    public int bitrate;

    public String getHash() {
        return hash;
    }

    public String getUrl() {
        return url;
    }

    public long getDuration() {
        return duration;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getExtName() {
        return extName;
    }

    public int getBitrate() {
        return bitrate;
    }
}
