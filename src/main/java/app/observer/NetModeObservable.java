package app.observer;

import java.util.Observable;

/**
 * Tells observers (MsgManager's gateway observer ...) of changes of the app's network mode. Each
 * change is an {@link Event}: type {@link #TYPE_OFFLINE_MODE} with value 1 (offline mode switched
 * on) or 0 (switched off).
 */
public class NetModeObservable extends Observable {

    /** The user's offline-mode switch changed; the value is 1 for on, 0 for off. */
    public static final int TYPE_OFFLINE_MODE = 2;

    private static final NetModeObservable INSTANCE = new NetModeObservable();

    public static NetModeObservable getInstance() {
        return INSTANCE;
    }

    /**
     * Hands the change to every observer, on the calling thread.
     */
    public void notifyChange(int type, Object value) {
        setChanged();
        notifyObservers(new Event(type, value));
    }

    public static class Event {

        public final int type;

        public final Object value;

        public Event(int type, Object value) {
            this.type = type;
            this.value = value;
        }

        public int getType() {
            return type;
        }

        public Object getValue() {
            return value;
        }
    }
}
