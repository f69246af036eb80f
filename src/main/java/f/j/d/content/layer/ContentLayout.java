/*
 * Inflates the configured tool bar layout into a page container and exposes it as a PageScreen.
 * The title and router objects are built over that same container, and a click on the back button
 * is forwarded to the TitleBarListener. With a null container nothing is inflated, and getTitle
 * and getRouter return null.
 */
package f.j.d.content.layer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.dj.R;

import app.framework.Framework;
import app.framework.api.PageRouter;
import app.framework.api.PageScreen;
import app.framework.api.TitleBar;
import app.framework.layout.ToolBarLayout;
import app.framework.layout.ToolBarMenu;
import app.framework.layout.ToolBarTitle;

public class ContentLayout implements PageScreen, View.OnClickListener {

  public final ViewGroup container;
  public TitleBar titleBar = null;
  public PageRouter bottomBar = null;
  public PageScreen.TitleBarListener listener = null;

  public ContentLayout(ViewGroup container, PageScreen.TitleBarListener titleBarListener) {
    this.container = container;

    if (container != null) {
      int layoutId = Framework.getInstance().getConfig().getToolBarLayoutId();
      LayoutInflater.from(container.getContext()).inflate(layoutId, container, true);

      // The inflated layout must contain this back button. findViewById returns null otherwise,
      // and this call would throw.
      container.findViewById(R.id.common_tool_bar_btn_back).setOnClickListener(this);
      listener = titleBarListener;
      titleBar = new ToolBarTitle(container);
      bottomBar = new ToolBarMenu(container);
      // The ToolBarLayout instance is not kept; only its construction over the container takes
      // effect.
      new ToolBarLayout(container);
    }
  }

  @Override
  public PageRouter getRouter() {
    return bottomBar;
  }

  @Override
  public ViewGroup getRootView() {
    return container;
  }

  @Override
  public TitleBar getTitle() {
    return titleBar;
  }

  @Override
  public void onClick(View view) {
    if (view.getId() == R.id.common_tool_bar_btn_back) {
      if (listener != null) {
        listener.onBackClicked();
      }
    }
  }

}
