/*
 * Acts as a PageHost over a ConstraintLayout root. Every toast it creates shares the single
 * LayerQueue built on that root, so toasts from one factory are shown one after another instead of
 * stacked.
 */
package app.framework.layout;

import android.support.constraint.ConstraintLayout;
import android.view.ViewGroup;

import app.framework.api.PageHost;
import app.ui.widget.SimpleToast;

/**
 *描述:在根布局上创建排队显示的浮层
 *
 */


public class LayerFactory implements PageHost {
    public final ConstraintLayout root;
    public final LayerQueue layerQueue;

    public LayerFactory(ConstraintLayout parent) {
        root = parent;
        layerQueue = new LayerQueue(root);
    }

    @Override
    public ViewGroup getContainer() {
        return root;
    }

    @Override
    public SimpleToast getToast(String msg) {
        return new SimpleToast(root, layerQueue, msg);
    }

}
