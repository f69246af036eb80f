/*
 * Menu entry that owns an ordered list of child items and acts as a PageRouter for building them.
 * Every child gets a listener that first calls this item's onDismiss and then forwards the click
 * to the listener set on this item. setItemListener rewraps all existing children, so children
 * added before or after the listener is set end up with the same forwarding. Clicking this entry
 * notifies its own listener and then calls showSubMenu, which does nothing here and is overridden
 * by PopupMenuItem.
 */
package app.toolbar.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.framework.Framework;
import app.framework.api.PageItem;
import app.framework.api.PageRouter;

import com.zaltatro.common.R;

import java.util.ArrayList;
import java.util.List;

public class SubMenuItem extends BaseMenuItem implements PageRouter {
    public List<PageItem> items;

    public SubMenuItem(int itemId, String title) {
        super(itemId, title);
        items = new ArrayList<>();
    }

    @Override
    public PageRouter addItem(PageItem item) {
        addItem2(item);
        return this;
    }

    @Override
    public View createView2(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.comm_menu_item_menu, parent, false);
    }

    /**
     * This returns a color resource id, not a color value; MenuPopupWindow resolves it when
     * drawing dividers.
     */
    public int getDividerColor() {
        return R.color.titlemenu_divider_color;
    }

    @Override
    public void onClick(View v) {
        // The entry's own listener is told first, and only then does the submenu open.
        super.onClick(v);
        showSubMenu(v);
    }

    /**
     * Left empty, so a plain SubMenuItem only reports clicks; PopupMenuItem overrides both hooks.
     */
    public void showSubMenu(View eventview) {
    }

    public void onDismiss() {
    }

    public SubMenuItem addItem2(PageItem item) {
        items.add(item);
        // The child is wrapped with whatever listener is current when it is added. If none is set
        // yet, the delegate is null and a child click only dismisses until setItemListener rewraps
        // it.
        item.setItemListener(new DismissOnItemClickListener(getClickListener(), this));
        return this;
    }

    @Override
    public void setItemListener(ItemListener listener) {
        super.setItemListener(listener);
        // One wrapper instance is shared by all children.
        DismissOnItemClickListener listener1 = new DismissOnItemClickListener(listener, this);
        for (PageItem item : items) {
            item.setItemListener(listener1);
        }
    }

    // 子项被点击时先关闭本菜单，再转发给外部监听
    public class DismissOnItemClickListener implements ItemListener {
        public final ItemListener delegate;
        public final SubMenuItem owner;

        public DismissOnItemClickListener(ItemListener listener, SubMenuItem owner) {
            delegate = listener;
            this.owner = owner;
        }

        @Override
        public void onItemChanged(PageItem item) {
            if (owner != null) {
                owner.onDismiss();
            }
            if (delegate != null) {
                delegate.onItemChanged(item);
            }
        }
    }

    @Override
    public PageRouter withArgs(int menuItemId, Object... args) {
        // The child is built through the config's createMenuItem and appended with the same
        // wrapping as addItem.
        PageItem item = Framework.getInstance().getConfig().createMenuItem(menuItemId, new Object[0]);
        addItem2(item);
        return this;
    }

    @Override
    public void commit() {
        // This removes all children, so getItem finds nothing until new ones are added.
        items.clear();
    }

    @Override
    public PageItem getItem(int menuItemId) {
        // The scan runs in insertion order, skips null entries and returns the first match when
        // ids repeat.
        for (PageItem item : items) {
            if (item != null && item.getId() == menuItemId) {
                return item;
            }
        }
        return null;
    }

    @Override
    public void setListener(ItemListener clickListener) {
        setItemListener(clickListener);
    }
}
