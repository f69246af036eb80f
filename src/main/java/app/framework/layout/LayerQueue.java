/*
 * Shows toasts in a container strictly one at a time. enqueue appends to a FIFO queue and then
 * tries to drain it. While busy is false, drainQueue attaches the head toast's view and posts a
 * ShowTask for the toast's duration. ShowTask removes the view, clears busy and drains again.
 */
package app.framework.layout;

import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.Queue;

import app.framework.util.ViewUtil;
import app.ui.widget.SimpleToast;

/**
 *描述:浮层队列，依次显示
 *
 */
public class LayerQueue {

    /**
     * True from the moment a toast's view is attached until its ShowTask runs; while it is set,
     * enqueue only queues.
     */
    public boolean busy = false;
    public Queue<SimpleToast> pending = new LinkedList<>();
    public ViewGroup container;

    public LayerQueue(ViewGroup container) {
        this.container = container;
    }

    public void enqueue(SimpleToast toast) {
        pending.add(toast);
        drainQueue();
    }

    public final void drainQueue() {
        if (busy) return;

        SimpleToast toast = pending.poll();

        if (toast != null) {
            View view = toast.getView();
            // A view that still has a parent is detached first, because addView throws when the
            // child is already attached.
            if (view.getParent() != null) {
                ViewUtil.removeFromParent(view);
            }
            container.addView(view);

            container.postDelayed(new ShowTask(view), toast.getDuration());
            busy = true;
        }
    }

    public class ShowTask implements Runnable {
        public View view;

        public ShowTask(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            ViewUtil.removeFromParent(view);
            busy = false;
            showNext(LayerQueue.this);
        }
    }

    public static void showNext(LayerQueue layerQueue) {
        layerQueue.drainQueue();
    }

}
