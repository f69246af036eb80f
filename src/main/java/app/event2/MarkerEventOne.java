/*
 * Field-less event class; only its type tells it apart.
 */
package app.event2;

public class MarkerEventOne {
    public MarkerEventOne() {
    }
}
