package push.impl.report;

import com.zaltatro.sdk.external.base.push.service.KGPushMessage;

import app.util.LogUtils;

/**
 * Reports what the push channels deliver. The push statistics service can't be had, so a report goes to the log;
 * isExceeded answers the risk-control flag that the dispatcher set on the message.
 */
public class PushReporter {

    private static final String TAG = "PushReporter";

    public static void report(KGPushMessage message) {
        if (message != null) {
            LogUtils.debug(TAG, "push " + message.getMessageType() + " id=" + message.messageId);
        }
    }

    public static boolean isExceeded(KGPushMessage message) {
        return message != null && message.isExceeded;
    }
}
