package app.event2.query;

import android.graphics.Bitmap;

/**
 * A question to the player screen, posted on the event bus and answered on a background thread: code says what
 * is asked (1: play a song given in a Bundle, 2: the current play info), payload carries the arguments, and the
 * answer comes back through setResult.
 */
public class PlayerQueryEvent {

    public final short code;

    public final Object payload;

    private volatile Object result;

    private volatile String hash;

    private volatile String source;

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

    public String getHash() {
        return hash;
    }

    public String getSource() {
        return source;
    }

    /** The answer and the lyric path (hash) of the song it belongs to. */
    public void setResultWithHash(Object result, String hash) {
        this.result = result;
        this.hash = hash;
    }

    /** The answer "singer - title", with the lyric path and the play source of the song. */
    public void setSongInfo(String info, String hash, String source) {
        this.result = info;
        this.hash = hash;
        this.source = source;
    }

    /** The answer is a picture (the player's bottom cover). */
    public void setBitmap(Bitmap bitmap) {
        this.result = bitmap;
    }
}
