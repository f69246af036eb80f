package app.priribex.kuqunmodel;

/**
 * Posted on the EventBus when the room's "live has ended" popup is dismissed.
 */
public class FinishPopupDismissEvent {
}
