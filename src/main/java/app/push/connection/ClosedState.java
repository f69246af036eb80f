/*
 * Result reporting a closed connection, tagged with State.CLOSED.
 */
package app.push.connection;

public class ClosedState extends PushResult {
    @Override
    public int getState() {
        return CLOSED;
    }
}
