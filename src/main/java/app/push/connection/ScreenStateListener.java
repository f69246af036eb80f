/*
 * Callback told when the screen turns on or off; BaseRequest implements it.
 */
package app.push.connection;

public interface ScreenStateListener {
    void onScreenStateChanged(boolean screenOn);
}
