/*
 * Keeps one lazily created, process-wide counter of keyboard state. getInstance creates it with
 * double-checked locking on the class. The static helpers change the count only while an instance
 * exists, so they do nothing after release. When decrement takes a positive count to zero, it
 * posts an EventMarker on the default EventBus.
 */
package app.priribex.chat.menu;

import de.greenrobot.event.EventBus;

import app.event.bus.EventMarker;

public class KeyboardStateCounter {
    public int count;
    public static volatile KeyboardStateCounter instance;

    public static void incrementCount() {
        if (hasInstance()) {
            ++instance.count;
        }
    }

    public static KeyboardStateCounter getInstance() {
        if (instance == null) {
            synchronized(KeyboardStateCounter.class) {
                if (instance == null) {
                    instance = new KeyboardStateCounter();
                }
            }
        }

        return instance;
    }

    public static boolean hasInstance() {
        return instance != null;
    }

    public static void release() {
        if (hasInstance()) {
            instance = null;
        }

    }

    /**
     * Goes through decrement, so a count already at zero stays zero and nothing is posted.
     */
    public static void decrementIfActive() {
        if (hasInstance()) {
            instance.decrement();
        }
    }

    public static void resetCount() {
        if (hasInstance()) {
            instance.count = 0;
        }
    }

    // Posts an EventMarker once the counter drops back to zero.
    public final void decrement() {
        if (this.count > 0) {
            --this.count;
            this.count = Math.max(this.count, 0);
            if (this.count == 0) {
                EventBus.getDefault().post(new EventMarker());
            }
        }
    }
}
