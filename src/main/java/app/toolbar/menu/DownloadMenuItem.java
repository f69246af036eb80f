/*
 * Toolbar item with id 4 whose whole view is inflated from its own layout without attaching to the
 * parent; BaseMenuItem then binds the click.
 */
package app.toolbar.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.common.R;

public final class DownloadMenuItem extends BaseMenuItem {
    public DownloadMenuItem(String title) {
        super(4, title);
    }

    @Override
    public View createView2(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.comm_menu_item_download, parent, false);
    }
}
