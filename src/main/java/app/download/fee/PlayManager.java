package app.download.fee;

import android.content.Intent;

import app.broadcast.BroadcastHelper;

/**
 * Tells the player's screens that what the playing song may play changed after its fee check (the
 * whole song instead of its listen part): they read the song again, as on a meta change.
 */
public class PlayManager {
    public static final String ACTION_META_CHANGED = "com.zaltatro.dj.music.metachanged";

    private static volatile PlayManager instance;

    public static PlayManager getInstance() {
        if (instance == null) {
            synchronized (PlayManager.class) {
                if (instance == null) {
                    instance = new PlayManager();
                }
            }
        }
        return instance;
    }

    public void update() {
        BroadcastHelper.sendBroadcast2(new Intent(ACTION_META_CHANGED));
    }
}
