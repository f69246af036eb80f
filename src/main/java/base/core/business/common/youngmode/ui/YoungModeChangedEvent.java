package base.core.business.common.youngmode.ui;

/**
 * Posted on the EventBus after the young (teenager) mode was switched and stored: isOpen is the
 * new state. It is the Flag the youth mode's listeners take (the main page, the youth home, the room list).
 */
public class YoungModeChangedEvent extends app.config2.Flag {

    public final boolean isOpen;

    public YoungModeChangedEvent(boolean isOpen) {
        super(isOpen);
        this.isOpen = isOpen;
    }

    public boolean isOpen() {
        return isOpen;
    }
}
