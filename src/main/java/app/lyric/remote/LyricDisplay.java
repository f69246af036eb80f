/*
 * Contract that each remote lyric output implements so the display manager can drive it.
 */
package app.lyric.remote;

public abstract class LyricDisplay {
    public abstract void updateLyric(int index, String lyricText);

    public abstract void clearLyric();

    public abstract boolean isEnabled();
}
