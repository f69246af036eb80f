/*
 * Drop-down window that lists a SubMenuItem's children inside a rounded container. The constructor
 * inflates the layout once and configures touch and sizing. populate then replaces the content
 * with fresh views from each item, separated by thin dividers in the owning menu's color.
 * PopupMenuItem creates one instance lazily and calls populate before each showAsDropDown.
 */
package app.toolbar.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.framework.api.PageItem;
import app.toolbar.menu.SubMenuItem;

import com.zaltatro.common.R;
import com.zaltatro.common.base.graymode.GrayModelPopWindow;
import com.zaltatro.page.widget.RoundLinearLayout;

import java.util.List;

public class MenuPopupWindow extends GrayModelPopWindow {
    public Context context = null;
    public RoundLinearLayout contentLayout = null;
    public SubMenuItem menu = null;

    public MenuPopupWindow(Context context, SubMenuItem menu) {
        super(context);
        this.context = context;
        this.menu = menu;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.tool_bar_menu_popup, null, false);
        setContentView(view);
        contentLayout = (RoundLinearLayout) getContentView().findViewById(R.id.content);

        // Outside touches plus focus let a tap outside the window, or the back key, close it.
        setOutsideTouchable(true);
        setFocusable(true);
        setTouchable(true);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // The background drawable is fully transparent because its alpha is zero, so only the
        // content layout is visible.
        setBackgroundDrawable(new ColorDrawable(0x0000));

        setAnimationStyle(R.style.TitleMenuAnimation);

    }

    public void populate(List<PageItem> items) {

        // The content is cleared first so that repeated shows do not stack old rows.
        contentLayout.removeAllViews();

        for (PageItem item : items) {
            // A divider goes before every item except the first; three items give item, divider,
            // item, divider, item.
            if (contentLayout.getChildCount() > 0) {
                contentLayout.addView(createDivider());
            }
            // createView also stores this new view in the item and binds its click, replacing the
            // view from the previous show.
            contentLayout.addView(item.createView(contentLayout));
        }
    }

    public final View createDivider() {
        View view = new View(context);

        // The divider is 2 raw pixels tall, not 2dp.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
        view.setLayoutParams(layoutParams);

        // getDividerColor returns a resource id, which is resolved to a color here.
        int color = context.getResources().getColor(menu.getDividerColor());

        view.setBackgroundColor(color);
        return view;
    }

}
