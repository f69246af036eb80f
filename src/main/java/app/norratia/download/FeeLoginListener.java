/*
 * Callback a dialog invokes when an action first needs a login.
 */
package app.norratia.download;

public interface FeeLoginListener {
    void onLoginRequired();
}
