package app.playback.model;

import app.event2.BusEvent;

/**
 * Bus event with a fixed short code and a public Integer value that stays null until it is
 * assigned.
 */
public class NullableIntHolder implements BusEvent {
    public Integer value;
    public final short code;

    public NullableIntHolder(short event) {
        this.code = event;
    }

    public Integer getValue() {
        return this.value;
    }
}
