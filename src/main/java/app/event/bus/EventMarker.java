/*
 * Declares an empty class with no fields or methods.
 */
package app.event.bus;

public class EventMarker {
}
