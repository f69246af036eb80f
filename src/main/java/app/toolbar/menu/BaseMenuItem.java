/*
 * Common base for toolbar menu entries, holding the id, title, visibility flag, created view and
 * one click listener. createView delegates inflation to createView2, keeps the result and makes
 * this item its click handler. A click on the view therefore comes back to onClick, which forwards
 * this item to the listener.
 */
package app.toolbar.menu;

import android.view.View;
import android.view.ViewGroup;

import app.framework.api.PageItem;
import app.framework.api.PageRouter;

public abstract class BaseMenuItem implements PageItem {
    public int itemId;
    public String title;
    /**
     * This holds the last view returned by createView and is what setVisible updates; it is null
     * until the first createView.
     */
    public View view;
    public ItemListener clickListener;
    public boolean visible;

    public BaseMenuItem(int itemId, String title, Object... args) {
        this.itemId = itemId;
        this.title = title;
        visible = true;
    }

    @Override
    public View createView(ViewGroup parent) {
        view = createView2(parent);
        bindClick(view);
        return view;
    }

    public abstract View createView2(ViewGroup parent);

    public String getTitle() {
        return title;
    }

    public ItemListener getClickListener() {
        return clickListener;
    }

    @Override
    public int getId() {
        return itemId;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public PageRouter getRouter() {
        // Only subclasses that also implement PageRouter, such as SubMenuItem, can serve as
        // routers; any other subclass throws here.
        if (!(this instanceof PageRouter)) {
            throw new IllegalStateException(getClass().getName() + " is not menu.");
        }
        return (PageRouter) this;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onItemChanged(this);
        }
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
        // Before a view exists, only the flag changes. GONE is used rather than INVISIBLE, so a
        // hidden entry takes no space.
        if (view != null){
            view.setVisibility(visible?View.VISIBLE:View.GONE);
        }
    }

    @Override
    public void setItemListener(ItemListener listener) {
        clickListener = listener;
    }

    public void bindClick(View view) {
        if (view != null) {
            view.setOnClickListener(this);
        }
    }
}
