package app.core;

import android.util.Log;

import app.apm.request.ApmRequest;

/**
 * Sends the APM reports. The report server is a placeholder host, so a report goes to the log under
 * {@link #TAG}, as StatisticsReporter does with the trace records; a report that can't be built is dropped.
 */
public class ReportHelper {
    public static final String TAG = "ApmReport";

    public static void reportApm(ApmRequest request) {
        if (request == null) {
            return;
        }
        try {
            Log.i(TAG, request.toQuery());
        } catch (RuntimeException e) {
            Log.w(TAG, "dropped apm report", e);
        }
    }
}
