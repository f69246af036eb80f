package com.zaltatro.common.player.kugouplayer.effect;

/**
 * An effect stage of the core player's audio chain. The native chain is not available here, so an
 * effect only records its type and whether it is on; the player keeps the list in order.
 */
public class AudioEffect {
    private final int type;
    private boolean enabled = true;

    public AudioEffect(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
