/*
 * Keeps the user's favorite cloud playlist and a local cache of its songs in step with the server.
 * Reads and writes go through the Internal store, which holds the playlist, a version number and
 * FavItem pairs of mix song id and file id. Most public operations first call checkPlaylistReady,
 * which returns false and starts a sync when no favorite playlist is stored yet; they then return
 * a neutral Observable result. Adds, removes and page loads are sent through CloudPlayListManager
 * or PlaylistSongListRequester. Their results update the cache, set or clear the per-user
 * sync-failed flag in AppPrefs, and post PlaylistEnvelope events on the default EventBus.
 */
package com.zaltatro.dj.business.cloudlist.collect

import rx.Observable
import rx.functions.Func1
import rx.functions.Action1
import android.text.TextUtils
import prefs.core.AppPrefs
import app.util.LogUtils
import app.util.ToastUtils
import app.util2.ValueUtils
import app.rx.util.orEmpty
import app.playlist.model.PlaylistEnvelope
import app.playlist.response.PlaylistDetailResponse
import app.playlist.response.UpdateResponse
import app.cloudlist.request.CloudListType
import app.cloudlist.request.CreatePlaylistRequest
import app.cloudlist.request.PlaylistSongListRequester
import app.cloudlist.request.PlaylistOptResult
import app.cloudlist.request.SongListPageResult
import app.mine.item.HttpDataSubscriber
import app.util3.UserSession
import com.zaltatro.android.common.entity.KGSong
import com.zaltatro.common.base.KGCommonApplication
import com.zaltatro.dj.business.cloudlist.bean.DJCloudPlaylist
import com.zaltatro.dj.business.cloudlist.cover.PlayListCoverExt
import com.zaltatro.dj.net.basebean.IHttpInfo
import de.greenrobot.event.EventBus
import rx.schedulers.Schedulers

object FavCollectManager {
    private val favType = 0
    /**
     * Computed once, when the object is first used, from the store's favorite playlist id, falling
     * back to 2 when the store returns null.
     */
    private val defaultListId: Long =
        Internal.getInstance().findFavoritePlaylistId() ?: 2L

    fun hasFavPlaylist() = favPlaylist != null

    val defaultFavListId: Long
        get() {
            return defaultListId
        }

    /**
     * Read from the store on every access, so it stays null until a synced favorite playlist
     * exists.
     */
    val favPlaylist: DJCloudPlaylist?
        get() {
            return store.findFavoritePlaylist()
        }

    private val store: Internal
        get() {
            return Internal.getInstance()
        }

    val storedVersion: Int
        get() {
            return store.loadFavVersion()
        }

    /**
     * true represents need update
     */
    fun needsSync(): Boolean {
        // A user id of 0 never needs a sync. Otherwise the cached version list must contain an
        // entry whose listId matches the favorite playlist. For example, a listVer of 5 against a
        // stored version of 4 returns true, and so does any stored failure flag for this user.
        val userId = UserSession.getUserId()
        if (userId != 0L) {
            val cv = store.loadCachedVersion()
            return cv?.lists?.let {
                val fpl = favPlaylist ?: return@let false
                val item =
                    it.firstOrNull { it.listId == fpl.listid } ?: return@let false
                item.listVer > storedVersion || AppPrefs.hasFavSynFailed(userId)
            } ?: false
        }
        return false
    }

    /**
     * Callers return early on false. The sync posted here fills the store, so a later call can
     * succeed.
     */
    fun checkPlaylistReady(): Boolean {
        return if (hasFavPlaylist()) {
            true
        } else {
            if (LogUtils.enabled) {
                ToastUtils.postShortText(KGCommonApplication.getContext(), "正在同步歌单")
            }
            CloudPlayListManager.postFavSync()
            false
        }
    }

    fun isFavSong(mixSongId: Long): Boolean {
        return store.loadFavItems().any { it.mixSongId == mixSongId }
    }

    /**
     * Removes the given songs from the favorite playlist.
     */
    fun removeSongs(songs: List<KGSong>): Observable<Boolean> {
        if (!checkPlaylistReady()) return Observable.just(false)
        // Songs are matched to the cache by mixId, and songs missing from the cache are dropped by
        // mapNotNull. The server call therefore covers only known file ids.
        val fileIds = songs.mapNotNull { m ->
            store.loadFavItems().firstOrNull { it.mixSongId == m.mixId }?.fileId
        }
        // Non-null here because checkPlaylistReady has just returned true.
        val fav = favPlaylist!!

        return CloudPlayListManager
            .removeSongsFromPlaylist(
                favType,
                fileIds,
                fav
            )
            .map(PostFavEventMapper(songs))
    }

    /**
     * Posts the current favorite playlist together with the requested songs only when the response
     * status is success, and passes that status on as the Boolean result.
     */
    internal class PostFavEventMapper(private val songs: List<KGSong>) :
        Func1<IHttpInfo<UpdateResponse>, Boolean> {
        override fun call(info: IHttpInfo<UpdateResponse>): Boolean {
            if (info.isStatusSuccess) {
                EventBus.getDefault().post(
                    PlaylistEnvelope.ofPlaylistWithSongs(
                        favPlaylist,
                        songs
                    )
                )
            }
            return info.isStatusSuccess
        }

    }


    /**
     * Runs only when no favorite playlist is stored yet. The playlist is created on the io
     * scheduler, and the outcome is handled by FavSyncSubscriber.
     */
    fun syncLikeSongs() {
        if (hasFavPlaylist()) return
        CreatePlaylistRequest.instance.collectPlaylist(
            "我喜欢"
        ).subscribeOn(Schedulers.io())
            .subscribe(
                FavSyncSubscriber()
            )
    }

    /**
     * Fetches a single page sized by the favorite list type's song limit. When the playlist is not
     * ready, it emits a failed result for the same page number.
     */
    fun loadFavPage(page: Int): Observable<SongListPageResult> {
        if (!checkPlaylistReady()) return Observable.just(SongListPageResult(page, false))
        val fav = this.favPlaylist!!

        return CloudPlayListManager
            .requestSongList(
                favType,
                fav.listid,
                page,
                CloudListType.fromCode(favType).songLimit,
                "我的-我的收藏"
            ).doOnNext(
                EmptyPageAction.instance
            ).doOnNext(
                SetSourceAction.instance
            )
    }

    internal class CollectSongsMapper :
        Func1<List<SongListPageResult>, List<KGSong>> {
        override fun call(rets: List<SongListPageResult>): List<KGSong> {
            val songs = ArrayList<KGSong>()
            // Failed pages are skipped, and the rest are joined in ascending page order. For
            // example, results for pages 2 and 1 put page 1's songs first.
            val byTotal = rets.filter { it.isSuccess }.sortedWith(ByTotalComparator())
            byTotal.forEach { songs.addAll(ValueUtils.nonNullList(it.successData?.songs)) }
            // The cache is overwritten only when every page succeeded, using the version reported
            // by the first result. On a partial failure the merged songs are still returned but
            // nothing is saved.
            if (rets.all { it.isSuccess }) {
                store.saveFavItems(rets[0].successData!!.listVersion,
                    songs.map { FavItem(it.mixId, it.playListFileId) })
            }
            songs.forEach { it.source = "我的-我的收藏" }
            songs.forEach { it.songSource = 1008 }
            return songs
        }

        internal class ByTotalComparator : Comparator<SongListPageResult> {
            override fun compare(o1: SongListPageResult, o2: SongListPageResult): Int {
                return o1.page compareTo o2.page
            }
        }

        companion object {
            val instance = CollectSongsMapper()
        }
    }

    fun getFavSongs(): Observable<List<KGSong>> {
        if (!checkPlaylistReady()) return Observable.just(emptyList())
        // Loads every page needed for the playlist's count on the io scheduler, then merges them
        // with CollectSongsMapper, which may also refresh the cache.
        return this.favPlaylist.let { fav ->
            PlaylistSongListRequester.instance
                .loadSongLists(fav!!.listid, fav.count)
                .subscribeOn(Schedulers.io())
                .map(CollectSongsMapper.instance)
        }
    }

    internal class SetSourceAction : Action1<SongListPageResult> {
        /**
         * Tags the songs of a successful page with the same source values that CollectSongsMapper
         * applies.
         */
        override fun call(t: SongListPageResult) {
            if (t.isSuccess && t.successData != null) {
                t.successData!!.songs.orEmpty().forEach {
                    it.source = "我的-我的收藏"
                    it.songSource = 1008
                }
            }
        }

        companion object {
            val instance = SetSourceAction()
        }
    }

    internal class EmptyPageAction : Action1<SongListPageResult> {
        override fun call(t: SongListPageResult?) {

        }

        companion object {
            val instance = EmptyPageAction()
        }
    }

    /**
     * Same full load as getFavSongs, but the result is consumed here: FavSyncAction handles the
     * page list and SyncErrorAction handles a thrown error.
     */
    fun syncFavSongs() {
        if (!checkPlaylistReady()) return
        this.favPlaylist!!.let { fav ->
            PlaylistSongListRequester.instance
                .loadSongLists(fav.listid, fav.count)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    FavSyncAction(
                        fav
                    ),
                    SyncErrorAction
                )
        }
    }


    /**
     * Only items with code 1 or 203 are merged. The union goes through a Set, and FavItem compares
     * on both fields, so an existing pair is not added twice. The stored version becomes listVer.
     */
    fun mergeFavInfo(successData: UpdateResponse) {
        // merge add
        val list = ArrayList<UpdateResponse.UpdateItem>()
        successData.items.forEach {
            when (it.code) {
                1, 203 -> {
                    list.add(it)
                }
            }
        }
        val favItems = list.map { FavItem(it.mixSongId, it.fileId) }
        val items = (store.loadFavItems().toSet() + favItems).toList()
        store.saveFavItems(successData.listVer, items)
    }

    /**
     * Removes cached items by file id. The version advances only when the server's preListVer
     * equals the stored version; for example, stored 7, preListVer 7 and listVer 8 saves version
     * 8.
     */
    fun removeFavItems(successData: UpdateResponse, removedFileIds: List<Long>) {
        val items = store.loadFavItems().toMutableList()
        items.removeAll { removedFileIds.contains(it.fileId) }
        if (successData.preListVer == store.loadFavVersion()) {
            store.saveFavItems(successData.listVer, items)
        } else {
            // local list is out of date: keep its version and resync
            store.saveFavItems(store.loadFavVersion(), items)
            CloudPlayListManager.postFavSync()
        }
    }

    /**
     * Adds the given songs to the favorite playlist.
     */
    fun addSongs(songs: List<KGSong>): Observable<Boolean> {
        if (!checkPlaylistReady()) return Observable.just(false)
        val fav = this.favPlaylist!!
        return CloudPlayListManager.addSongsToPlaylists(
            songs, listOf(fav)
        ).map(SuccessMapper.instance)
    }

    internal class SuccessMapper : Func1<List<PlaylistOptResult>, Boolean> {
        override fun call(rets: List<PlaylistOptResult>): Boolean {

            // addSongs sends exactly one playlist, so the first result is its outcome.
            return rets[0].isSuccess
        }

        companion object {
            val instance = SuccessMapper()
        }
    }

    internal class FavSyncSubscriber : HttpDataSubscriber<PlaylistDetailResponse>() {

        /**
         * Posts an empty envelope first and then one carrying the returned playlist, which may be
         * null.
         */
        override fun onData(data: PlaylistDetailResponse?) {
            EventBus.getDefault()
                .post(PlaylistEnvelope.ofEmpty())
            EventBus.getDefault()
                .post(
                    PlaylistEnvelope.ofPlaylist(data?.playlist)
                )
        }

        override fun onError(t: Throwable?) {
            super.onError(t)
            // Setting the failure flag makes needsSync report true for this user later.
            AppPrefs.setFavSynFailed(UserSession.getUserId(), true)
        }
    }

    internal class FavSyncAction(private val playlist: DJCloudPlaylist) :
        Action1<List<SongListPageResult>> {
        /**
         * All-or-nothing: the cache is replaced only when every page succeeded. Otherwise the
         * failure flag is set and nothing is saved.
         */
        override fun call(rets: List<SongListPageResult>) {
            if (rets.all { it.isSuccess }) {
                // Songs are joined in ascending page order, so the saved items follow the
                // playlist's paging.
                val songs = rets.filter { it.isSuccess }.sortedWith(ByTotalComparator()).flatMap {
                    it.successData?.songs ?: emptyList()
                }
                val items = songs.map { FavItem(it.mixId, it.playListFileId) }
                val version: Int = rets[0].successData!!.listVersion
                store.saveFavItems(version, items)
                AppPrefs.setFavSynFailed(UserSession.getUserId(), false)
                // A cover is generated only when the playlist has no flexible_cover, from its
                // songs ordered by their sort field.
                if (TextUtils.isEmpty(playlist.flexible_cover)) {
                    PlayListCoverExt
                        .updateCover(
                            playlist.transform2Playlist(),
                            songs.sortedWith(BySortComparator())
                        )
                }
                EventBus.getDefault()
                    .post(PlaylistEnvelope.ofEmpty())
            } else {
                AppPrefs.setFavSynFailed(UserSession.getUserId(), true)
                if (LogUtils.isReportEnabled()) {
                    ToastUtils.postShortText(
                        KGCommonApplication.getContext(),
                        "同步我喜欢失败"
                    )
                }
            }
        }

        internal class BySortComparator : Comparator<KGSong> {
            override fun compare(o1: KGSong, o2: KGSong): Int {
                return o1.sort compareTo o2.sort
            }
        }

        internal class ByTotalComparator : Comparator<SongListPageResult> {
            override fun compare(o1: SongListPageResult, o2: SongListPageResult): Int {
                return o1.page compareTo o2.page
            }
        }


    }

    /**
     * Handles an error thrown by the song list request. It marks the sync as failed in the same
     * way as a partial page failure.
     */
    internal object SyncErrorAction :
        Action1<Throwable> {
        override fun call(t: Throwable?) {
            AppPrefs.setFavSynFailed(UserSession.getUserId(), true)
            t?.printStackTrace()
            if (LogUtils.isReportEnabled()) {
                ToastUtils.postShortText(
                    KGCommonApplication.getContext(),
                    "同步我喜欢失败:网络异常"
                )
            }
        }

    }
}
