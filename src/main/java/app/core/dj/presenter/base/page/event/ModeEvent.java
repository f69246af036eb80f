package app.core.dj.presenter.base.page.event;

/**
 * Posted by the player page when one of its modes is switched: what names the mode (2: the
 * player's speed mode), enabled whether it is now on.
 */
public class ModeEvent {
    public final short what;
    public final boolean enabled;

    public ModeEvent(short what, boolean enabled) {
        this.what = what;
        this.enabled = enabled;
    }
}
