package app.client.feature.kuqun;

/**
 * Words fixed server-side texts about group rooms to the name the chat screens show: the old
 * product name "酷群" becomes "直播间", as in the other tips of the room.
 */
public class KuqunTextFormatter {

    public static final String OLD_NAME = "酷群";

    public static final String ROOM_NAME = "直播间";

    /**
     * The text with each OLD_NAME replaced by ROOM_NAME; null stays null.
     */
    public static String format(String text) {
        if (text == null) {
            return null;
        }
        return text.replace(OLD_NAME, ROOM_NAME);
    }
}
