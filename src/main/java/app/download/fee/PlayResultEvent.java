package app.download.fee;

/**
 * Posted when a paid song's trial play ends its check: code 0 the song may go on playing, any
 * other code (3: the song is no longer playing or nothing was decided) it may not.
 */
public class PlayResultEvent {

    public final int code;

    public PlayResultEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
