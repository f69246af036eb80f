package app.dj.songmenu;

import android.view.MenuItem;

import com.zaltatro.android.common.entity.KGSong;

import java.util.List;

/**
 * 歌曲操作子菜单回调监听
 */
public interface SongMenuListener {

    /**
     * 菜单选中
     * @param menu  菜单
     * @param item  菜单项
     * @param songs 要操作的歌曲
     */
    void onMenuItemSelected(SongMenuDialog menu, MenuItem item, List<KGSong> songs);
}
