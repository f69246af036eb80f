/*
 * Plain holder pairing a conversation key with the two user ids and the type it was built from.
 */
package app.message.callback;

public class ChatSessionInfo {
    public String key;
    public long fromId;
    public long toId;
    public int type;
}
