/*
 * Looks up the tool bar's central panel and keeps no reference to it.
 */
package app.framework.layout;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zaltatro.page.R;

/**
 *描述:tool_bar_central_panel基本没用
 *
 */


public class ToolBarLayout {

    public ToolBarLayout(ViewGroup root) {
        FrameLayout toolBarCentralPanel = (FrameLayout) root.findViewById(R.id.tool_bar_central_panel);
    }

}
