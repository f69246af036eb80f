/*
 * Declares seven no-argument lifecycle hooks, onCreate through onDestroy plus onDetach, for
 * implementers to receive.
 */
package ui.presenter;

public interface LifecycleCallbacks {

    public abstract void onCreate();

    public abstract void onStart();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onStop();

    public abstract void onDestroy();

    public abstract void onDetach();

}
