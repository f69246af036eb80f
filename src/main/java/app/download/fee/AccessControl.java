/*
 * Holds a static access mode (defaultMode 1), a Builder whose with-methods return the same
 * instance so calls can be chained, and a static isAllowed check.
 */
package app.download.fee;

import app.music.playback.FeeHolder;
import fee.task.FeeTaskListener;

public class AccessControl {
    public static int mode;
    public static int defaultMode = 1;

    public static class Builder {
        public Builder() {
            int currentMode = AccessControl.mode;
        }

        public Builder withIndex(int i) {
            return this;
        }

        public void showMessage(String message) {
        }

        public void setDuration(int i) {
        }

        public void showText(String message) {
        }

        public Builder withFlags(int type) {
            return this;
        }

        public Builder withTag(String str) {
            return this;
        }
    }

    /**
     * Returns false for every listener, holder and builder, so a caller branching on it always
     * takes the not-allowed path.
     */
    public static <T> boolean isAllowed(FeeTaskListener listener, FeeHolder<T> holder, Builder builder) {
        return false;
    }
}
