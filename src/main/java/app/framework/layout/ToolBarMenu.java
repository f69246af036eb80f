/*
 * Manages the tool bar's menu strip. Each added PageItem gets a view created in the menu
 * LinearLayout and is kept in a list for lookup by id. setListener pushes its listener to all
 * current items and to any item added later. commit empties both the list and the layout.
 */
package app.framework.layout;

import android.view.View;
import android.widget.LinearLayout;

import com.zaltatro.page.R;

import java.util.ArrayList;
import java.util.List;

import app.framework.Framework;
import app.framework.api.PageItem;
import app.framework.api.PageRouter;

/**
 *描述:菜单
 *
 */


public class ToolBarMenu implements PageRouter {
    public LinearLayout menuLayout = null;
    public List<PageItem> items = new ArrayList<PageItem>();
    public PageItem.ItemListener listener = null;

    public ToolBarMenu(View root) {
        menuLayout = (LinearLayout) root.findViewById(R.id.tool_bar_menu_layout);
    }

    @Override
    public PageRouter addItem(PageItem item) {
        menuLayout.addView(item.createView(menuLayout));
        items.add(item);
        if (listener != null) item.setItemListener(listener);

        return this;
    }

    @Override
    public PageRouter withArgs(int id, Object... args) {
        // The configured framework config builds the item from the id and args, and the item is
        // then added like any other.
        addItem(Framework.getInstance().getConfig().createMenuItem(id, args));
        return this;
    }

    @Override
    public void commit() {
        items.clear();
        menuLayout.removeAllViews();
    }

    @Override
    public PageItem getItem(int itemId) {
        for (PageItem item : items) {
            // Returns the first item whose id matches, skipping null entries; if none match, null
            // is returned.
            if (item != null && item.getId() == itemId) {
                return item;
            }
        }

        return null;
    }

    @Override
    public void setListener(PageItem.ItemListener listener) {
        this.listener = listener;
        for (PageItem item : items) {
            item.setItemListener(listener);
        }
    }
}
