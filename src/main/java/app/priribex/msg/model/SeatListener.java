/*
 * Callbacks with empty bodies for a seat index being joined or left.
 */
package app.priribex.msg.model;

public class SeatListener {

    public void onSeatJoined(int seat) {

    }

    public void onSeatLeft(int seat) {

    }
}
