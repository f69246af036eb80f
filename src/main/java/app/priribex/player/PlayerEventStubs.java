/*
 * Static entry points for player lifecycle events such as start, resume, song change, buffering,
 * error, progress, completion, seek, network change and idle. Every body is empty, so calls have
 * no effect.
 */
package app.priribex.player;

import android.os.Bundle;

public class PlayerEventStubs {
    public static void onPlayStart() {
    }

    public static void onResume(Bundle bundle) {
    }

    public static void onSongChange(long userId, Bundle bundle) {
    }

    public static void onBuffering(Bundle bundle) {
    }

    public static void onError(Bundle bundle) {
    }

    public static void onProgress(int i, int i2) {
    }

    public static void onComplete(Bundle bundle) {
    }

    public static void onSeek(Bundle bundle) {
    }

    public static void onNetworkChange(boolean status, int rtc) {
    }

    public static void onIdle() {
    }
}
