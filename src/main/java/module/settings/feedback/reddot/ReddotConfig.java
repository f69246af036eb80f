package module.settings.feedback.reddot;

public class ReddotConfig {
    /**
     * Posted on EventBus when the last red dot is cleared. The flag is not stored.
     */
    public ReddotConfig(boolean redDot) {
    }
}
