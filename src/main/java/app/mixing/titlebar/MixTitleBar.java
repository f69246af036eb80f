/*
 * Builds a mixing page's title bar. The constructor inflates the layout into the given container,
 * shows and wires the left navigation button, then creates title, menu and layout helpers on that
 * same container. The PageScreen getters expose the container and the two kept helpers. Clicks on
 * the navigation button go to the listener's onBackClicked when a listener is set.
 */
package app.mixing.titlebar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.dj.R;
import com.zaltatro.uilib.widget.textview.KGUITextView;

import app.framework.api.PageRouter;
import app.framework.api.PageScreen;
import app.framework.api.TitleBar;
import app.framework.layout.ToolBarLayout;
import app.framework.layout.ToolBarMenu;
import app.framework.layout.ToolBarTitle;

public class MixTitleBar implements PageScreen, View.OnClickListener {

    public final ViewGroup container;
    public TitleBar titleHolder = null;
    public PageRouter contentHolder = null;
    public TitleBarListener listener = null;

    public MixTitleBar(ViewGroup container, TitleBarListener listener) {
        this.container = container;
        // attachToRoot is true, so the title bar views become children of container, which the
        // findViewById calls here depend on.
        LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_mix_song_list, container, true);
        this.setCloseVisible(true);
        container.findViewById(R.id.titlebar_navigation_left).setOnClickListener(this);

        //基础配置
        this.listener = listener;
        this.titleHolder = new ToolBarTitle(container);
        this.contentHolder = new ToolBarMenu(container);

        new ToolBarLayout(container);
    }

    @Override
    public PageRouter getRouter() {
        return this.contentHolder;
    }

    @Override
    public ViewGroup getRootView() {
        return container;
    }

    @Override
    public TitleBar getTitle() {
        return this.titleHolder;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.titlebar_navigation_left) {
            if (this.listener != null) {
                this.listener.onBackClicked();
            }
        }
    }

    public void setTitleText(String title) {
        // The cast throws ClassCastException if tv_titlebar_title is not a KGUITextView.
        KGUITextView titleLabel = (KGUITextView) getTitleLabel();
        titleLabel.setText(title);
    }

    public View getTitleLabel() {
        return container.findViewById(R.id.tv_titlebar_title);
    }

    public void setCloseVisible(boolean visible) {
        View left = container.findViewById(R.id.titlebar_navigation_left);
        // Hiding uses GONE, so the button takes no layout space.
        left.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
