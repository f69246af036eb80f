/*
 * Holds its view only through a weak reference and registers itself with the default EventBus when
 * constructed. It unregisters in onDestroy, or when getView finds the view has been collected. The
 * other lifecycle hooks and the action, reset and item callbacks do nothing unless a subclass
 * overrides them.
 */
package ui.presenter;

import android.view.View;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

public class WeakRefPresenter<V> implements LifecycleCallbacks {

    public WeakReference<V> viewRef;

    /**
     * Registers under the concrete subclass's class loader and name. A registration failure is
     * printed, and the presenter is still built.
     */
    public WeakRefPresenter(V view) {
        viewRef = new WeakReference<V>(view);
        try {
            EventBus eventBus = EventBus.getDefault();
            String key = getClass().getName();
            eventBus.register(getClass().getClassLoader(), key, this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDetach() {

    }

    /**
     * Returns null after the view has been garbage-collected, and unregisters at that point.
     * Unregister errors are printed, so repeated calls after collection stay harmless. A null
     * viewRef returns null without unregistering.
     */
    public V getView() {
        if (null != viewRef) {
            V v = viewRef.get();

            if (null == v) {
                try {
                    EventBus.getDefault().unregister(this);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return v;
        }
        return null;
    }

    public void onAction() {

    }

    public void onReset() {

    }

    public void onItemEvent(View itemView, int position) {

    }

}
