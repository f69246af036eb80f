/*
 * Takes the player manager at construction without keeping it, and onEnd does nothing.
 */
package app.priribex.live.trace;

import app.priribex.player.PriribexPlayerManager2;

public class PlaySongTraceListener {
    public PlaySongTraceListener(PriribexPlayerManager2 priribexPlayerManager2) {

    }

    public void onEnd() {
    }
}
