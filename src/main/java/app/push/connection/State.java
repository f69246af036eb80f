/*
 * Codes that getState returns to tell result kinds apart. Interface fields are implicitly public
 * static final.
 */
package app.push.connection;

public interface State {
    final int ERROR = 1;
    final int CLOSED = 2;
    final int PARAMS = 4;
    final int MULTITAG = 5;
    final int RECONNECTING = 6;
   
    int getState();
}
