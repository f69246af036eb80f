package app.transform;

/**
 * A fragment that dismisses itself (with its own animation) when the stack manager finishes it,
 * instead of being removed in the manager's transaction.
 */
public interface DismissCallback {
    void onDismiss();
}
