package app.event.bus;

import de.greenrobot.event.EventBus;

public class EventPoster {
    /**
     * Same as postWithFlag with force set to false.
     */
    public static void post2(long userId, long chatId, boolean isMute, boolean showToast) {
        postWithFlag(userId, chatId, isMute, showToast, false);
    }

    public static void postWithFlag(long userId, long chatId, boolean isMute, boolean showToast, boolean force) {
        // Subscribers on the default EventBus receive an EventPoster instance.
        EventPoster event = new EventPoster();
        EventBus.getDefault().post(event);
    }
}
