/*
 * Gives access to music playback preferences in the "Music_v7" preference space through one shared
 * instance. String values default to empty and most int values default to 0.
 */
package app.prefs.music;

import prefs.core.PrefsStore;

public class MusicPrefs extends PrefsStore {
    public static class MusicPrefsHolder {
        /**
         * Created when the holder class is first used, that is, on the first getInstance call.
         */
        public static MusicPrefs instance = new MusicPrefs("Music_v7");

        public static MusicPrefs getInstance() {
            return instance;
        }
    }

    public static MusicPrefs getInstance() {
        return MusicPrefsHolder.getInstance();
    }

    public MusicPrefs(String spaceName) {
        super(spaceName);
    }

    /**
     * 播放模式
     */
    public int getPlayMode() {
        // Returns 0 when no mode has been stored.
        return getInt("playmode", 0);
    }

    /**
     * 设置播放模式
     */
    public boolean isPlayModeSet(int mode) {
        return putInt("playmode", mode);
    }

    public int getCurPos() {
        return getInt("curpos", 0);
    }

    public String getQueue() {
        return getString("queue", "");
    }

    public String getChannel() {
        return getString("channel", "");
    }

    public int setMusicType(int musicType) {
        return getInt("musictype", musicType);
    }

    public String getHistoryQueue() {
        return getString("historyqueue", "");
    }

    public void setDjStyle(int mode) {
        // The result of putInt is discarded, so a failed write is not reported.
        putInt("play_dj_style", mode);
    }

    public int getDjStyle() {
        return getInt("play_dj_style", 0);
    }
}
