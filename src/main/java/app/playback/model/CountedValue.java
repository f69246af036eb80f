/*
 * Mutable public count, set from the constructor argument and returned by getCount.
 */
package app.playback.model;

public class CountedValue {
    public int count = 0;

    public CountedValue(int pos) {
        this.count = pos;
    }

    public int getCount() {
        return this.count;
    }
}
