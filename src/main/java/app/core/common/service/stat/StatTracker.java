package app.core.common.service.stat;

import app.core.common.statistics.report.StatisticsReporter;
import app.core.statistics.trace.BaseTraceEvent;

/**
 * Counts service events that carry only an id (a fee dialog cancelled: 1001 listen, 1002
 * download) through the statistics reporter.
 */
public final class StatTracker {

    private StatTracker() {
    }

    public static boolean isEnabled() {
        return StatisticsReporter.isEnabled();
    }

    public static void track(int eventId) {
        StatisticsReporter.report(new BaseTraceEvent(eventId, null, null, null));
    }
}
