/*
 * Keeps entries in a map by key, guarded by one lock object so that addIfAbsent and clear never
 * interleave; only the first add for a key stores an entry, and later adds for that key return
 * false.
 */
package app.priribex.live.seat;

import java.util.HashMap;

public class KeyedCache {
    public Object lock = new Object();
    public HashMap<String, Entry> entries = new HashMap<String, Entry>();

    public boolean addIfAbsent(String key, String stringData, long idData) {
        synchronized (lock) {
            if (!entries.containsKey(key)) {
                Entry e = new Entry(key, stringData, idData);
                entries.put(key, e);
                return true;
            }
            return false;
        }
    }

    public void clear() {
        synchronized (lock) {
            entries.clear();
        }
    }

    public static class Entry {
        public Entry(String key, String stringData, long idData) {
        }
    }
}
