/*
 * Wraps a container view as a Popup. On Lollipop and later the constructor lays the container out
 * full screen. Callers then adjust the shared Rect from getBounds, and dismiss copies that Rect
 * onto the container's padding.
 */
package f.j.d.content.layer;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import app.framework.api.Popup;
import app.framework.util.LogUtil;

import java.util.Locale;

public class ContentLayerImpl implements Popup {

  public final ViewGroup container;
  /**
   * This Rect is mutable and exposed. It starts empty, so calling dismiss before any change sets
   * all four paddings to 0.
   */
  public Rect bounds = new Rect();

  public ContentLayerImpl(ViewGroup container) {
    this.container = container;
    container.getContext();

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // 实现全屏沉浸
      final int visibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
      container.setSystemUiVisibility(visibility);
    }
  }

  @Override
  public View getContentView() {
    return container;
  }

  @Override
  public void dismiss() {
    // The Rect's left, top, right and bottom map to padding in that order. No view is removed or
    // hidden here.
    container.setPadding(bounds.left, bounds.top, bounds.right, bounds.bottom);

    if (LogUtil.isDebugEnabled()) {
      LogUtil.logInfo("ContentLayerImpl", String.format(Locale.getDefault(), "onInitContentLayout: left: %d, top: %d, right: %d, bottom: %d", bounds.left, bounds.top, bounds.right, bounds.bottom));
    }
  }

  @Override
  public Rect getBounds() {
    return bounds;
  }
}
