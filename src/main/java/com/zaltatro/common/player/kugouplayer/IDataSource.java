package com.zaltatro.common.player.kugouplayer;

/**
 * A source of media bytes that the player reads by itself: open, sequential reads into a buffer,
 * seeks, and the total size. type() tells the kinds of source apart (HttpDataSource is 2).
 */
public interface IDataSource {
    int type();

    int open();

    int close();

    int read(byte[] buffer, int length);

    void seek(long offset);

    boolean supportSeek();

    long size();

    byte[] urlBytes();
}
