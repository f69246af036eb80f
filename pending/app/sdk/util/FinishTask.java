/*
 * Runnable that calls finish() on the activity passed to its constructor whenever it runs.
 */
package app.sdk.util;

import android.app.Activity;

@guard.Tag(code = 54)
public final class FinishTask implements Runnable {
    public final Activity activity;

    static {
        guard.NativeLoader.load();
    }

    /**
     * Holds a strong reference to the activity for as long as the task exists.
     */
    public FinishTask(Activity activity) {
        this.activity = activity;
    }

    public final void run() {
        this.activity.finish();
    }
}
