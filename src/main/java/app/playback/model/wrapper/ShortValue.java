/*
 * Dispatchable object holding an immutable short code set at construction.
 */
package app.playback.model.wrapper;

import app.dispatch.Dispatchable;

public class ShortValue implements Dispatchable {
    public final short code;

    public ShortValue(short event) {
        this.code = event;
    }
}
