/*
 * Maps a numeric item id to a new menu item with a fixed Chinese title, building a fresh instance
 * on each call. Each id matches the one that class passes to its superclass, so getId on the
 * result equals the requested id.
 */
package app.toolbar.menu;

import app.framework.api.PageItem;

public class MenuFactory {
    public static PageItem create(int itemId, Object... args) {
        switch (itemId) {
            case 2:
                return new SearchMenuItem("搜索");
            case 3:
                return new ShareMenuItem("分享");
            case 4:
                return new DownloadMenuItem("下载");
            case 10:
                return new MoreMenuItem("更多");
            case 20000:
                return new SubMenuItem(20000, "菜单");
            case 10000:
                return new PopupMenuItem("菜单");
            case 10001:
                return new EditProfileMenuItem("编辑资料");
            case 10002:
                return new QrCodeMenuItem("二维码");
            case 10003:
                return new AccountMenuItem("帐号和隐私");
            case 10004:
                return new BackgroundMenuItem("背景图");
        }
        // Unknown ids give null, so callers must check the result before using it.
        return null;
    }
}
