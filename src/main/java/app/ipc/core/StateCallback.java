/*
 * Callback taking a single boolean alive flag through onToggle.
 */
package app.ipc.core;

public interface StateCallback {
    void onToggle(boolean alive);
}
