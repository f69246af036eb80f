package app.main.kuqun.room.common.kuqunmodel;

/**
 * Posted on the EventBus when the first unread notice of a room arrives (the registry of unread
 * notices goes from empty to not empty).
 */
public class NoticeArrivedEvent {
}
