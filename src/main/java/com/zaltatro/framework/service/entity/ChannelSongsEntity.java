/*
 * Holds one batch of songs for a channel along with an int id, an int type, a count and a string
 * offset. Every field is public and also has a plain getter and setter, so callers may use either.
 */
package com.zaltatro.framework.service.entity;

import com.zaltatro.android.common.entity.KGSong;

import java.util.ArrayList;

public class ChannelSongsEntity {
    /**
     * Starts as an empty list, so a fresh entity never returns null here. setChannelSongs stores
     * the given list reference itself, and can store null.
     */
    public ArrayList<KGSong> channelSongs = new ArrayList<KGSong>();
    public int count;
    public int fmId;
    public int fmType;
    public String offset;

    public ArrayList<KGSong> getChannelSongs() {
        return channelSongs;
    }

    public int getCount() {
        return this.count;
    }

    public int getFmId() {
        return this.fmId;
    }

    public int getFmType() {
        return this.fmType;
    }

    public String getOffset() {
        return this.offset;
    }

    public void setChannelSongs(ArrayList<KGSong> channelSongs) {
        this.channelSongs = channelSongs;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFmId(int fmId) {
        this.fmId = fmId;
    }

    public void setFmType(int fmType) {
        this.fmType = fmType;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }
}
