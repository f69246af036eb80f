/*
 * Default handler for song menu items that plays the given songs, adds them to a playlist or
 * downloads them. Each action first checks for an empty selection, in which case it shows a toast
 * and leaves the menu open. Play and download close the menu when done, while add hands the
 * closing to the playlist dialog. Subclasses override onMenuItemSelected to handle extra ids and
 * call this method for the rest.
 */
package app.dj.songmenu;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import app.util.ToastUtils;
import app.util2.ValueUtils;
import app.media.CollectionUtils;
import app.download.quality.ListUtil;
import app.util3.SongDownloader;
import app.util3.UserSession;
import com.zaltatro.android.common.activity.AbsBaseActivity;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.login.MainLoginActivity;
import com.zaltatro.dj.business.mine.dialog.AddToPlayListDialog;
import com.zaltatro.framework.service.PlaybackServiceUtil;

import java.util.List;

/**
 * 歌曲菜单动作
 */
public class SongMenuActions implements SongMenuListener {

    public final AbsBaseActivity activity;
    public final String pagePath;

    public SongMenuActions(AbsBaseActivity activity, String pagePath) {
        this.activity = activity;
        this.pagePath = pagePath;
    }

    @Override
    public void onMenuItemSelected(SongMenuDialog menu, MenuItem item, List<KGSong> songs) {
        // Toasts use the application context rather than the activity.
        final Context context = KGCommonApplication.getContext();
        switch (item.getItemId()) {
            case R.id.cloud_popup_menu_play: {
                if (!CollectionUtils.isNotEmpty(songs)) {
                    ToastUtils.postShortText(context, "请先选择要播放的歌曲");
                    return;
                }
                // Nulls are dropped before filtering, and a selection with no playable song gets a
                // toast instead of an insert.
                List<KGSong> playableSongs = ListUtil.filterPlayable(ValueUtils.nonNullList(songs));
                if (playableSongs.isEmpty()) {
                    ToastUtils.postShortText(context, "歌曲暂不支持播放等功能");
                } else {
                    // The zero-length array only gives toArray its element type; the call returns
                    // a new array holding every playable song.
                    PlaybackServiceUtil.insertSongs(playableSongs.toArray(new KGSong[00]), pagePath, activity.getDefaultDialog(), true);
                }
                menu.dismiss();
            } break;
            case R.id.cloud_popup_menu_add: {
                if (!CollectionUtils.isNotEmpty(songs)) {
                    ToastUtils.postShortText(context, "请先选择要添加的歌曲");
                    return;
                }

                UserSession userSession = UserSession.INSTANCE;
                // A signed-out user is sent to the login screen, and the menu stays open.
                if (!userSession.isLoggedIn()) {
                    Intent intent = new Intent(activity, MainLoginActivity.class);
                    activity.startActivity(intent);
                    return;
                }

                AddToPlayListDialog dialog = new AddToPlayListDialog(activity, songs, pagePath);
                // Hands the menu's dismiss to the dialog so the menu can be closed from it.
                dialog.getOptionListener(menu::dismiss);
                dialog.show();
            } break;
            case R.id.cloud_popup_menu_download: {
                if (!CollectionUtils.isNotEmpty(songs)) {
                    ToastUtils.postShortText(context, "请先选择要下载的歌曲");
                    return;
                }

                List<KGSong> nonNullSongs = ValueUtils.nonNullList(songs);
                SongDownloader.INSTANCE.downloadSongs(activity, nonNullSongs, pagePath);
                menu.dismiss();
            } break;
            // Other ids, including delete, are ignored here and leave the menu open.
            default:
                break;
        }
    }
}
