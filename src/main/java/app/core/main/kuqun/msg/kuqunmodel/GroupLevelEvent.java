package app.core.main.kuqun.msg.kuqunmodel;

/**
 * Posted when the chat room's level has changed; the new level is in the group manager.
 */
public class GroupLevelEvent {

    private GroupLevelEvent() {
    }

    public static GroupLevelEvent create() {
        return new GroupLevelEvent();
    }
}
