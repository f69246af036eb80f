/*
 * CommandEvent subclass that adds no state, so only its distinct type sets it apart on the bus.
 */
package app.event2;

import app.dispatch.MessageHandler;

public class ScheduledCommandEvent extends CommandEvent {
    public ScheduledCommandEvent(short code, Object payload) {
        super(code, payload);
    }

    public ScheduledCommandEvent(short code, MessageHandler handler) {
        super(code, handler);
    }
}
