/*
 * Lazily created singleton that keeps the newest 50 event strings, logs each one when toast
 * logging is enabled, and reports inserts and evictions to an optional listener by index.
 */
package app.priribex.event;

import app.util.LogUtils;

import java.util.LinkedList;
import java.util.List;

public class ZegoEventManager {
    public EventListener2<String> listener;
    public final List<String> events = new LinkedList<String>();
    public volatile static ZegoEventManager instance = null;

    /**
     * Double-checked locking on the volatile field creates at most one instance.
     */
    public static ZegoEventManager getInstance() {
        if (instance == null) {
            synchronized (ZegoEventManager.class) {
                if (instance == null) {
                    instance = new ZegoEventManager();
                }
            }
        }
        return instance;
    }

    public void addEvent(String eventStr) {
        if (LogUtils.isToastEnabled()){
            LogUtils.debug("torahlog ZegoEventManager", "addEvent - eventStr:" + eventStr);
        }

        events.add(eventStr);
        if (listener != null)
            listener.onEventAdded(events.size() - 1, eventStr);
        // 只保留最后的 50 条
        if (events.size() > 50) {
            // On the 51st add, index 50 is reported first; then the oldest entry is removed and
            // index 0 is reported, so the size returns to 50.
            events.remove(0);
            if (listener != null)
                listener.onEventRemoved(0);
        }
    }

}
