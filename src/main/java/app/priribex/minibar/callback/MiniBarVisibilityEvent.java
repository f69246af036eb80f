package app.priribex.minibar.callback;

/**
 * Posted on EventBus by PriribexMiniBar only when its visibility actually changes.
 */
public class MiniBarVisibilityEvent {
    public final boolean visible;

    public MiniBarVisibilityEvent(boolean visible) {
        this.visible = visible;
    }
}
