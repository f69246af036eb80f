/*
 * Menu item whose title is drawn in a chosen text colour. createView2 inflates the row, applies
 * the stored textColor and keeps only a weak reference to the row, so setTextColor2 can recolour
 * it later. Before any view exists, the colour is only stored and is applied when the view is
 * created.
 */
package app.ui.item;

import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.common.R;

import app.toolbar.menu.BaseMenuItem;
import app.util.SystemUtils;
import app.util2.ValueUtils;

import java.lang.ref.WeakReference;

public class ColorTextItem extends BaseMenuItem {
    public int textColor = -1;
    public WeakReference<View> viewRef;

    public ColorTextItem(@IdRes int id, String title) {
        super(id, title);
    }

    public void setTextColor2(int textColor) {
        this.textColor = textColor;
        View view = ValueUtils.getOrNull(viewRef);
        if (view != null) {
            TextView text = (TextView) view.findViewById(R.id.text);
            text.setTextColor(textColor);
        }

    }

    @Override
    public View createView2(ViewGroup parent) {
        View addView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_add_skin_bg_item, parent, false);
        // Adds 7dp of right padding, converted to pixels, and leaves the other three sides at
        // zero.
        addView.setPadding(0, 0, SystemUtils.dpToPx(7.0F), 0);
        TextView text = (TextView) addView.findViewById(R.id.text);

        text.setTextColor(textColor);
        text.setText(getTitle());
        viewRef = new WeakReference<>(addView);
        return addView;
    }
}
