/*
 * Batch action bar for a song selection that opens a song menu whose items depend on the playlist.
 * download builds a SongMenuActions that handles delete itself and passes every other item to the
 * shared handling, then picks the menu and the dialog variant. Mix-platform playlists get a
 * delete-only menu over all songs. Mix lists of list type 0 get the default items plus delete, and
 * other lists get the default items only; both of these go through showDjSongMenu's filter.
 */
package app.dj.songmenu;

import android.view.Menu;
import android.view.MenuItem;

import app.util.ToastUtils;
import app.dialog.message.MessageDialog;
import app.dialog2.PopDialog;
import app.cloudlist.request.PlaylistDeleteHelper;
import app.framework.util.ViewUtil;
import com.zaltatro.android.common.activity.AbsBaseActivity;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.Playlist;
import com.zaltatro.dj.R;
import com.zaltatro.dj.ui.widget.SongListBatchBar;

import java.util.List;

/**
 * 批量操作栏
 */
public class BatchSongMenuBar extends SongListBatchBar.SongListAction {

    public boolean isMixList;
    public Playlist playlist;

    public BatchSongMenuBar(AbsBaseActivity activity, Playlist playlist, boolean isMixList, List<KGSong> songs, String pagePath) {
        super(activity, songs, pagePath);
        this.playlist = playlist;
        this.isMixList = isMixList;
    }

    @Override
    public void download() {
        // No menu opens for an empty selection or for a click that ViewUtil reports as too fast.
        if (songs.isEmpty() || ViewUtil.isFastClick()) {
            return;
        }
        SongMenuActions menuActions = new SongMenuActions(activity, pagePath) {

            @Override
            public void onMenuItemSelected(SongMenuDialog menu, MenuItem item, List<KGSong> songs) {
                if (item.getItemId() == R.id.cloud_popup_menu_delete) {
                    // songs here is the list that the menu dialog passes in, which shadows the
                    // bar's own field.
                    if (songs == null || songs.isEmpty()) {
                        ToastUtils.postShortText(activity, "请先选择要删除的歌曲");
                        return;
                    }
                    PopDialog dialog = PlaylistDeleteHelper.showDeleteSongsDialog(songs, playlist, activity);
                    // The song menu closes only after the delete dialog is dismissed.
                    dialog.setOptionListener(new MessageDialog.ListenerAdapter() {
                        @Override
                        public void onDismissed() {
                            menu.dismiss();
                        }
                    });

                } else {
                    super.onMenuItemSelected(menu, item, songs);
                }
            }
        };
        if (playlist.getPlatform() == Playlist.PLATFORM_MIX) {
            Menu menu = MenuFactory.createBatchMenu(activity);
            SongMenuDialogs.showSongMenu(activity, songs, menu, menuActions);
        } else if (isMixList && playlist.getListType() == 0) {
            Menu menu = MenuFactory.createDefaultMenuWithDelete(activity);
            SongMenuDialogs.showDjSongMenu(activity, songs, menu, menuActions);
        } else {
            Menu menu = MenuFactory.createDefaultMenu(activity);
            SongMenuDialogs.showDjSongMenu(activity, songs, menu, menuActions);
        }
    }
}
