/*
 * Batch-bar action for the local song list. download() does not download; it opens the song menu
 * with a delete entry for the selected songs. Choosing delete opens a file-delete dialog built
 * from the fragment's files for those songs, and every other menu item goes to the default
 * SongMenuActions handling.
 */
package app.dj.download;

import android.view.Menu;
import android.view.MenuItem;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.mine.download.LocalAndDownloadSongFragment;
import com.zaltatro.dj.ui.widget.SongListBatchBar;

import app.dialog.message.MessageDialog;
import app.dj.playlist.DeleteFileDialog;
import app.dj.songmenu.MenuFactory;
import app.dj.songmenu.SongMenuActions;
import app.dj.songmenu.SongMenuDialog;
import app.dj.songmenu.SongMenuDialogs;
import app.dialog2.PopDialog;
import app.framework.util.ViewUtil;

import java.util.List;

public class LocalSongBatchAction extends SongListBatchBar.SongListAction {

    public LocalAndDownloadSongFragment fragment;

    public LocalSongBatchAction(LocalAndDownloadSongFragment fragment, List<KGSong> songs, String statPagePath) {
        super(fragment.getHostActivity(), songs, statPagePath);
        this.fragment = fragment;
    }

    @Override
    public void download() {
        // Does nothing when nothing is selected or when ViewUtil.isFastClick reports a repeated
        // tap.
        if(songs.isEmpty() || ViewUtil.isFastClick()) return;
        Menu menu = MenuFactory.createMenuWithDelete(activity);
        SongMenuActions actions = new SongMenuActions(activity, pagePath) {
            @Override
            public void onMenuItemSelected(SongMenuDialog dialog, MenuItem menuItem, List<KGSong> songs) {
                // Only the delete item is intercepted. Passing other items to super keeps their
                // standard behaviour.
                if (menuItem.getItemId() == R.id.popupmenu_song_delete) {
                    showActionDialog(dialog, songs);
                } else {
                    super.onMenuItemSelected(dialog, menuItem, songs);
                }
            }
        };
        SongMenuDialogs.showDjSongMenu(activity, songs, menu, actions);
    }

    /**
     * Cancelling the delete dialog also dismisses the song menu passed in. Other outcomes leave
     * that menu to the delete dialog's own handling.
     */
    public final void showActionDialog(SongMenuDialog dialog, List<KGSong> songs){
        // Uses the fragment's activity here, whereas the menu uses the activity given to the
        // superclass.
        PopDialog deleteDialog = new DeleteFileDialog(fragment.getActivity(), fragment.getFilesFor(songs));
        deleteDialog.setOptionListener(new MessageDialog.ListenerAdapter() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        deleteDialog.show();
    }
}
