package app.core.common.util;

/**
 * Playback rules that hold whatever the user set. On a lasting audio focus loss nothing here forces
 * a pause: the user's "continue playing after an interruption" setting decides.
 */
public class PlaybackPolicy {

    public static boolean shouldPauseOnFocusLoss() {
        return false;
    }
}
