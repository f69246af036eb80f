/*
 * Lazily created singleton that keeps the newest 50 event strings in order and reports each insert
 * and eviction to an optional listener by index.
 */
package app.priribex.event;

import app.util.LogUtils;

import java.util.LinkedList;
import java.util.List;

public class EventLogger {
    public EventListener2<String> listener;
    public final List<String> events = new LinkedList<String>();
    public volatile static EventLogger instance = null;

    /**
     * Double-checked locking on the volatile field creates at most one instance.
     */
    public static EventLogger getInstance() {
        if (instance == null) {
            synchronized (EventLogger.class) {
                if (instance == null) {
                    instance = new EventLogger();
                }
            }
        }
        return instance;
    }

    public void addEvent(String eventStr) {
        if (LogUtils.DEBUG)
            LogUtils.debug("PriribexDebugManager", "addEvent - " + eventStr);
        events.add(eventStr);
        if (listener != null)
            listener.onEventAdded(events.size()-1, eventStr);
        // 只保留最后的 50 条
        if (events.size() > 50) {
            // On the 51st add, index 50 is reported first; then the oldest entry is removed and
            // index 0 is reported, leaving 50 entries.
            events.remove(0);
            if (listener != null)
                listener.onEventRemoved(0);
        }
    }


}
