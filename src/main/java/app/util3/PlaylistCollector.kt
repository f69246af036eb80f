/*
 * Chooses between cancelling and creating a collection through the shared CloudPlayListManager
 * instance. It passes the resulting Observable through ThreadSchedulerTransformer to the matching
 * success and error Action1 pair, which reports back through the optional callback.
 */
package app.util3

import app.dj.network.ThreadSchedulerTransformer
import com.zaltatro.android.common.entity.Playlist
import com.zaltatro.dj.business.cloudlist.collect.CloudPlayListManager

/**
 * Collects a playlist: if already collected, cancels; otherwise collects it when supported.
 */
object PlaylistCollector {
    fun toggleCollect(
        playList: Playlist,
        fo1: String,
        callback: ((Boolean) -> Unit)?
    ) {
        // A stored playlist matches when its list_create_gid equals the playlist's
        // globalCollectionId, and the first match wins.
        val collectedList = CloudPlayListManager.getInstance().getAllPlaylists()
            .find { it.list_create_gid == playList.globalCollectionId }

        if (collectedList != null) {
            CloudPlayListManager.getInstance().fetchPlaylistSongs(
                collectedList.platform, collectedList.listid, 1
            )
                .compose(ThreadSchedulerTransformer())
                .subscribe(CancelCollectAction(callback, playList, fo1), CancelCollectErrorAction(callback))
        } else if (playList.isMulti || playList.isUgc() || playList.listSource == 6) {
            // Multi, UGC or list-source-6 playlists that are not already stored get false and a
            // message, and no request is made.
            callback?.invoke(false)
            showToast("该歌单暂不支持收藏")
        } else {
            CloudPlayListManager.getInstance()
                .createPlaylist(playList.name, playList.globalCollectionId)
                .compose(ThreadSchedulerTransformer())
                .subscribe(CollectAction(callback, playList, fo1), CollectErrorAction(callback))
        }
    }
}
