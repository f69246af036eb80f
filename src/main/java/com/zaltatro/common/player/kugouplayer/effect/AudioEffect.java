package com.zaltatro.common.player.kugouplayer.effect;

/**
 * An effect stage of the core player's audio chain. The native chain is not available here, so an
 * effect only records its type and whether it is on; the player keeps the list in order.
 */
public class AudioEffect {
    private final int type;
    private boolean enabled = true;
    /** Values handed to the effect, by the name of the setter that took them. */
    protected final java.util.Map<String, Object> params = new java.util.LinkedHashMap<>();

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

    /** The last value given to the named setter, or null. */
    public Object getParam(String setter) {
        return params.get(setter);
    }
}
