package ui.stub2;

/**
 * Event of the play queue panel, posted on the EventBus: 5 the queue shown was updated, 7 the
 * panel's open animation starts, 6 it ends.
 */
public class ConfigHolder {
    public final int type;

    public ConfigHolder(int type) {
        this.type = type;
    }
}
