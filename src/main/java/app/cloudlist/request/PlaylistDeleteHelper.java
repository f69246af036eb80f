/*
 * Confirms and performs the deletion of songs from a cloud playlist. showDeleteSongsDialog opens a
 * DeleteSongDialog whose positive click calls deleteSongs. deleteSongs looks up the cached
 * DJCloudPlaylist, checks the network, shows progress and asks CloudPlayListManager to remove the
 * songs. On success it posts a PlaylistEnvelope on EventBus and shows a toast; on failure it maps
 * the error to a message.
 */
package app.cloudlist.request;

import android.content.Context;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.Playlist;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.cloudlist.bean.DJCloudPlaylist;
import com.zaltatro.dj.business.cloudlist.collect.CloudPlayListManager;
import com.zaltatro.dj.main.KGDJBaseFragmentActivity;

import de.greenrobot.event.EventBus;

import app.dj.network.ThreadSchedulerTransformer;
import f.j.d.net.bean.DataHttpInfo;
import f.j.d.net.bean.HttpResponse2;
import app.dj.playlist.DeleteSongDialog;
import app.playlist.model.PlaylistEnvelope;
import app.util.LogUtils;
import app.util.NetworkUtils;
import app.util.ToastUtils;
import app.util2.ListUtils;

import java.util.Collections;
import java.util.List;

public class PlaylistDeleteHelper {
    public static DeleteSongDialog showDeleteSongDialog(KGSong song, Playlist playlist, Context context) {
        // Wraps the single song in an immutable one-element list and reuses the multi-song dialog.
        return showDeleteSongsDialog(Collections.singletonList(song), playlist, context);
    }

    public static DeleteSongDialog showDeleteSongsDialog(List<KGSong> songs, Playlist playlist, Context context) {
        DeleteSongDialog dialog = new DeleteSongDialog(context, songs,
                playlist.getName()) {
            @Override
            public void onPositiveClick() {
                // Progress is shown only for a KGDJBaseFragmentActivity context; otherwise null is
                // passed and deleteSongs skips the dialog.
                KGDJBaseFragmentActivity fragmentActivity = context instanceof KGDJBaseFragmentActivity ?
                        (KGDJBaseFragmentActivity) context : null;
                // The playlist's platform is passed as playlistType, which also decides whether
                // file ids or mix ids are sent.
                deleteSongs(songs, playlist.getPlatform(), playlist.getListId(), fragmentActivity);
            }
        };
        dialog.show();
        return dialog;
    }

    public static void deleteSongs(List<KGSong> songs, int playlistType, int listId, KGDJBaseFragmentActivity activity) {
        DJCloudPlaylist cloudPlaylist = CloudPlayListManager.instance.findPlaylistById(playlistType, listId);
        if (cloudPlaylist == null) {
            if (LogUtils.isReportEnabled()) {
                // When LogUtils reporting is enabled, a playlist missing from the cache throws;
                // otherwise the call returns without doing anything.
                throw new RuntimeException("找不到对应的DJCloudPlaylist");
            }
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(KGCommonApplication.getContext())) {
            ToastUtils.showShortRes(KGCommonApplication.getContext(), R.string.msg_net_error);
            return;
        }
        if (activity != null) {
            activity.showProgressDialog();
        }
        // 默认歌单按fileid删除，其余按mixid删除
        List<Long> idList = playlistType == 0 ? ListUtils.mapList(songs, KGSong::getPlayListFileId)
                : ListUtils.mapList(songs, KGSong::getMixId);
        // Removal uses the cached playlist's own platform field rather than the playlistType
        // argument.
        CloudPlayListManager.instance.removeSongsFromPlaylist(cloudPlaylist.platform, idList, cloudPlaylist)
            .compose(new ThreadSchedulerTransformer<>())
            .subscribe(s -> {
                if (activity != null) {
                    activity.dismissProgressDialog();
                }
                if (s.isStatusSuccess()) {
                    // Listeners receive the playlist together with the deleted songs.
                    EventBus.getDefault().post(
                        PlaylistEnvelope.ofPlaylistWithSongs(cloudPlaylist, songs));
                    ToastUtils.postShortText(KGCommonApplication.getContext(), "删除成功");
                } else if (s instanceof DataHttpInfo) {
                    int code = ((DataHttpInfo) s).mErrorCode;
                    // DataHttpInfo failures are mapped through CollectErrorMessages, e.g. 30217
                    // shows the playlist-missing text; a failure of any other response type shows
                    // no message.
                    String error = CollectErrorMessages.getErrorMessage(code);
                    ToastUtils.postShortText(KGCommonApplication.getContext(), error);
                } else if (s instanceof HttpResponse2) {
                    // HttpResponse2 failures show the server's error string directly.
                    String error = ((HttpResponse2) s).getError();
                    ToastUtils.postShortText(KGCommonApplication.getContext(), error);
                }
            }, e -> {
                if (activity != null) {
                    activity.dismissProgressDialog();
                }
                // Errors also dismiss the progress dialog, then show the generic network error.
                ToastUtils.showShortRes(KGCommonApplication.getContext(), R.string.msg_net_error);
            });
    }
}
