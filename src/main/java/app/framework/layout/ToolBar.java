/*
 * Builds the tool bar inside a given container by inflating the configured tool bar layout into
 * it. It wires the back button so that clicks reach a TitleBarListener. It also creates the title
 * and menu helpers that getTitle and getRouter return. The inflated layout must contain the back
 * button, title and menu views that these lookups expect.
 */
package app.framework.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.page.R;

import app.framework.Framework;
import app.framework.api.PageRouter;
import app.framework.api.PageScreen;
import app.framework.api.TitleBar;

/**
 *描述:头部标题
 *
 */

public class ToolBar implements PageScreen, View.OnClickListener {
    public final ViewGroup container;
    public TitleBar title = null;
    public PageRouter menu = null;
    public TitleBarListener listener = null;

    public ToolBar(ViewGroup parent, TitleBarListener titleBarListener) {
        this.container = parent;
        // With a null container, construction stops here and title, menu and listener stay null,
        // so getTitle and getRouter return null.
        if (this.container == null) {
            return;
        }

        Context context = this.container.getContext();
        int res = Framework.getInstance().getConfig().getToolBarLayoutId();
        // attachToRoot is true, so the inflated views become children of the container and the
        // lookups below can find them there.
        LayoutInflater.from(context).inflate(res, this.container, true);
        View backButton = this.container.findViewById(R.id.common_tool_bar_btn_back);
        backButton.setOnClickListener(this);
        listener = titleBarListener;
        this.title = new ToolBarTitle(this.container);
        this.menu = new ToolBarMenu(this.container);
        new ToolBarLayout(this.container);
    }
    @Override
    public ViewGroup getRootView() {
        return container;
    }

    @Override
    public TitleBar getTitle() {
        return title;
    }

    @Override
    public PageRouter getRouter() {
        return menu;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.common_tool_bar_btn_back) {
            if (listener !=null){
                listener.onBackClicked();
            }
        }
    }

}
