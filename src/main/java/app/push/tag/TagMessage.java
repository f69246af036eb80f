/*
 * Describes one tag request: an operation code and type, the tag text, a callback for the result
 * and an acked flag. Its request id is built from the type, the tag and the current uptime, and
 * can be replaced with setRequestId.
 */
package app.push.tag;

import android.os.SystemClock;

public class TagMessage {

    public String requestId;
    public int code;
    public int type;
    public String data;//标签数据
    public TagCallback callback;
    public boolean acked;

    /**
     * The id is the type, tag and elapsedRealtime joined as text: type 1 with tag 'news' at 5000
     * ms gives '1news5000', and a null tag appears as 'null'.
     */
    public TagMessage(int code, int type, String tag, TagCallback callback) {
        this.requestId = type + tag + SystemClock.elapsedRealtime();
        this.code = code;
        this.type = type;
        this.data = tag;
        this.callback = callback;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getType() {
        return type;
    }

    public boolean isAcked() {
        return acked;
    }

    /**
     * Leaves out the callback and the acked flag.
     */
    @Override
    public String toString() {
        return "TagMessage{" +
                "requestID='" + requestId + '\'' +
                ", code=" + code +
                ", type=" + type +
                ", data='" + data + '\'' +
                '}';
    }

    public TagCallback getCallback() {
        return callback;
    }

    public void setAcked(boolean acked) {
        this.acked = acked;
    }
}
