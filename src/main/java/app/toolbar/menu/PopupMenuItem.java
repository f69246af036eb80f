/*
 * Menu entry with id 10000 that shows its child items in a drop-down popup anchored to the clicked
 * view. The popup is created on the first show and reused afterwards. onDismiss closes it and is
 * called when a child is clicked, through the SubMenuItem wrapper listener.
 */
package app.toolbar.menu;

import android.view.View;

import app.toolbar.popup.MenuPopupWindow;

public class PopupMenuItem extends SubMenuItem {

    public MenuPopupWindow popupWindow = null;

    public PopupMenuItem(String title) {
        super(10000, title);
    }

    @Override
    public void showSubMenu(View eventview) {

        if (popupWindow == null) {
            popupWindow = new MenuPopupWindow(eventview.getContext(), this);
        }

        // The rows are rebuilt on every show, so children added since the last show appear.
        popupWindow.populate(items);

        popupWindow.showAsDropDown(eventview);

    }

    @Override
    public void onDismiss() {
        popupWindow.dismiss();
    }
}
