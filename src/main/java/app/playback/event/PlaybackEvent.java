/*
 * Event bus event that hands its short code and any number of values straight to
 * BaseEventBusEvent.
 */
package app.playback.event;

import de.greenrobot.event.BaseEventBusEvent;

public class PlaybackEvent extends BaseEventBusEvent {
    public PlaybackEvent(short way, Object... value) {
        super(way, value);
    }
}
