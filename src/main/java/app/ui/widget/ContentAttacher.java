/*
 * Puts a subclass-built view into the host's container and takes it out again. attach builds the
 * view with createView, adds it and calls the onViewAttached hook; detach removes that same view,
 * whose reference is kept so getView still returns it.
 */
package app.ui.widget;

import android.view.View;
import android.view.ViewGroup;

import app.framework.api.PageHost;
import app.framework.util.ViewUtil;

/**
 * 绑定contentView到host的容器上，
 */
public class ContentAttacher {

    public PageHost host;
    public View contentView = null;

    public ContentAttacher(PageHost host) {
        this.host = host;
    }

    /**
     * host的容器移除孩子view
     */
    public void detach() {
        ViewGroup container = host.getContainer();
        if (container != null) {
            container.removeView(contentView);
        }
    }

    public View getView() {
        return contentView;
    }

    /**
     * 创建view并添加到host的容器中
     */
    public void attach() {
        ViewGroup container = host.getContainer();
        contentView = createView(container);
        //如果孩子已经有了父容器，需要从那里移除
        if (contentView != null && contentView.getParent() != null) {
            ViewUtil.removeFromParent(contentView);
        }
        container.addView(contentView);
        onViewAttached(contentView);
    }

    public void onViewAttached(View v) {
        /* hook */
    }

    public View createView(ViewGroup parent) {
        // Subclasses supply the view here; the base version throws NullPointerException, so attach
        // on a plain ContentAttacher fails.
        throw null;
    }

}
