/*
 * Sends the current lyric line to the car-lyric output by writing it into slot 0x74 of the shared
 * environment store and then asking the playback service to refresh its display mode. It remembers
 * the last row index it sent, so repeated updates for the same row do nothing.
 */
package app.lyric.remote;

import com.zaltatro.framework.service.PlaybackServiceUtil;

import app.account.EqualizerPrefs;
import app.env.EnvStore;
import app.util.LogUtils;

public class CarLyricDisplay extends LyricDisplay {
    /**
     * Row index last written, or -1 when nothing is shown; the clear and disable paths check it so
     * their reset runs once.
     */
    private int lyricIndex = -1;
    private String lyricText = null;

    @Override
    public void updateLyric(int index, String text) {
        // When the preference is off, a shown lyric is blanked once and later updates return
        // without touching the store.
        if (!EqualizerPrefs.getInstance().isCarLyric()) {
            if (lyricIndex != -1) {
                lyricIndex = -1;
                lyricText = null;
                // An empty string in the same slot blanks the lyric before the display refresh.
                EnvStore.getInstance().setStringValue(0x74, "");
                PlaybackServiceUtil.setDisplayMode(4);
                if (LogUtils.toastEnabled)
                    LogUtils.error("RemoteLyricView", "RemoteLyricView carlyric close statue return");
            }
            return;
        }

        // Skips the row already shown and the -1 "no row" index, so the store is written only when
        // the row changes.
        if (lyricIndex == index || index == -1) {
            return;
        }

        lyricIndex = index;
        lyricText = text;
        if (LogUtils.toastEnabled)
            LogUtils.error("RemoteLyricView", "RemoteLyricView carlyric: " + lyricText);

        EnvStore.getInstance().setStringValue(0x74, lyricText);
        PlaybackServiceUtil.setDisplayMode(4);
    }

    @Override
    public void clearLyric() {
        if (lyricIndex != -1) {
            lyricIndex = -1;
            lyricText = null;
            EnvStore.getInstance().setStringValue(0x74, "");
            PlaybackServiceUtil.setDisplayMode(4);
            if (LogUtils.toastEnabled)
                LogUtils.error("RemoteLyricView", "RemoteLyricView carlyric updateEmptyLyric");
        }
    }

    @Override
    public boolean isEnabled() {
        return EqualizerPrefs.getInstance().isCarLyric();
    }
}
