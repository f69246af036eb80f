package app.core.common.util;

/**
 * Player rules that hold for the whole app, apart from the user's own settings. On a loss of
 * audio focus the player keeps to the user's "continue after an interruption" setting: no rule of
 * this build pauses it on its own.
 */
public class PlaybackPolicy {

    public static boolean shouldPauseOnFocusLoss() {
        return false;
    }
}
