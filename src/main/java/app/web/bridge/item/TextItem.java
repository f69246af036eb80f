/*
 * Builds a text-only toolbar menu row from a MenuItem2 model, inflating the common text layout and
 * setting the item's title.
 */
package app.web.bridge.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.dj.R;

import app.util.SystemUtils;
import app.renrovo.web.MenuItem2;
import app.toolbar.menu.BaseMenuItem;

public class TextItem extends BaseMenuItem {
    public MenuItem2 model;

    public TextItem(MenuItem2 menuItem) {
        super(1, menuItem.getText());
        this.model = menuItem;
    }

    @Override
    public View createView2(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_menu_common_text_item, viewGroup, false);
        // Only the right side gets padding: 15dp, converted to pixels for the screen density.
        view.setPadding(0, 0, SystemUtils.dpToPx(15.0f), 0);
        ((TextView) view.findViewById(R.id.app_toolbar_menu_text)).setText(getTitle());
        return view;
    }

    public MenuItem2 getModel(){
        return model;
    }
}
