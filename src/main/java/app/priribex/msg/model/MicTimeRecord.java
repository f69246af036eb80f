/*
 * Mutable count and time pair; reset zeroes both, and setCount does not call the empty
 * onCountChanged hook.
 */
package app.priribex.msg.model;

public class MicTimeRecord {

    public int count;
    public long time;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void reset() {
        count = 0;
        time = 0L;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public void onCountChanged(int count) {
    }
}
