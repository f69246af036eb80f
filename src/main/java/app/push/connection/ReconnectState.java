/*
 * Result tagged State.RECONNECTING that carries a delay value and a retry flag, both set at
 * construction.
 */
package app.push.connection;

public class ReconnectState extends PushResult {
    public int delay;
    public boolean retry;
    public ReconnectState(int delay, boolean retry) {
        this.delay = delay;
        this.retry = retry;
    }

    public int getDelay() {
        return delay;
    }

    public boolean isRetry() {
        return retry;
    }

    @Override
    public int getState() {
        return RECONNECTING;
    }
}
