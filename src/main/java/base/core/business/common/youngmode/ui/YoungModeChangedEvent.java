package base.core.business.common.youngmode.ui;

/**
 * Posted on the EventBus after the young (teenager) mode was switched and stored: isOpen is the
 * new state.
 */
public class YoungModeChangedEvent {

    public final boolean isOpen;

    public YoungModeChangedEvent(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public boolean isOpen() {
        return isOpen;
    }
}
