/*
 * Builds the option menus that song menu dialogs show. The item ids are the ones SongMenuActions
 * and BatchSongMenuBar switch on. The order values 0 to 3 place play, download, add and delete in
 * that sequence.
 */
package app.dj.songmenu;

import android.content.Context;
import android.view.Menu;

import app.util.MenuUtils;
import com.zaltatro.dj.R;

import java.util.Locale;

/**
 * 菜单工厂
 */
public class MenuFactory {

    public static Menu createDefaultMenu(Context context) {
        Menu menu = MenuUtils.newMenu(context);
        //播放
        menu.add(0, R.id.cloud_popup_menu_play, 0, R.string.play)
                .setIcon(R.drawable.kg_menu_bar_play_icon);
        // 下载
        menu.add(0, R.id.cloud_popup_menu_download, 1, R.string.download)
                .setIcon(R.drawable.kg_song_menu_download_icon);
        //添加到
        menu.add(0, R.id.cloud_popup_menu_add, 2, R.string.add_to)
                .setIcon(R.drawable.kg_song_menu_add_icon);
        return menu;
    }

    public static Menu createBatchMenu(Context context) {
        Menu menu = MenuUtils.newMenu(context);
        //删除
        menu.add(0, R.id.cloud_popup_menu_delete, 3, R.string.delete)
                .setIcon(R.drawable.kg_song_menu_trash_icon);
        return menu;
    }


    public static Menu createDefaultMenuWithDelete(Context context) {
        // Adds delete after the three default items; createMenuWithDelete builds the same four
        // items.
        Menu menu = createDefaultMenu(context);
        //删除
        menu.add(0, R.id.cloud_popup_menu_delete, 3, R.string.delete)
                .setIcon(R.drawable.kg_song_menu_trash_icon);
        return menu;
    }

    public static Menu createMenuWithDelete(Context context) {
        Menu menu = createDefaultMenu(context);
        //删除
        menu.add(0, R.id.cloud_popup_menu_delete, 3, R.string.delete)
                .setIcon(R.drawable.kg_song_menu_trash_icon);
        return menu;
    }

    /**
     * Holds a single add item whose title embeds a fixed list name; it reuses the add id, so
     * SongMenuActions handles it as adding to a playlist.
     */
    public static Menu createSharedMenu(Context context) {
        Menu menu = MenuUtils.newMenu(context);
        //收藏
        String listName = "我喜欢的共享嗨曲";
        menu.add(0, R.id.cloud_popup_menu_add, 3, String.format(Locale.CHINA, "添加到”%s“", listName))
                .setIcon(R.drawable.kg_song_menu_add_icon);
        return menu;
    }
}
