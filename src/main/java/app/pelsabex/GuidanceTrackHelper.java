/*
 * Reports a guidance stat event when a URI's action is "guidance", using the URI's sourceID as the
 * event's ft value. Reports are throttled through a shared timestamp read from elapsedRealtime.
 */
package app.pelsabex;

import android.net.Uri;
import android.os.SystemClock;

import com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask;

import app.stat.event.PageEvent;
import app.core.common.statistics.report.StatisticsReporter;

public class GuidanceTrackHelper {

    /**
     * Time of the last report, in elapsedRealtime milliseconds.
     */
    public static long lastTrackTime = 0;

    public static void trackGuidance(String ft) {
        // report at most once per second
        if (SystemClock.elapsedRealtime() - lastTrackTime < 1000) {
            return;
        }

        lastTrackTime = SystemClock.elapsedRealtime();
        StatisticsReporter.report(new AbsFunctionTask(PageEvent.DOG_BARK_START).setFt(ft));
    }

    public static void handleGuidanceUri(Uri uri) {
        String action = uri.getQueryParameter("action");
        String sourceId = uri.getQueryParameter("sourceID");
        if ("guidance".equals(action)) {
            // The sourceID is passed as is, and may be null when the URI has no such parameter.
            trackGuidance(sourceId);
        }
    }

}
