/*
 * Builds a player page's header inside a given container and exposes its parts through PageScreen:
 * the title widget, a menu that serves as the router, and the container as root view. The
 * constructor inflates one of two layouts into the container, then wraps that same container in
 * title, menu and layout helpers. A back-button click reaches onClick, which forwards it to the
 * TitleBarListener.
 */
package app.mixing.cut;

import com.zaltatro.dj.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.framework.Framework;
import app.framework.api.PageRouter;
import app.framework.api.PageScreen;
import app.framework.api.TitleBar;
import app.framework.layout.ToolBarLayout;
import app.framework.layout.ToolBarMenu;
import app.framework.layout.ToolBarTitle;

//播放器的标题栏
public class PlayerPanel implements PageScreen, View.OnClickListener {
    public final ViewGroup container;
    public TitleBar titleWidget = null;
    public PageRouter contentWidget = null;
    public TitleBarListener listener = null;

    /**
     * With showTitleBar true, the player-panel title layout is inflated and the back button
     * hidden; with false, the back button is shown and given this panel as click listener, then
     * the configured toolbar layout is inflated.
     */
    public PlayerPanel(ViewGroup container, TitleBarListener listener, boolean showTitleBar) {
        this.container = container;
        if (showTitleBar) {
            LayoutInflater.from(container.getContext()).inflate(R.layout.dj_title_bar_for_player_panel, container, true);
            setCloseVisible(false);
        } else {
            setCloseVisible(true);
            container.findViewById(R.id.btnBack).setOnClickListener(this);

            int id = Framework.getInstance().getConfig().getToolBarLayoutId();
            LayoutInflater.from(container.getContext()).inflate(id, container, true);
        }

        this.listener = listener;
        titleWidget = new ToolBarTitle(container);
        contentWidget = new ToolBarMenu(container);
        // The ToolBarLayout object is built here but not stored.
        new ToolBarLayout(container);
    }


    @Override
    public PageRouter getRouter() {
        return contentWidget;
    }

    @Override
    public ViewGroup getRootView() {
        return container;
    }

    public View findBodyView() {
        return container.findViewById(R.id.bodyView);
    }

    @Override
    public TitleBar getTitle() {
        return titleWidget;
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled, and the click is dropped when no listener was given.
        if (v.getId() == R.id.btnBack) {
            if (listener != null)
                listener.onBackClicked();
        }
    }

    public void setCloseVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden button takes no layout space.
        container.findViewById(R.id.btnBack).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
