/*
 * Builds a UrlRequestor from a KGMusicWrapper's hash and audio quality and returns its getUrl
 * result. A null wrapper gives null before any request is built.
 */
package com.zaltatro.common.player.manager;

import com.zaltatro.common.filemanager.protocol.CommNetSongUrlInfo;
import com.zaltatro.common.filemanager.protocol.UrlRequestor;
import com.zaltatro.framework.service.entity.KGMusicWrapper;

import core.common.base.net.request.SongUrlParams;

public class TrackerHelper {
    public static CommNetSongUrlInfo getTrackerResult(KGMusicWrapper wrapper) {
        if (wrapper == null) {
            return null;
        }
        SongUrlParams songUrlParams = new SongUrlParams();
        UrlRequestor urlRequestor;
        songUrlParams.hash = wrapper.getHashValue();
        wrapper.getMixId();
        int audioQuality = wrapper.getAudioQuality();
        songUrlParams.quality = audioQuality;
        // A DJ song type of 0 passes false as the last flag and any other value passes true; the
        // other two flags are always false.
        if (wrapper.getDjSongType() == 0) {
            urlRequestor = new UrlRequestor(songUrlParams.hash, audioQuality, false, false, false);
        } else {
            urlRequestor = new UrlRequestor(songUrlParams.hash, audioQuality, false, false, true);
        }
        return urlRequestor.getUrl();
    }
}
