package app.base.client.priribex.trial.mode.state;

/**
 * Whether the current room was entered in trial mode (a short look before joining). The slide-next
 * page turns sliding off while it is on.
 */
public class TrialModeManager {

    private static final TrialModeManager INSTANCE = new TrialModeManager();

    public volatile boolean trialMode;

    public static TrialModeManager getInstance() {
        return INSTANCE;
    }

    public boolean isTrialMode() {
        return trialMode;
    }
}
