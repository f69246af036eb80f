/*
 * Returns a new SpecialFeeDelegate, as a PlaybackCallback, on every call.
 */
package app.norratia.download;

import app.music.playback.PlaybackCallback;

public class DownloadInfoFactory {
    public PlaybackCallback createDownloadInfo() {
        return new SpecialFeeDelegate();
    }
}
