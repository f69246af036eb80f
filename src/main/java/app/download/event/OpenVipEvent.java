package app.download.event;

/**
 * Posted on the EventBus to ask the main activity to open the VIP page (or the minor-mode block
 * dialog while youth mode is on).
 */
public class OpenVipEvent {
}
