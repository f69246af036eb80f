/*
 * Routes integer action codes to one registered ActivityCallback through a lazily created shared
 * instance. dispatch does nothing until register enables it, and unregister turns it off again
 * without dropping the stored callback.
 */
package app.song.adapter;

import android.support.v4.app.FragmentActivity;

public class ActivityActionManager {
    public static volatile ActivityActionManager instance;

    /**
     * Double-checked locking: the volatile field and the second null check inside the lock ensure
     * only one instance is created when threads race.
     */
    public static ActivityActionManager getInstance() {
        if (instance == null) {
            synchronized (ActivityActionManager.class) {
                if (instance == null) {
                    instance = new ActivityActionManager();
                }
            }
        }
        return instance;
    }

    public void dispatch(int action, FragmentActivity activity) {
        if (!enabled) return;

        // Code 1 maps to toggle, 2 to play and 3 to stop; any other code is ignored.
        switch (action) {
            case 1:
                callback.onToggleRequested(activity);
                break;
            case 2:
                callback.onPlayRequested(activity);
                break;
            case 3:
                callback.onStopRequested(activity);
                break;
        }
    }

    public void register(ActivityCallback callback) {
        enabled = true;
        setCallback(callback);
    }

    public void unregister() {
        enabled = false;
    }

    public boolean enabled = false;
    public ActivityCallback callback;

    /**
     * Setting a callback on its own does not enable dispatch; only register sets enabled.
     */
    public void setCallback(ActivityCallback callback) {
        this.callback = callback;
    }

    public interface ActivityCallback {

        void onPlayRequested(FragmentActivity activity);

        void onStopRequested(FragmentActivity activity);

        void onToggleRequested(FragmentActivity activity);
    }
}
