/*
 * Bottom menu dialog of actions for one playlist. buildMenu produces a menu with rename and
 * delete, or with share, depending on whether the playlist is among the user's cloud playlists.
 * The dialog shows the menu it is given and routes each item click to handleMenuItem. Results of
 * delete and rename arrive asynchronously through Rx subscriptions and are reported by toast, and
 * a successful delete posts a PlaylistEnvelope on the EventBus.
 */
package app.dj.playlist

import android.content.Context
import android.view.Menu
import android.view.MenuItem
import android.view.View
import app.cloudlist.request.CollectErrorMessages
import app.dj.network.ThreadSchedulerTransformer
import f.j.d.net.bean.DataHttpInfo
import app.playlist.model.PlaylistEnvelope
import app.playlist.response.PlaylistDetailResponse
import app.song.tags.ShareMenuHelper
import app.ui.dialog.BottomMenuDialog
import app.util.MenuUtils
import app.util.ToastUtils
import app.util2.ListUtils
import com.zaltatro.android.common.entity.Playlist
import com.zaltatro.common.base.KGCommonApplication
import com.zaltatro.dj.R
import com.zaltatro.dj.business.cloudlist.bean.DJCloudPlaylist
import com.zaltatro.dj.business.cloudlist.collect.CloudPlayListManager
import com.zaltatro.dj.business.cloudlist.collect.FavCollectManager
import de.greenrobot.event.EventBus
import rx.functions.Action1

class PlaylistMenu(
    context: Context,
    private val playList: Playlist,
    private val menu: Menu,
    private val fo: String
) : BottomMenuDialog(context) {
    init {
        setTitle4(playList.name)
        // The subtitle is the song count followed by a fixed suffix, so 12 gives "12首".
        setSubtitle(this.playList.numOfSongs.toString() + "首")
        val listener = object : OnMenuItemClickListener {
            override fun onItemClick(item: MenuItem, view: View) {
                this@PlaylistMenu.handleMenuItem(item, playList)
            }
        }
        val adapter: MenuAdapter = BottomMenuDialog.MenuAdapter(listener)
        adapter.setMenu(this.menu)
        setMenuAdapter(adapter)
    }

    private fun handleMenuItem(item: MenuItem, playlist: Playlist) {
        // Items with any other id do nothing.
        when (item.itemId) {
            R.id.menu_list_share -> ShareMenuHelper.reportPlaylistShare(
                context,
                this.playList,
                fo
            )

            R.id.menu_modify_list -> showRenameDialog(playlist)
            R.id.menu_delete_list -> deletePlaylist(
                playlist.platform, playlist.listId.toLong(),
                playlist.listType
            )
        }
    }

    private fun showRenameDialog(playlist: Playlist) {
        // Only listType 0 playlists can be renamed; for any other type the item does nothing.
        if (playlist.listType == 0) {
            RenamePlaylistDialog(
                context, playlist.platform, playlist.listId.toLong(),
                playlist.name
            ).show()
        }
    }

    private fun deletePlaylist(platform: Int, listId: Long, listType: Int) {
        // The default favourites list on platform 0 is refused with a toast. Any other list goes
        // through the request below, whose success and failure go to DeleteSuccessHandler and
        // DeleteErrorHandler.
        if (platform == 0 && listId == FavCollectManager.defaultFavListId) ToastUtils.postShortText(
            KGCommonApplication.getContext(),
            "不能删除我喜欢"
        ) else CloudPlayListManager.fetchPlaylistSongs(platform, listId, listType)
            .compose(ThreadSchedulerTransformer<DataHttpInfo<PlaylistDetailResponse>>())
            .subscribe(DeleteSuccessHandler, DeleteErrorHandler)
    }

    companion object {
        @JvmStatic
        fun buildMenu(context: Context, playList: Playlist, isLoved: Boolean): Menu? {
            // Collected means some cloud playlist shares this playlist's global collection id;
            // this check runs before the PLATFORM_MIX check.
            val isColl = ListUtils.anyMatch(CloudPlayListManager.getAllPlaylists(),
                SameCollectionPredicate(
                    playList
                )
            )
            // Mixed-platform playlists get no menu.
            if (playList.platform == Playlist.PLATFORM_MIX) {
                return null
            }
            val isDefaultFav = CollectErrorMessages.isDefaultFavName(playList.name)
            // Edit and delete need a collected, non-default list, and share needs an uncollected
            // one. A collected ordinary list gets edit and delete, an uncollected list gets only
            // share, and the collected default list gets an empty menu.
            val canEdit = isColl && !isDefaultFav
            val canDelete = isColl && !isDefaultFav
            val canShare = !isColl
            val menu: Menu =
                MenuUtils.newMenu(context)
            if (canEdit) {
                menu.add(Menu.NONE, R.id.menu_modify_list, 0, "编辑歌单名称").setIcon(
                    R.drawable.pop_menu_songlist_edit
                )
            }
            if (canDelete) {
                menu.add(Menu.NONE, R.id.menu_delete_list, 1, R.string.menu_delete_list)
                    .setIcon(R.drawable.pop_menu_songlist_delete)
            }
            if (canShare) {
                menu.add(Menu.NONE, R.id.menu_list_share, 1, R.string.menu_list_share)
                    .setIcon(R.drawable.pop_menu_songlist_share)
            }
            return menu
        }

        private class SameCollectionPredicate(private val playlist: Playlist) :
            ListUtils.Predicate<DJCloudPlaylist> {
            override fun map(source: DJCloudPlaylist): Boolean {
                // Only listType 0 playlists can match; any other type counts as not collected and
                // so gets only the share item.
                if (playlist.listType == 0) {
                    val gid = playlist.globalCollectionId
                    return source.global_collection_id == gid
                }
                return false
            }
        }

        /**
         * These handlers are stateless singletons, so every menu shares them.
         */
        private object DeleteSuccessHandler : Action1<DataHttpInfo<PlaylistDetailResponse>> {
            override fun call(response: DataHttpInfo<PlaylistDetailResponse>) {
                // A response without a success status is ignored, with no toast; on success, the
                // posted envelope wraps the playlist from the response.
                if (response.isStatusSuccess) {
                    ToastUtils.postShortText(KGCommonApplication.getContext(), "删除成功")
                    EventBus.getDefault()
                        .post(
                            PlaylistEnvelope.ofFavourite(
                                response.data.playlist
                            )
                        )
                }
            }
        }

        private object DeleteErrorHandler : Action1<Throwable> {
            override fun call(throwable: Throwable) {
                ToastUtils.postShortText(KGCommonApplication.getContext(), "删除失败")
                throwable.printStackTrace()
            }
        }
    }
}
