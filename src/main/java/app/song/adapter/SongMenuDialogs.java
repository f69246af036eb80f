/*
 * Builds and shows per-song menus as ListMoreDialog instances. Each show method takes a Menu from
 * MenuFactory, may adjust it for the song, and passes it to createMenuDialog. That method wraps
 * the menu in a MenuAdapter carrying the click listener and sets the title and subtitle, by
 * default the song name and singer. Every show method returns a dialog that is already showing.
 */
package app.song.adapter;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import app.download.quality.ListUtil;
import app.util.MenuFactory;
import app.util3.SongJsonParser;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.common.dialog8.ListMoreDialog;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.cloudlist.collect.FavCollectManager;

public class SongMenuDialogs {
    /**
     * The song, local and offline variants differ only in the MenuFactory menu they start from.
     * All three update the favourite icon and drop the share entry for unplayable songs.
     */
    public static ListMoreDialog showSongMenu(Context context, KGSong song, ListMoreDialog.OnMenuItemClickListener listener) {
        Menu menu = MenuFactory.createUploadMenu(context);
        setFavIcon(menu, song);
        removeShareItem(menu, song);

        ListMoreDialog dialog = createMenuDialog(
            context,
            menu,
            song.getDisplayName(),
            SongJsonParser.getSingerDisplayName(song),
            listener
        );
        dialog.show();
        return dialog;
    }

    public static ListMoreDialog showDefaultMenu(Context context, KGSong song, ListMoreDialog.OnMenuItemClickListener listener) {
        // Unlike those three, the report menu is shown as built, with no favourite icon update and
        // no share removal.
        return showMenu(context, song, MenuFactory.createReportMenu(context), listener);
    }

    public static ListMoreDialog showLocalMenu(Context context, KGSong song, ListMoreDialog.OnMenuItemClickListener listener) {
        Menu menu = MenuFactory.createMenuWithDelete(context);
        setFavIcon(menu, song);
        removeShareItem(menu, song);

        ListMoreDialog dialog = createMenuDialog(
            context,
            menu,
            song.getDisplayName(),
            SongJsonParser.getSingerDisplayName(song),
            listener
        );
        dialog.show();
        return dialog;
    }

    public static ListMoreDialog showOfflineMenu(Context context, KGSong song, ListMoreDialog.OnMenuItemClickListener listener) {
        Menu menu = MenuFactory.createTrackMenu(context);
        setFavIcon(menu, song);
        removeShareItem(menu, song);

        ListMoreDialog dialog = createMenuDialog(
            context,
            menu,
            song.getDisplayName(),
            SongJsonParser.getSingerDisplayName(song),
            listener
        );
        dialog.show();
        return dialog;
    }

    public static void removeShareItem(Menu menu, KGSong song) {
        // The share entry is removed only for songs ListUtil marks unplayable. Menu.removeItem
        // does nothing when the id is absent.
        if (ListUtil.isUnplayable(song)) {
            menu.removeItem(R.id.pop_rightmenu_shareto);
        }
    }

    public static ListMoreDialog showMenu(Context context, KGSong song, Menu menu, ListMoreDialog.OnMenuItemClickListener listener) {
        ListMoreDialog dialog = createMenuDialog(
            context,
            menu,
            song.getDisplayName(),
            SongJsonParser.getSingerDisplayName(song),
            listener
        );
        dialog.show();
        return dialog;
    }

    /**
     * Takes plain title strings instead of a song and always uses the delete-only menu.
     */
    public static ListMoreDialog showSimpleMenu(Context context, String title, String subTitle, ListMoreDialog.OnMenuItemClickListener listener) {
        ListMoreDialog dialog = createMenuDialog(
            context,
            MenuFactory.createDeleteOnlyMenu(context),
            title,
            subTitle,
            listener
        );
        dialog.show();
        return dialog;
    }

    public static void setFavIcon(Menu menu, KGSong song) {
        // Treats the first menu item as the favourite entry. It picks the active or inactive icon
        // according to whether FavCollectManager records the song's mix id as a favourite.
        MenuItem item = menu.getItem(0);
        if (item == null) {
            return;
        }
        item.setIcon(FavCollectManager.INSTANCE.isFavSong(song.getMixId()) ? R.drawable.skin_menu_icon_favorite_active : R.drawable.skin_menu_icon_favorite);
    }

    /**
     * Only builds the dialog; callers must show it. The adapter gets the menu before the dialog is
     * built around it, and the listener is attached afterwards.
     */
    public static ListMoreDialog createMenuDialog(Context context, Menu memu, String title, String subTitle, ListMoreDialog.OnMenuItemClickListener listener) {
        final ListMoreDialog.MenuAdapter adapter = new ListMoreDialog.MenuAdapter(null);
        adapter.setMenu(memu);
        ListMoreDialog dialog = new ListMoreDialog(context, adapter);
        adapter.setItemClickListener(listener);
        dialog.setTitleText(title);
        dialog.setSubTitleText(subTitle);
        return dialog;
    }
}
