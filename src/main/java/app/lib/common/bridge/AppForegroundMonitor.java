package app.lib.common.bridge;

import app.event.timing.EventKey;
import push.impl.PushListener;

/**
 * What the app's foreground tracking may ask of the push channel: pause or release it, now or
 * after a delay, listen to it, register event keys. The background process registers the real
 * one; the UI process registers NoOp.
 */
public abstract class AppForegroundMonitor {

    private static volatile AppForegroundMonitor monitor = new NoOp();

    public static void register(AppForegroundMonitor foregroundMonitor) {
        monitor = foregroundMonitor;
    }

    public abstract void pausePush(boolean debug);

    public abstract void pausePushDelayed(long delayMillis, boolean debug);

    public abstract void releasePush();

    public abstract void releasePushDelayed(long delayMillis);

    public abstract void setPushListener(PushListener pushListener);

    public abstract void registerEventKey(EventKey eventKey);

    public static class NoOp extends AppForegroundMonitor {
        @Override
        public void pausePush(boolean debug) {
        }

        @Override
        public void pausePushDelayed(long delayMillis, boolean debug) {
        }

        @Override
        public void releasePush() {
        }

        @Override
        public void releasePushDelayed(long delayMillis) {
        }

        @Override
        public void setPushListener(PushListener pushListener) {
        }

        @Override
        public void registerEventKey(EventKey eventKey) {
        }
    }
}
