/*
 * Event object handed to ShareStatusListener.onError when sharing fails.
 */
package app.share.model;

public class ShareErrorEvent {
    public void setMessage(String message) {
    }

    public ShareErrorEvent() {
    }

    public ShareErrorEvent(String error) {
    }
}
