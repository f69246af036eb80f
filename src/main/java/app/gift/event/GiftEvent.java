/*
 * Declares an event type constructed from a GiftMessage and two boolean flags.
 */
package app.gift.event;

import app.gift.message.GiftMessage;

public class GiftEvent {

    public GiftEvent(GiftMessage message, boolean showGiftAnimation, boolean isDressUp) {
    }
}
