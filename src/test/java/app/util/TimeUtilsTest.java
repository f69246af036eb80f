/*
 * Checks that formatDuration shows the hour field only from one hour up, and pins a resource id,
 * its entry name and the app name string.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.zaltatro.dj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilsTest {

    @Test
    public void durationDropsTheHourFieldUnderOneHour() {
        // 3,725,000 ms is 1 h 2 min 5 s, so the hour field shows; 125,000 ms is 2 min 5 s, so it
        // is dropped.
        assertEquals("01:02:05", TimeUtils.formatDuration(3_725_000L));
        assertEquals("02:05", TimeUtils.formatDuration(125_000L));
    }

    @Test
    public void resourcesKeepTheFirstCommitsNumbers() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(0x7f0a051c, R.id.dex_fail_text);
        assertEquals("dex_fail_text", context.getResources().getResourceEntryName(2131363100));
        assertEquals("DJ", context.getString(R.string.app_name));
    }
}
