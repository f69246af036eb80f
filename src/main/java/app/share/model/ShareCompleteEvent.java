package app.share.model;

/**
 * The end of a share: the channel's result code (0 on success) and its message.
 */
public class ShareCompleteEvent {
    private int code;
    private String message;

    public ShareCompleteEvent() {
    }

    public ShareCompleteEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
