/*
 * Tracks runs of rapid clicks in static fields that all callers share.
 */
package app.mine.item;

import com.zaltatro.dj.business.mine.MimeHomeFragment;

public class ClickCounter {
    public static long clickCount = 0;
    public static long lastClickTime = 0;

    // Counts consecutive clicks that follow each other within 500 ms
    public static void recordClick(MimeHomeFragment mineHomeFragment) {
        // A gap of more than 500 ms restarts the count at 1, so clicks 300 ms apart count 1, 2, 3.
        if (System.currentTimeMillis() - lastClickTime > 500) {
            clickCount = 1;
        } else {
            clickCount++;
        }
        lastClickTime = System.currentTimeMillis();
    }
}
