package com.zaltatro.common.widget;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Holds one listener added to a view's ViewTreeObserver so that it can be removed later. The
 * observer is looked up again on removal, since a view's observer changes when it is attached.
 */
public class ViewTreeObserverRegister {
    private View view;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    private ViewTreeObserver.OnPreDrawListener preDrawListener;

    /**
     * Adds listener to view's observer. A listener registered before through this object is
     * removed first.
     */
    public void register(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        unregister();
        if (view == null || listener == null) {
            return;
        }
        this.view = view;
        this.globalLayoutListener = listener;
        view.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    public void register(View view, ViewTreeObserver.OnPreDrawListener listener) {
        unregister();
        if (view == null || listener == null) {
            return;
        }
        this.view = view;
        this.preDrawListener = listener;
        view.getViewTreeObserver().addOnPreDrawListener(listener);
    }

    /**
     * Removes the listener registered last; does nothing when there is none.
     */
    public void unregister() {
        View target = view;
        if (target == null) {
            return;
        }
        ViewTreeObserver observer = target.getViewTreeObserver();
        if (observer.isAlive()) {
            if (globalLayoutListener != null) {
                observer.removeOnGlobalLayoutListener(globalLayoutListener);
            }
            if (preDrawListener != null) {
                observer.removeOnPreDrawListener(preDrawListener);
            }
        }
        view = null;
        globalLayoutListener = null;
        preDrawListener = null;
    }

    /**
     * Same as {@link #unregister()}: drops the listener and the view it was held for.
     */
    public void release() {
        unregister();
    }
}
