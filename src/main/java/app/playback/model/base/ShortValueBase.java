/*
 * Base bus event holding an immutable short code passed to its constructor.
 */
package app.playback.model.base;

import app.event2.BusEvent;

public class ShortValueBase implements BusEvent {
    public final short code;

    public ShortValueBase(short event) {
        this.code = event;
    }
}
