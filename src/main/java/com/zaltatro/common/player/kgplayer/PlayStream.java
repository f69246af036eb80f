package com.zaltatro.common.player.kgplayer;

/**
 * A data source that the native player reads from: the address of a native stream object
 * (made by the play cache, PlayCacheMgr.makeStream). 0 means no stream.
 */
public class PlayStream {

    private long streamPtr;

    public long getStreamPtr() {
        return streamPtr;
    }

    public void setStreamPtr(long streamPtr) {
        this.streamPtr = streamPtr;
    }
}
