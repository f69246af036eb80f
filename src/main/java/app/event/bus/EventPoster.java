/*
 * Posts an immutable EventPoster on the default EventBus. The event carries a user id, a chat id
 * and three flags, and subscribers to that type receive the values. post2 is the shorter form and
 * always passes force as false.
 */
package app.event.bus;

import de.greenrobot.event.EventBus;

public class EventPoster {
    public final long userId;
    public final long chatId;
    public final boolean isMute;
    public final boolean showToast;
    public final boolean force;

    public EventPoster(long userId, long chatId, boolean isMute, boolean showToast, boolean force) {
        this.userId = userId;
        this.chatId = chatId;
        this.isMute = isMute;
        this.showToast = showToast;
        this.force = force;
    }

    public static void post2(long userId, long chatId, boolean isMute, boolean showToast) {
        postWithFlag(userId, chatId, isMute, showToast, false);
    }

    public static void postWithFlag(long userId, long chatId, boolean isMute, boolean showToast, boolean force) {
        // Subscribers on the default EventBus receive an EventPoster instance that carries the values.
        EventPoster event = new EventPoster(userId, chatId, isMute, showToast, force);
        EventBus.getDefault().post(event);
    }
}
