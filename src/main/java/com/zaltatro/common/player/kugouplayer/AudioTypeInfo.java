package com.zaltatro.common.player.kugouplayer;

/**
 * What the player is told about a source before it opens it: the kind of audio (0 unknown, so
 * the player probes it) and how much to buffer, in bytes, before starting and in total
 * (0: the player's own defaults).
 */
public class AudioTypeInfo {

    public int audioType;

    public int firstCacheSize;

    public int totalCacheSize;

    @Override
    public String toString() {
        return "AudioTypeInfo{audioType=" + audioType + ", firstCacheSize=" + firstCacheSize + ", totalCacheSize=" + totalCacheSize + "}";
    }
}
