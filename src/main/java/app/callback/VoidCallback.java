/*
 * Callback taking no arguments, run through its single call method.
 */
package app.callback;

public interface VoidCallback {
    void call();
}
