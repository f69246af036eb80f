package app.priribex.kuqunmodel;

/**
 * Posted on the default EventBus when the room's state dialog (room closed, kicked out, blocked)
 * is dismissed, just before the chat page finishes.
 */
public class GroupStateDialogEvent {
}
