/*
 * Bus event whose only field, a public short, is assigned after construction.
 */
package app.playback.model;

import app.event2.BusEvent;

public class ShortHolder implements BusEvent {
    public short ev;
}
