/*
 * Toolbar item with id 10 whose whole view is inflated from its own layout without attaching to
 * the parent; BaseMenuItem then binds the click.
 */
package app.toolbar.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.common.R;

public final class MoreMenuItem extends BaseMenuItem {

    public MoreMenuItem(String title) {
        super(10, title);
    }

    @Override
    public View createView2(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.comm_menu_item_more, parent, false);
    }
}
