/*
 * Event class built from an int; it keeps no fields.
 */
package app.event2;

public class IntEvent {
    public IntEvent(int x) {
    }
}
