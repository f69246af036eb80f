/*
 * Times named segments of an APM metric and ends the trace in one of several ways. start and
 * recordEnd mark segments in ApmTimeCache. report serializes their durations to JSON, attaches
 * that to ApmTimer as a "transaction" tag and sends a finish event. cancel drops the segments and
 * records a finish of -2. reportResults picks success or failure from a list of cloud results.
 * report, cancel and reportResults each remove the metric's cache entry, so a later start for the
 * same metric begins with no segments.
 */
package app.apm2;

import com.zaltatro.common.apm.ApmDataEnum;

import app.apm.ApmTimer;
import app.core.common.apm.event.ApmEventSender;
import app.cloudlist.request.CloudListResult;
import app.util2.ListUtils;

import java.util.List;

public class ApmReporter {
    /**
     * 记录一段的结束时间
     * @param apmData
     * @param name
     */
    public static void recordEnd(ApmDataEnum apmData,
                                 String name) {
        // Has no effect unless start was called earlier for the same metric and name; the segment
        // keeps its start time and gains an end time.
        ApmTimeCache.recordEnd(apmData, name);
    }

    /**
     * 中断跟踪（报告-2）
     * @param data
     */
    public static void cancel(ApmDataEnum data) {
        ApmTimeCache.remove(data);
        // 报告-2
        ApmTimer.getInstance().recordFinish(data, -2L);
    }

    /**
     * 结束跟踪，并将时间数据上报
     * @param data
     */
    public static void report(ApmDataEnum data) {
        String dump = ApmTimeCache.dumpDurations(data);
        // A null dump means no segment was started for this metric, or serialization failed, so no
        // tag is recorded.
        if (dump != null) {
            ApmTimer.getInstance().recordTag(data, "transaction", dump);
        }
        // Removal has to follow the dump, because dumpDurations reads the cached segments.
        ApmTimeCache.remove(data);

        ApmEventSender.sendFinish(data);
    }

    public static void start(ApmDataEnum data, String name) {
        // Calling start again with the same name replaces the segment: its start time resets and
        // its end time is back to 0.
        ApmTimeCache.start(data, name);
    }

    public static <T extends CloudListResult<?>> void reportResults(
            ApmDataEnum data,
            String reason,
            List<T> cloudListResults
    ) {
        // On success report() dumps the timers and clears them; the failure branches clear them
        // before sending.
        
        if (ListUtils.anyMatch(cloudListResults, CloudListResult::isSuccess)) {
            // One successful result is enough for the whole operation to be reported as a success
            // with its timings.
            report(data);
        } else if (cloudListResults.size() > 0) {
            ApmTimeCache.remove(data);
            // 取第一个结果的错误上报
            if (cloudListResults.get(0).getError() != null) {
                // A Throwable on the first result takes precedence over its error info.
                reportError(data, reason, cloudListResults.get(0).getError());
            } else {
                // Without a Throwable, the first result's error info is sent through the other
                // ApmReporter in app.apm.
                app.apm.ApmReporter.reportE2(data, reason, cloudListResults.get(0).getErrorInfo(), true);
            }
        } else {
            // An empty result list counts as a failure with no detail attached.
            ApmTimeCache.remove(data);
            ApmEventSender.sendFailure(data);
        }
    }

    public static void reportError(ApmDataEnum data, String reason, Throwable error) {
        // Sends the error event without touching ApmTimeCache, so any segments cached for the
        // metric stay in place.
        ApmEventSender.sendError(data, reason, error);
    }
}
