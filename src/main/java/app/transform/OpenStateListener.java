package app.transform;

/**
 * Told by the fragment stack manager whether the current fragment can go back, when a fragment
 * opens (onOpenChanged) and when one closes (onCloseChanged).
 */
public interface OpenStateListener {
    void onOpenChanged(boolean open);

    void onCloseChanged(boolean open);
}
