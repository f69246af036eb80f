package app.core.download.fee.event;

/**
 * Posted when a listen fee dialog that intercepted playback has been shown and asks to confirm.
 */
public class FeeDialogEvent {
}
