/*
 * Push result holding a retry mode number, 0 to 3 in the strategies, and whether retrying is
 * enabled; getState always reports 3.
 */
package app.push.connection;

public class RetryState extends PushResult {
    public int mode;
    public boolean enableRetry;

    public RetryState(int mode, boolean retry) {
        this.enableRetry = retry;
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public boolean isEnableRetry() {
        return enableRetry;
    }

    @Override
    public int getState() {
        return 3;
    }
}
