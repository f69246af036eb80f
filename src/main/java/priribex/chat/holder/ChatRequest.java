/*
 * Describes a chat request by its numeric type and timestamp, built through static factories.
 * ofType4 and ofType1 set the timestamp through the final setters, while ofType11 and ofType12 set
 * only the type.
 */
package priribex.chat.holder;

public class ChatRequest {

    public int type;

    public ChatRequest(int init) {
        type = init;
    }

    public final void setTimestampWithString(long timestamp, String time) {
        this.timestamp = timestamp;
    }
    public final void setTimestampWithInt(long timestamp, int msgId) {
        this.timestamp = timestamp;
    }
    public static ChatRequest ofType4(long timestamp, String msgIds) {
        ChatRequest param = new ChatRequest(4);
        param.setTimestampWithString(timestamp, msgIds);
        return param;
    }

    public static ChatRequest ofType1(long timestamp, int msgId) {
        ChatRequest param = new ChatRequest(1);
        param.setTimestampWithInt(timestamp, msgId);
        return param;
    }

    public static ChatRequest ofType11(long timestamp) {
        return new ChatRequest(11);
    }

    public static ChatRequest ofType12(long timestamp) {
        return new ChatRequest(12);
    }

    /**
     * Stays 0 until one of the setters runs.
     */
    public long timestamp;
    public String payload;
}
