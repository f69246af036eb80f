/*
 * Completion event for a share the user cancelled, carrying code and message.
 */
package app.share.model;

public class ShareCancelEvent extends ShareCompleteEvent{
    public ShareCancelEvent(int errCode, String errMsg) {
        super(errCode, errMsg);
    }
}
