/*
 * Callbacks giving the list position at which a string event was added or removed.
 */
package app.priribex.event;

public interface EventListener2<T> {
    public void onEventRemoved(int index);

    public void onEventAdded(int index, String event);
}
