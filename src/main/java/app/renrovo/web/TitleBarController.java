/*
 * Drives a fragment's page header on request from a web page: visibility, back arrow, title text
 * and colour, background, status bar mode and the menu. Most setters move onto the activity's UI
 * thread with runOnUiThread, which runs the action at once when already on that thread. The
 * activity and header are captured at construction, so the fragment must be attached by then.
 * savedBackground links setBackgroundColor2 with restoreBackground.
 */
package app.renrovo.web;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.zaltatro.dj.main.DJBaseFragment;

import app.web.bridge.item.IconTextItem;
import app.web.bridge.item.TextItem;
import app.framework.api.PageRouter;
import app.framework.api.PageScreen;
import app.toolbar.menu.PopupMenuItem;
import app.framework.util.ViewUtil;
import app.core.framework.util.statusbar.StatusBarStyler;

import java.util.List;

public class TitleBarController implements View.OnClickListener {

    public DJBaseFragment fragment;
    public Activity activity;
    public PageScreen header;

    /**
     * Background that was present before the most recent setBackgroundColor2. It is null until
     * that runs, and restoring null clears the background.
     */
    public Drawable savedBackground;

    public boolean titleBarHidden = false;

    public interface MenuItemCallback {
        void onMenuItemSelected(MenuItem2 item);
    }

    public TitleBarController(DJBaseFragment fragment) {
        this.fragment = fragment;
        this.activity = fragment.getActivity();
        this.header = fragment.getPageScreen();
    }

    public void restoreBackground() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                header.getRootView().setBackground(savedBackground);
            }
        });

    }

    public void hideTitleBar() {
        activity.runOnUiThread(() -> setTitleBarHidden(true));
    }

    public void showTitleBar() {
        activity.runOnUiThread(() -> setTitleBarHidden(false));
    }

    /**
     * Must run on the UI thread, which hideTitleBar and showTitleBar ensure. The insets top
     * becomes the status bar height when the header shows and 0 when it hides, and dismiss is
     * called after the bound changes either way.
     */
    public void setTitleBarHidden(boolean hidden) {
        this.titleBarHidden = hidden;
        header.getRootView().setVisibility(hidden ? View.GONE : View.VISIBLE);
        if (hidden) {
            fragment.getInsetsHelper().getBounds().top = 0;
            fragment.getInsetsHelper().dismiss();
        } else {
            fragment.getInsetsHelper().getBounds().top = ViewUtil.getStatusBarHeight(activity);
            fragment.getInsetsHelper().dismiss();
        }
    }

    public void setTitleColor(int color) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                header.getTitle().setIconRes(color);
            }
        });

    }

    public void setMenuColor(int color) {
    }

    public void setStatusBarMode(boolean light) {
        activity.runOnUiThread(() -> StatusBarStyler.setStatusBarMode(activity, light));
    }

    /**
     * Sets the arrow and visibility, then posts hide or show. The posted call runs afterwards
     * and matches isHideTitleBar.
     */
    public void updateTitleBar(boolean isHideTitleBar, boolean isShowArrow) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isShowArrow) {
                    header.getTitle().setBackEnabled(true);
                } else {
                    header.getTitle().setBackEnabled(false);
                }

                header.getRootView().setVisibility(isHideTitleBar ? View.GONE : View.VISIBLE);

                // This runnable is already on the UI thread, so the nested runOnUiThread inside
                // hideTitleBar or showTitleBar runs immediately. It repeats the visibility set
                // above and also updates the insets.
                if (isHideTitleBar) {
                    hideTitleBar();
                } else {
                    //显示自定义标题
                    showTitleBar();
                }
            }
        });
    }

    /**
     * Does not switch threads itself, so WebLogic wraps the call in runOnMain. Each call
     * overwrites savedBackground, so after two calls in a row restoring brings back the first
     * colour, not the original.
     */
    public void setBackgroundColor2(int color) {
        savedBackground = header.getRootView().getBackground();
        header.getRootView().setBackgroundColor(color);
    }

    /**
     * The popup at item key 10000 is dismissed and the router committed before rebuilding, so a
     * null or empty list does only those steps and sets no listener. One item goes into the header
     * as a TextItem; two or more go under the popup at key 10000 as IconTextItems. Does not switch
     * threads; WebLogic calls it inside runOnMain.
     */
    public void setMenuItems(List<MenuItem2> menuItems, MenuItemCallback cb) {
        PageRouter router = header.getRouter();
        PopupMenuItem popup = (PopupMenuItem) router.getItem(10000);
        if (popup != null) {
            popup.onDismiss();
        }
        router.commit();

        if (menuItems != null && !menuItems.isEmpty()) {
            if (menuItems.size() == 1) {
                router.addItem(new TextItem(menuItems.get(0)));
            } else {
                router.withArgs(10000, new Object[0]);
                PageRouter r = router.getItem(10000).getRouter();
                for (MenuItem2 item : menuItems) {
                    r.addItem(new IconTextItem(item));
                }
            }

            // Both item kinds carry their MenuItem2 model, which is handed to cb. Clicks on any
            // other item kind are ignored.
            router.setListener(item -> {
                if (item instanceof TextItem) {
                    MenuItem2 mi = ((TextItem) item).getModel();
                    cb.onMenuItemSelected(mi);
                } else if (item instanceof IconTextItem) {
                    MenuItem2 mi = ((IconTextItem) item).getModel();
                    cb.onMenuItemSelected(mi);
                }
            });
        }
    }

    public void setTitle(String text) {
        activity.runOnUiThread(() -> header.getTitle().setTitle(text));
    }

    @Override
    public void onClick(View v) {

    }
}
