/*
 * Holds a timestamp, a name and a retry count for one event. Equality and hashing use only the
 * timestamp and the retry count, so two keys that differ only by name are equal. Because retries
 * is mutable and feeds the hash, it must not change while the key sits in a hash-based collection.
 */
package app.event.timing;

public final class EventKey {
    public final long timestamp;
    public final String name;
    public int retries = 0;

    public EventKey(long timestamp, String name, int retries) {
        this.timestamp = timestamp;
        this.name = name;
        this.retries = retries;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || EventKey.class != o.getClass()) {
            return false;
        }
        EventKey oth = (EventKey) o;
        return this.timestamp == oth.timestamp && this.retries == oth.retries;
    }

    @Override
    public int hashCode() {
        return 31 * Long.hashCode(this.timestamp) + this.retries;
    }
}
