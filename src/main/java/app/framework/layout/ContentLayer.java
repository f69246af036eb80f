/*
 * Wraps a content ViewGroup as a Popup whose bounds rectangle doubles as the view's padding.
 * Callers take the Rect from getBounds and edit it in place. dismiss then copies its four values
 * onto the view as padding, and logs them when debug logging is on.
 */
package app.framework.layout;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import java.util.Locale;

import app.framework.api.Popup;
import app.framework.util.LogUtil;

/**
 *描述:主布局层
 *
 */

public class ContentLayer implements Popup {
    public final ViewGroup contentView;
    /**
     * Starts at all zeros, so calling dismiss before any edit sets the view's padding to zero.
     */
    public Rect padding = new Rect();

    public ContentLayer(ViewGroup view) {
        this.contentView = view;
        final Context context = view.getContext();
        final int version = Build.VERSION.SDK_INT;
        // On API 21 and above, the view is flagged to lay out as if fullscreen, which lets it
        // extend beneath the status bar.
        if (version >= 21) {
            this.contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    @Override
    public void dismiss() {
        contentView.setPadding(padding.left, padding.top, padding.right, padding.bottom);

        if (LogUtil.isDebugEnabled()) {
            LogUtil.logInfo("ContentLayerImpl", String.format(Locale.getDefault(), "onInitContentLayout: left: %d, top: %d, right: %d, bottom: %d", padding.left, padding.top, padding.right, padding.bottom));
        }
    }

    @Override
    public Rect getBounds() {
        return this.padding;
    }

    @Override
    public View getContentView() {
        return this.contentView;
    }

}
