/*
 * Picks the lyric row that matches a playback position and fans it out to a fixed list of two
 * displays, a car-lyric one and a status-bar one. Lyric data and the expected file name come from
 * the shared environment store and are used only while that file is playing. The last chosen row
 * index is kept so displays change only when the row does. If the file differs or the data is
 * missing or of type 3, the index is reset and all displays are cleared.
 */
package app.lyric.remote;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.framework.lyric.LyricData;
import com.zaltatro.framework.service.PlaybackServiceUtil;

import app.env.EnvStore;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class LyricDisplayManager {
    private List<LyricDisplay> displays;
    /**
     * Row index last sent to the displays, -1 when none; kept across calls so positions inside the
     * same row send nothing new.
     */
    private int currentIndex = -1;

    /**
     * Holder idiom: the single instance is created once, on first use, by class initialization.
     */
    private static class InstanceHolder {
        private static final LyricDisplayManager instance = new LyricDisplayManager();

        public static LyricDisplayManager get() {
            return instance;
        }
    }

    private LyricDisplayManager() {
        displays = new ArrayList<>();
        displays.add(new CarLyricDisplay());
        displays.add(new StatusBarLyricView());
    }

    public static LyricDisplayManager getInstance() {
        return InstanceHolder.get();
    }

    public void updateDisplays(long position) {
        // Returns without doing anything when isLocalProcess reports true.
        if (KGCommonApplication.isLocalProcess()) {
            return;
        }
        if (isEnabled()) {
            int index = -1;
            LyricData lyricData = EnvStore.getInstance().getLyricData(41);
            String expectedFileName = EnvStore.getInstance().getStringOrEmptyAlt(0xcf);

            // Lyric data counts only if it belongs to the file now playing; otherwise every
            // display is cleared.
            if (PlaybackServiceUtil.getCurrentFileName().equals(expectedFileName)) {
                // Type 3 is handled the same as missing data, by resetting the index and clearing
                // displays.
                if (lyricData != null && lyricData.getLyricType() != 3) {
                    long[] startTimes = lyricData.getRowStartTimes();
                    long[] durations = lyricData.getRowDurations();

                    for (int idx = 0; idx < startTimes.length; ++idx) {
                        // A row matches from 120 before its start time through start plus
                        // duration; the first match wins. Example: start 10000, duration 3000
                        // selects positions 9880 through 13000.
                        if (position >= startTimes[idx] - 120L
                            && position <= startTimes[idx] + durations[idx]) {
                            index = idx;
                            break;
                        }
                    }

                    // Nothing is sent when the row is unchanged or no row matches, so in a gap
                    // between rows the previous lyric and currentIndex stay as they were.
                    if (currentIndex != index && index != -1) {
                        currentIndex = index;
                        // The row's words are joined with no separator into one line.
                        String[] lyrics = lyricData.getRowWords()[currentIndex];
                        StringBuilder lyricBuilder = new StringBuilder();
                        for (String line : lyrics) {
                            lyricBuilder.append(line);
                        }

                        for (LyricDisplay display : displays) {
                            // With single-row data the status-bar display is cleared instead of
                            // shown, while the car display still receives the row.
                            if (display instanceof StatusBarLyricView && lyricData.getRowWords().length == 1) {
                                display.clearLyric();
                            } else {
                                display.updateLyric(currentIndex, lyricBuilder.toString());
                            }
                        }
                    }
                    return;
                }
                currentIndex = -1;
                for (LyricDisplay display : displays) {
                    display.clearLyric();
                }
            } else {
                currentIndex = -1;
                for (LyricDisplay display : displays) {
                    display.clearLyric();
                }
            }
        } else {
            if (LogUtils.toastEnabled) {
                LogUtils.error("RemoteLyricView", "RemoteLyricView isAllRemoteViewNeedDisplay false");
            }
            // With no display enabled, displays are cleared only on the first call after a row was
            // shown.
            if (currentIndex != -1) {
                currentIndex = -1;
                for (LyricDisplay display : displays) {
                    display.clearLyric();
                }
            }
        }
    }

    /**
     * Clears only displays whose own preference is off, leaving enabled ones showing.
     */
    public void clearLyric() {
        for (LyricDisplay display : displays) {
            if (!display.isEnabled()) {
                display.clearLyric();
            }
        }
    }

    /**
     * True if at least one display reports itself enabled; every display's isEnabled is still
     * called.
     */
    private boolean isEnabled() {
        boolean enabled = false;
        for (LyricDisplay display : displays) {
            enabled |= display.isEnabled();
        }
        return enabled;
    }
}
