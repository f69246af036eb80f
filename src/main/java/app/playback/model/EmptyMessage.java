/*
 * Message type with no fields and an empty no-argument constructor.
 */
package app.playback.model;

public class EmptyMessage {

    public EmptyMessage() {

    }
}
