/*
 * Forwards varargs to a replaceable Listener and carries a fixed channel number; notify does
 * nothing while the listener field is null.
 */
package player.core;

public class Notifier {
    public Listener listener;
    public final int channel;

    public interface Listener {
        void onEvent(Object... args);
    }

    public Notifier(int i, Listener listener) {
        this.listener = listener;
        this.channel = i;
    }

    public void notify(Object... args) {
        if (this.listener != null) {
            this.listener.onEvent(args);
        }
    }
}
