/*
 * Stands for BaseEventBusEvent of the app maker's EventBus fork: an event with a short "what" code, its
 * arguments, and an optional callback through which a subscriber answers the poster.
 */
package de.greenrobot.event;

public class BaseEventBusEvent {

    /** Answer of a subscriber to the poster of the event. */
    public interface EventBusCallback {
        void onResult(Object... results);
    }

    /** The event's code; subclasses may set it in their constructors. */
    protected short what;
    private final Object[] arguments;
    private EventBusCallback callback;

    /** Code 0, no arguments. */
    public BaseEventBusEvent() {
        this((short) 0);
    }

    public BaseEventBusEvent(short what, Object... arguments) {
        this.what = what;
        this.arguments = arguments != null ? arguments : new Object[0];
    }

    public short getWhat() {
        return what;
    }

    /** The argument at index, or null when the event carries fewer arguments. */
    public Object getArgument(int index) {
        return index >= 0 && index < arguments.length ? arguments[index] : null;
    }

    public BaseEventBusEvent setCallBack(EventBusCallback callback) {
        this.callback = callback;
        return this;
    }

    public EventBusCallback getCallback() {
        return callback;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{what=" + what + ", arguments=" + arguments.length + "}";
    }
}
