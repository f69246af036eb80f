/*
 * Bus event that pairs an immutable short code with a mutable value given at construction.
 */
package app.playback.model;

import app.event2.BusEvent;

public class ValueCarrier implements BusEvent {
    public final short code;
    public Object val = null;

    public ValueCarrier(short event, Object val) {
        this.code = event;
        this.val = val;
    }
}
