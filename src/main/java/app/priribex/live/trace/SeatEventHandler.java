/*
 * Reads the "live_seat" int from a bundle without keeping it, and ignores seat changes.
 */
package app.priribex.live.trace;

import android.os.Bundle;

public class SeatEventHandler {
    public void onSeatChanged(int liveSeat) {
    }

    public void readLiveSeat(final Bundle bundle) {
        bundle.getInt("live_seat");
    }
}
