/*
 * Shows and hides a MenuCard's left and right menus as a pager scrolls, with page 0 mapped to the
 * left menu and page 2 to the right. Turning enabled off disables both updating methods at once.
 */
package app.ui.fragment.dispatch;

import android.view.View;

import com.zaltatro.common.base.MenuCard;

/**
 * 根据页面滑动控制左右菜单的显示和隐藏
 */
public class MenuVisibilityHelper {

    public boolean enabled = true;

    /**
     * Returns null for a null card or for any page other than 0 or 2.
     */
    public View getMenuView(MenuCard menuCard, int selectedPage) {
        if (menuCard == null) {
            return null;
        }

        if (selectedPage == 0) {
            return menuCard.getLeftMenu();
        } else if (selectedPage == 2) {
            return menuCard.getRightMenu();
        } else {
            return null;
        }
    }

    public void updateMenuVisibility(MenuCard menuCard, int selectedPage, float positionOffset, int mPagerState) {
        if (!enabled) {
            return;
        }
        if (menuCard == null) {
            return;
        }

        View leftMenu = getMenuView(menuCard, 0);
        View rightMenu = getMenuView(menuCard, 2);
        boolean leftMenuExists = (leftMenu != null);
        boolean rightMenuExists = (rightMenu != null);

        // Example: offset 0 hides both menus, -0.3 shows the left, and 0.3 shows the right; a
        // non-zero offset never hides the other side. NaN matches no branch and changes nothing.
        if (positionOffset == 0) {
            // Visibility is compared first, so setVisibility is called only when the state
            // actually changes.
            if (leftMenuExists && leftMenu.getVisibility() != View.GONE) {
                leftMenu.setVisibility(View.GONE);
            }

            if (rightMenuExists && rightMenu.getVisibility() != View.GONE) {
                rightMenu.setVisibility(View.GONE);
            }

        } else if (positionOffset < 0) {
            if (leftMenuExists && leftMenu.getVisibility() != View.VISIBLE) {
                leftMenu.setVisibility(View.VISIBLE);
            }

        } else if (positionOffset > 0) {
            if (rightMenuExists && rightMenu.getVisibility() != View.VISIBLE) {
                rightMenu.setVisibility(View.VISIBLE);
            }
        }
    }


    public void showMenu(MenuCard menuCard, int state, int selectedPage) {
        if (!enabled) {
            return;
        }
        if (menuCard == null) {
            return;
        }

        // Only pages 0 and 2 have a menu; this method never hides anything.
        if (selectedPage == 0 || selectedPage == 2) {
            View menu = getMenuView(menuCard, selectedPage);
            if (menu != null && menu.getVisibility() != View.VISIBLE) {
                menu.setVisibility(View.VISIBLE);
            }
        }
    }
}
