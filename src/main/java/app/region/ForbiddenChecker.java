package app.region;

import app.support.FeeEvent;
import de.greenrobot.event.EventBus;

/**
 * Decides whether a "forbidden" fee result is taken over by another screen. The fee dialogs ask it
 * before showing their own forbidden message; when it answers true they post a FeeEvent and close.
 * That is only so for the region code (1001, not available where the user is) and only while a
 * subscriber for FeeEvent is registered; otherwise the dialog shows its own message.
 */
public class ForbiddenChecker {

    /** Fee status: the song may not be played in the user's region. */
    public static final int CODE_REGION_FORBIDDEN = 1001;

    public static boolean isForbidden(int code) {
        return code == CODE_REGION_FORBIDDEN && EventBus.getDefault().hasSubscriberForEvent(FeeEvent.class);
    }
}
