/*
 * Read-only view of a song: ids, display and artist names, duration, hash, size, bitrate,
 * playlist, quality, extension and file path.
 */
package com.zaltatro.common.event;

public interface IKGSong {
    long getId();
    long getMixId();
    int getType();
    String getDisplayName();
    String getArtistName();
    long getDuration();
    String getHashValue();
    long getSize();
    int getBitrate();
    int getPlaylistId();
    int getAudioQuality();
    String getExtName();
    String getFilePath();
}
