package com.zaltatro.datacollect.bi.use;

import app.core.statistics.trace.BaseTraceEvent;

import java.util.Hashtable;
import java.util.Map;
import java.util.TreeMap;

/**
 * One statistics record for the collector. On its own it carries an event and the few common
 * fields set through its setters; the easytrace tasks derive from it and put in their own fields.
 * toJson gives the record as the collector's request parameters (key=value pairs joined with '&').
 */
public class TraceTask {

    protected final BaseTraceEvent event;
    private final Hashtable<String, Object> fields = new Hashtable<>();

    public TraceTask(BaseTraceEvent event) {
        this.event = event;
    }

    public BaseTraceEvent getEvent() {
        return event;
    }

    public TraceTask setDuration(String duration) {
        return putField("dur", duration);
    }

    public TraceTask setEhc(String ehc) {
        return putField("ehc", ehc);
    }

    public TraceTask setFo(String fo) {
        return putField("fo", fo);
    }

    public TraceTask setFs(String fs) {
        return putField("fs", fs);
    }

    public TraceTask setFt(String ft) {
        return putField("ft", ft);
    }

    public TraceTask setSty(String sty) {
        return putField("sty", sty);
    }

    public TraceTask setStatus(String status) {
        return putField("status", status);
    }

    public TraceTask setType(String type) {
        return putField("type", type);
    }

    /** A null value removes the field. */
    private TraceTask putField(String key, String value) {
        if (value == null) {
            fields.remove(key);
        } else {
            fields.put(key, value);
        }
        return this;
    }

    /**
     * True when the record must go out on the caller's thread rather than through the queue.
     */
    public boolean isSync() {
        return false;
    }

    /**
     * The event's a, b, r and ft, then the fields set here (a set ft replaces the event's).
     */
    public String toJson() {
        Hashtable<String, Object> values = new Hashtable<>();
        if (event != null) {
            values.put("a", String.valueOf(event.actionId));
            if (event.businessId != null) {
                values.put("b", event.businessId);
            }
            if (event.reportType != null) {
                values.put("r", event.reportType);
            }
            if (event.functionType != null) {
                values.put("ft", event.functionType);
            }
        }
        values.putAll(fields);
        return getGetRequestParams(values);
    }

    /**
     * Joins the values as key=value pairs with '&', in key order so that the same record always
     * gives the same text. Separators and line breaks inside a value become spaces, as the
     * collector takes the text as it is. Null keys or values are left out.
     */
    public String getGetRequestParams(Hashtable<String, Object> values) {
        StringBuilder sb = new StringBuilder();
        if (values == null) {
            return "";
        }
        for (Map.Entry<String, Object> entry : new TreeMap<>(values).entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(escape(String.valueOf(entry.getValue())));
        }
        return sb.toString();
    }

    private static String escape(String value) {
        return value.replace('=', ' ').replace('&', ' ').replace('\r', ' ').replace('\n', ' ');
    }

    @Override
    public String toString() {
        return "TraceTask{event=" + event + ", fields=" + fields + '}';
    }
}
