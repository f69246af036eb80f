/*
 * Keeps in-memory timing segments per APM metric in a static map. Each metric maps to an
 * insertion-ordered map from segment name to start and end times, both read from
 * SystemClock.elapsedRealtime. start creates the metric's map on demand and adds a segment.
 * recordEnd stamps its end. dumpDurations turns the segments into a JSON object of name to
 * milliseconds in start order. remove discards all segments of the metric.
 */
package app.apm2;

import android.os.SystemClock;

import com.zaltatro.common.apm.ApmDataEnum;
import com.zaltatro.dj.util.GsonUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class ApmTimeCache {
    public static class TimeEntry {
        public String name;
        public long startTime;
        public long endTime;
    }

    /**
     * Shared static state: a metric's segments stay here until remove is called for it.
     */
    public static HashMap<ApmDataEnum, LinkedHashMap<String, TimeEntry>> timers = new HashMap<>();
    
    public static void recordEnd(ApmDataEnum apmData, String key) {
        LinkedHashMap<String, TimeEntry> timerMap = timers.get(apmData);
        if (timerMap == null) {
            // An end without a prior start for the metric is ignored.
            return;
        }

        TimeEntry timerEntry = timerMap.get(key);
        if (timerEntry != null) {
            timerEntry.endTime = SystemClock.elapsedRealtime();
        }
    }

    public static void remove(ApmDataEnum apmData) {
        timers.remove(apmData);
    }

    public static void start(ApmDataEnum apmData, String key) {
        LinkedHashMap<String, TimeEntry> timerMap = timers.get(apmData);
        if (timerMap == null) {
            // 3 is only the initial capacity; the map grows when more segments are started.
            timerMap = new LinkedHashMap<>(3);
            timers.put(apmData, timerMap);
        }

        TimeEntry timerEntry = new TimeEntry();
        timerEntry.name = key;
        timerEntry.startTime = SystemClock.elapsedRealtime();
        // Re-putting an existing name replaces the entry but keeps its first position in the
        // LinkedHashMap, so the dump order follows the first start.
        timerMap.put(key, timerEntry);
    }
    
    public static String dumpDurations(ApmDataEnum apmData) {
        try {
            LinkedHashMap<String, TimeEntry> timerMap = timers.get(apmData);
            if (timerMap == null) return null;
            LinkedHashMap<String, Object> buf = new LinkedHashMap<>();
            for (TimeEntry entry : timerMap.values()) {
                if (entry == null) continue;
                // Duration is end minus start, e.g. start 5000 and end 5320 give 320; a segment
                // with no recordEnd keeps endTime 0 and yields minus its start time.
                buf.put(entry.name, entry.endTime - entry.startTime);
            }
            return GsonUtil.gson.toJson(buf);
        } catch (Exception e) {
            e.printStackTrace();
            // Any serialization failure yields null, which report treats as no data.
            return null;
        }
    }
}
