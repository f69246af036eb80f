/*
 * Bus event with a short code and an optional value, which stays null when the one-argument
 * constructor is used.
 */
package app.playback.message;

import app.event2.BusEvent;

public class ValueMessage implements BusEvent {
    public final short code;
    public Object val = null;

    public ValueMessage(short event) {
        this.code = event;
    }

    public ValueMessage(short event, Object val) {
        this.code = event;
        this.val = val;
    }
}
