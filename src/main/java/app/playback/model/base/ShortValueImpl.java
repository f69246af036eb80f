/*
 * Subclass that adds nothing to ShortValueBase beyond passing on the short code.
 */
package app.playback.model.base;

public class ShortValueImpl extends ShortValueBase {
    public ShortValueImpl(short event) {
        super(event);
    }
}
