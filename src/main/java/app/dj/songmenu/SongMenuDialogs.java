/*
 * Opens a BatchOptMenuDialog for a menu and a song list, wires the listener, shows the dialog and
 * returns it as a SongMenuDialog.
 */
package app.dj.songmenu;

import android.content.Context;
import android.view.Menu;

import app.util2.ListUtils;
import app.playback.songlist.BatchOptMenuDialog;
import com.zaltatro.android.common.entity.KGSong;

import java.util.List;

public final class SongMenuDialogs {

    /**
     * 显示歌曲操作菜单
     * @param context 上下文
     * @param songs 要操作的歌曲
     * @param menu 菜单
     * @param listener 菜单回调
     * @return SongMenuDialog
     */
    public static SongMenuDialog showSongMenu(Context context, List<KGSong> songs, Menu menu, SongMenuListener listener) {
        // The list is passed unfiltered, unlike in showDjSongMenu.
        BatchOptMenuDialog menuDialog = new BatchOptMenuDialog(context, menu, songs);
        menuDialog.setMenuActionListener(listener);
        menuDialog.show();
        return menuDialog;
    }

    // 只保留 djSongType 为 0 的歌曲
    public static SongMenuDialog showDjSongMenu(Context context, List<KGSong> songs, Menu menu, SongMenuListener listener) {
        // The dialog is built with only the filtered songs, so songs of other types are left out
        // of it.
        final List<KGSong> djList = ListUtils.filterList(songs, song -> song.getDjSongType() == 0);
        BatchOptMenuDialog menuDialog = new BatchOptMenuDialog(context, menu, djList);
        menuDialog.setMenuActionListener(listener);
        menuDialog.show();
        return menuDialog;
    }
}
