package ui.callback;

public interface OnChangeListener {

    /**
     * The sender is the select listener that caused the change.
     */
    void onChanged(OnSelectListener sender);

    /** Stops telling the listener about changes. */
    void removeStateListener(OnSelectListener listener);
}
