/*
 * Carries a fixed short code plus a handler and payload that can be reassigned. dispatch forwards
 * its arguments to the handler only when one is set.
 */
package app.dispatch;

public class Message2 implements Dispatchable {

    public final short code;
    public MessageHandler handler;
    public Object payload;

    public Message2(short type) {
        this.code = type;
    }

    public void dispatch(Object... args) {
        MessageHandler h = this.handler;
        if (h != null) {
            h.handle(args);
        }
    }
}
