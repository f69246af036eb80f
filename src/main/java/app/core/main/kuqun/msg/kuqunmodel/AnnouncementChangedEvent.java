package app.core.main.kuqun.msg.kuqunmodel;

/**
 * Posted when the chat room's announcement has changed, so that it is shown again.
 */
public class AnnouncementChangedEvent {
}
