package app.event2.query;

/**
 * A question to the player screen, posted on the event bus and answered on a background thread: code says what
 * is asked (1: play a song given in a Bundle, 2: the current play info), payload carries the arguments, and the
 * answer comes back through setResult.
 */
public class PlayerQueryEvent {

    public final short code;

    public final Object payload;

    private volatile Object result;

    public PlayerQueryEvent(short code, Object payload) {
        this.code = code;
        this.payload = payload;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public Object getResult() {
        return result;
    }
}
