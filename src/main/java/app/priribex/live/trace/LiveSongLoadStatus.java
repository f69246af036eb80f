/*
 * Keeps two volatile load codes, one for the song and one for the live stream, where the song code
 * chosen while loading depends on the live code.
 */
package app.priribex.live.trace;

import app.util.LogUtils;

public class LiveSongLoadStatus {
    public volatile int songLoadStatus = 0;
    public volatile int liveLoadStatus = 0;

    public void setSongLoadStatus(final boolean isLoading, final int status) {
        if (isLoading) {
            // While loading, the song code becomes 2 if the live code is 0 or 5, and 3 otherwise;
            // when not loading, it takes the given status unchanged.
            if (liveLoadStatus == 0 || liveLoadStatus == 5) {
                songLoadStatus = 2;
            } else {
                songLoadStatus = 3;
            }
        } else {
            songLoadStatus = status;
        }
        if (LogUtils.isReportEnabled())
            LogUtils.debug("jdoe_live_song", "setSongLoadStatus mLiveLoadStatus = " + liveLoadStatus + ", mSongLoadStatus = " + songLoadStatus);
    }

    public boolean isLiveLoadIdle() {
        return liveLoadStatus == 0;
    }

    public void reset() {
        songLoadStatus = 0;
        liveLoadStatus = 0;
    }

    public void setLiveLoadStatus(final int item) {
        // A 5 that arrives while the live code is 2 resets it to 0 instead: the sequence 2 then 5
        // gives 0, but 1 then 5 gives 5.
        if (item == 5 && liveLoadStatus == 2) {
            liveLoadStatus = 0;
        } else {
            liveLoadStatus = item;
        }

        if (LogUtils.isReportEnabled())
            LogUtils.debug("jdoe_live_song", "setLiveLoadStatus mLiveLoadStatus = " + liveLoadStatus + ", mSongLoadStatus = " + songLoadStatus);
    }

    public boolean isLiveLoaded() {
        return liveLoadStatus == 2;
    }
}
