/*
 * Funnels several caller-facing post methods into one EventBus post: each public method hands its
 * context or activity to postEvent, which wraps it in a ContextEvent with a null second argument
 * and posts it on the default bus.
 */
package app.download.fee;

import android.content.Context;

import app.download.fee.event.ContextEvent;
import com.zaltatro.page.framework.KGFragmentActivity;

import de.greenrobot.event.EventBus;

public class EventPoster {
    public static void postContextEvent(Context context, int eventCode, int priority, String message, int extraCode, String extra) {
        postEvent(context);
    }

    public static void postAltContextEvent(Context context, int eventCode, int priority, String message, int extraCode, String extra) {
        postEvent(context);
    }

    /**
     * The activity is passed straight to postEvent(Context), so KGFragmentActivity is a Context
     * subtype.
     */
    public static void postActivityEvent(KGFragmentActivity activity, int priority, int eventCode, int message, String text, int flag, String extra) {
        postEvent(activity);
    }

    public static void postEvent(Context context) {
        EventBus.getDefault().post(new ContextEvent(context, null));
    }

    public static void postActivityMessage(KGFragmentActivity activity, String message, int i, String extra) {
        postEvent(activity);
    }
}
