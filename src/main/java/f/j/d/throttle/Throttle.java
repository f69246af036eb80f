/*
 * Lets through at most one call per interval, measured in milliseconds.
 */
package f.j.d.throttle;

public class Throttle {
    public long lastTime = 0;
    public long interval = 500L;

    public Throttle(long interval) {
        this.interval = interval;
    }

    public boolean allow() {
        long curTime = System.currentTimeMillis();
        // The comparison is strict: with interval 500, a call 500 ms after the last grant is
        // refused and one at 501 ms is allowed.
        boolean allow = curTime - lastTime > interval;
        if (allow) {
            lastTime = curTime;
        }
        return allow;
    }
}
