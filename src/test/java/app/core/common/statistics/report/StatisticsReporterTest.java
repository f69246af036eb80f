/*
 * Checks that StatTracker.track hands an event id to StatisticsReporter, which logs it under the
 * tag StatisticsReporter as "a=<id>" at INFO level. It also checks that nothing is logged while
 * StatisticsReporter.enabled is false. The switch is static, so switchBackOn turns it on again
 * after every test.
 */
package app.core.common.statistics.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import app.core.common.service.stat.StatTracker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatisticsReporterTest {

    /**
     * This must match the tag the reporter logs under, or sent finds nothing.
     */
    private static final String TAG = "StatisticsReporter";

    @After
    public void switchBackOn() {
        StatisticsReporter.enabled = true;
    }

    /** What reached the sender, waiting up to two seconds for its background thread. */
    private static List<ShadowLog.LogItem> sent(int atLeast) throws InterruptedException {
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag(TAG);
        for (int i = 0; i < 40 && items.size() < atLeast; i++) {
            Thread.sleep(50);
            items = ShadowLog.getLogsForTag(TAG);
        }
        return items;
    }

    @Test
    public void aTrackedServiceEventReachesTheSender() throws InterruptedException {
        ShadowLog.clear();
        StatTracker.track(1001);

        List<ShadowLog.LogItem> items = sent(1);
        assertEquals(1, items.size());
        assertEquals(Log.INFO, items.get(0).type);
        assertEquals("a=1001", items.get(0).msg);
    }

    @Test
    public void nothingIsSentWhileTheSwitchIsOff() throws InterruptedException {
        ShadowLog.clear();
        StatisticsReporter.enabled = false;
        StatTracker.track(1002);
        // The switch is turned back on before the second track, so only event 1002 is affected by
        // it being off.
        StatisticsReporter.enabled = true;
        StatTracker.track(1003);

        List<ShadowLog.LogItem> items = sent(1);
        // After the first item arrives, an extra 100 ms wait and a reread give a late 1002 time to
        // appear, so the single-item check means something.
        Thread.sleep(100);
        items = ShadowLog.getLogsForTag(TAG);
        assertEquals(1, items.size());
        assertTrue(items.get(0).msg, items.get(0).msg.equals("a=1003"));
    }
}
