/*
 * Releases media players on a background HandlerThread that is created on first use; release calls
 * queued on its looper run one at a time in posting order.
 */
package app.media.cache;

import android.os.Handler;
import android.os.HandlerThread;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlayerReleaser {

    public static Handler handler = null;

    public static void releaseAsync(final IMediaPlayer player) {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("Media_Release");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                player.release();
            }
        });
    }
}
