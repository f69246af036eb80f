/*
 * Static helpers that hand events to the process-wide default EventBus; every variant posts to the
 * same bus, so subscribers are chosen by the event's runtime class, not by which helper was
 * called.
 */
package app.event2;

import app.dispatch.Dispatchable;

import de.greenrobot.event.EventBus;

public class EventPoster {
    /**
     * Posts any event object (commands, value events of the player pages).
     */
    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void postEvent(BusEvent event) {
        EventBus.getDefault().post(event);
    }

    public static void postDispatchable(Dispatchable dispatchable) {
        EventBus.getDefault().post(dispatchable);
    }

    public static void postIntentEvent(IntentEvent event) {
        EventBus.getDefault().post(event);
    }

    public static void postTypedEvent(TypedEvent event) {
        EventBus.getDefault().post(event);
    }


}
