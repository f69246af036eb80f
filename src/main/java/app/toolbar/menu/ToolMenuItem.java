/*
 * Base for popup rows built from one shared layout: a text view showing getTitle with the
 * subclass's getIconRes icon as its left compound drawable. Subclasses supply only the id and the
 * icon resource.
 */
package app.toolbar.menu;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.common.R;

public abstract class ToolMenuItem extends BaseMenuItem {

    public ToolMenuItem(int itemId, String title) {
        super(itemId, title);
    }

    @Override
    public View createView2(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comm_tool_bar_popup_menu_item, parent, false);
        TextView textView = (TextView) view.findViewById(R.id.popup_menu_item_text);
        Resources resources = textView.getResources();
        // newDrawable from the constant state gives this row its own Drawable instance, so the
        // bounds set here do not change other instances loaded from the same resource.
        Drawable drawable = resources.getDrawable(getIconRes()).getConstantState().newDrawable();
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // minimum size; a new drawable otherwise has empty bounds.
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable,null,null,null);
        textView.setText(getTitle());
        return view;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    public abstract int getIconRes();
}
