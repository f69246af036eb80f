/*
 * Builds a toolbar menu row that shows an icon and a title from a MenuItem2 model. A positive
 * iconRes takes precedence; otherwise a non-null bitmap is used; with neither, the image stays
 * empty. Both kinds of icon are tinted with the normal top-menu color, the resource through the
 * skin manager's filter and the bitmap through a SRC_ATOP filter.
 */
package app.web.bridge.item;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.dj.R;

import app.util2.ValueUtils;
import app.renrovo.web.MenuItem2;
import app.toolbar.menu.BaseMenuItem;
import app.core.common.skin.manager.SkinManager;

public class IconTextItem extends BaseMenuItem {
    public MenuItem2 model;

    public IconTextItem(MenuItem2 menuItem) {
        super(1, menuItem.getText());
        this.model = menuItem;
    }

    @Override
    public View createView2(ViewGroup viewGroup) {
        Context context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_menu_common_icon_text_item, viewGroup, false);
        TextView textView = (TextView) view.findViewById(R.id.app_toolbar_menu_icon_text);
        ImageView imageView = (ImageView) view.findViewById(R.id.app_toolbar_menu_icon);
        // Any failure while loading or tinting the icon is only printed, so the row still gets its
        // title.
        try {
            int color = context.getResources().getColor(R.color.f2_top_menu_color_normal);
            ColorFilter colorFilter = SkinManager.getColorFilter(color);
            if (this.model.iconRes > 0) {
                // A fresh drawable from the constant state, mutated before tinting, keeps the
                // color filter from spreading to other users of the same resource.
                Drawable drawable = textView.getResources().getDrawable(this.model.iconRes).getConstantState().newDrawable();
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                drawable.mutate().setColorFilter(colorFilter);
                imageView.setImageDrawable(drawable);
            } else if (this.model.icon != null) {
                BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), this.model.icon);
                bitmapDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                imageView.setImageDrawable(bitmapDrawable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        textView.setText(ValueUtils.stringOrEmpty(getTitle()));
        return view;
    }

    public MenuItem2 getModel(){
        return model;
    }
}
