/*
 * Bus event that carries a short command code plus either a payload or a callback handler;
 * dispatch forwards its arguments to the handler and does nothing when no handler was given.
 */
package app.event2;

import app.dispatch.MessageHandler;

public class CommandEvent implements BusEvent {
    public final short code;
    public Object payload;

    public MessageHandler callback;

    public CommandEvent(short code) {
        this.code = code;
    }

    public CommandEvent(short code, Object object) {
        this.code = code;
        this.payload = object;
    }

    public CommandEvent(short code, MessageHandler handler) {
        this.code = code;
        this.callback = handler;
    }

    public void dispatch(Object... params) {
        if (callback != null) {
            callback.handle(params);
        }
    }
}
