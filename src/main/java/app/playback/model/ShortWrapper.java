/*
 * Bus event that carries only an immutable short code set at construction.
 */
package app.playback.model;

import app.event2.BusEvent;

public class ShortWrapper implements BusEvent {
    public final short code;

    public ShortWrapper(short event) {
        this.code = event;
    }
}
