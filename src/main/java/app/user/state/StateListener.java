package app.user.state;

/**
 * Told by UserStateMonitor when the user's membership state changed.
 */
public interface StateListener {
    void onStateChanged();
}
