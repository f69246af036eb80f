package app.core.common.apm.event;

import com.zaltatro.common.apm.ApmDataEnum;

import app.apm.ApmReporter;
import app.apm.ApmTimer;
import app.core.common.error.code.ErrorCodeMapper;

/**
 * Ends an APM record (a page load, a request) with its outcome: success, a plain failure, or a
 * failure with the exception that caused it, mapped to its error code.
 */
public class ApmEventSender {

    /** The measured action succeeded: the record ends now, marked successful. */
    public static void sendFinish(ApmDataEnum data) {
        if (data == null) {
            return;
        }
        ApmTimer.getInstance().recordFlag(data, true);
        ApmTimer.getInstance().recordTime(data, -2L);
    }

    public static void send(ApmDataEnum data) {
        sendFinish(data);
    }

    public static void sendEvent(ApmDataEnum data) {
        sendFinish(data);
    }

    /** The action failed with no error to tell: the record ends now, marked failed. */
    public static void sendFailure(ApmDataEnum data) {
        if (data == null) {
            return;
        }
        ApmReporter.endBasic(data);
    }

    /**
     * The action failed with this error: the record gets the error code (E1) and the step that
     * failed, and ends marked failed.
     */
    public static void sendError(ApmDataEnum data, String reason, Throwable error) {
        ApmReporter.reportE1(data, reason, ErrorCodeMapper.toErrorCode(error), true);
    }
}
