/*
 * Marker interface for events posted through EventPoster.postEvent; it declares no methods.
 */
package app.event2;

public interface BusEvent {
}
