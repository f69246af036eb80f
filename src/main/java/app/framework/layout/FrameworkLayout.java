/*
 * Wraps the root framework view and prepares it during construction. It finds the view with the
 * config's title bar background id, applies status bar spacing to that view, and then notifies the
 * configured LayoutListener. getView returns that same view.
 */
package app.framework.layout;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import app.framework.Framework;
import app.framework.api.ViewSource;
import app.framework.util.ViewUtil;

/**
 *描述:整体布局
 *
 */
@SuppressLint("NewApi")
public class FrameworkLayout implements ViewSource {

    public final ViewGroup frameLayer;
    public final ViewGroup contentLayer;
    /**
     * Field initializers run before the constructor body, so Framework's config must be set before
     * this class is constructed, or a NullPointerException is thrown here.
     */
    public LayoutListener layoutListener = Framework.getInstance().getConfig().getLayoutListener();

    public FrameworkLayout(ViewGroup root) {
        if (root == null) {
            throw new IllegalStateException("framework layout cannot be null");
        } else {
            this.frameLayer = root;

            ViewGroup skin = root.findViewById(Framework.getInstance().getConfig().getContentBackgroundId());
            this.contentLayer = root.findViewById(Framework.getInstance().getConfig().getTitleBarBackgroundId());
            layoutContent();
        }
    }

    @Override
    public View getView() {
        return this.contentLayer;
    }


    public final void layoutContent() {

        ViewUtil.applyStatusBarLayout(contentLayer,contentLayer.getContext(),frameLayer);

        if (layoutListener != null) {
            layoutListener.onLayout(contentLayer);
        }
    }




}
