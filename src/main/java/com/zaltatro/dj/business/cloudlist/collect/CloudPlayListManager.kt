/*
 * Keeps three locally cached sets of cloud playlists, identified by type 0, 1 and 2, in step with
 * the server, and serves them to callers and the UI. Each sync method guards itself with its own
 * volatile flag. For types 0 and 1 it checks a server version against the cache, then pulls all
 * list pages through fetchPlaylistPage and posts a PlaylistEnvelope for that type on EventBus.
 * fetchPlaylistPage writes the cache only when every page succeeded. For types 0 and 1 a per-user
 * failure flag in AppPrefs forces the next sync to fetch even when versions match, while the edit
 * methods pick a request object by type or platform and return its Observable, sometimes with a
 * side step for the list held by FavCollectManager.
 */
package com.zaltatro.dj.business.cloudlist.collect

import app.apm.ApmDataEnums
import app.apm2.ApmReporter
import app.cloud.bean.CloudPlaylistResult
import app.cloudlist.request.AddSongsToPlaylistRequest
import app.cloudlist.request.CollectPlaylistRequest
import app.cloudlist.request.MySongListHttpRequest
import app.cloudlist.request.MoveSongsRequest
import app.cloudlist.request.MySongListRequest
import app.cloudlist.request.AddSongsRequest
import app.cloudlist.request.PlaylistOptResult
import app.cloudlist.request.PlaylistRenameRequest
import app.cloudlist.request.PlaylistSongListRequester
import app.cloudlist.request.RemovePlaylistFilesRequest
import app.cloudlist.request.RenamePlaylistRequest
import app.cloudlist.request.PlaylistPageResult
import app.cloudlist.request.RemoveSongsRequest
import app.cloudlist.request.SongListPageRequest
import app.cloudlist.request.SongListPageResult
import app.playlist.model.PlaylistEnvelope
import app.playlist.response.PlaylistDetailResponse
import app.playlist.response.PlaylistListResponse
import app.playlist.response.UpdateResponse
import app.util.AsyncRunner
import app.util3.UserSession
import com.zaltatro.android.common.entity.KGSong
import com.zaltatro.android.common.entity.Playlist
import com.zaltatro.common.apm.dj.E2Exception
import com.zaltatro.dj.business.cloudlist.bean.DJCloudPlaylist
import com.zaltatro.dj.data.response.ModifyPlaylistResp
import com.zaltatro.dj.net.DJNetException
import com.zaltatro.dj.net.basebean.IHttpInfo
import f.j.d.net.bean.DataHttpInfo
import prefs.core.AppPrefs
import rx.Observable
import de.greenrobot.event.EventBus

/**
 * 云端歌单业务入口，负责各类型歌单的同步与读取。
 *
 * 使用示例：
 *   // 异步同步所有类型的歌单
 *   CloudPlayListManager.postInitSync()
 *
 *   // 同步 type=0 歌单
 *   CloudPlayListManager.postFavSync()
 */
object CloudPlayListManager {

    /** The manager itself, under the names its callers reach it by. */
    @JvmStatic
    fun getInstance(): CloudPlayListManager = this

    /**
     * Same object as getInstance(), exposed as a static field for Java callers.
     */
    @JvmField
    val instance: CloudPlayListManager = this

    // 标记三种类型歌单的同步状态，每种类型同一时刻只允许一个同步任务运行
    @Volatile
    private var kgSyncing = false

    @Volatile
    private var djSyncing = false

    @Volatile
    private var collectSyncing = false

    /**
     * 在后台任务中依次触发 type=1、type=0、type=2 歌单的同步。
     */
    fun postInitSync() {
        // All three syncs run in one background task in this order; each returns at once if the
        // user id is 0 or its own flag is already set.
        AsyncRunner.getInstance().executeTask {
            syncDjPlaylists()
            syncKgPlaylists()
            syncCollectPlaylists()
        }
    }

    /**
     * 同步 type=1 歌单。
     *
     * 服务端版本号与本地缓存不一致，或上次同步失败时，才拉取歌单分页。
     */
    private fun syncDjPlaylists() {
        // A user id of 0 ends the sync before the flag is set, so nothing is left marked as
        // running.
        val userId = UserSession.getUserId().takeIf { it != 0L } ?: return
        if (djSyncing) return

        // Every path after this line must clear the flag: the filter clears it when it stops the
        // chain, and both subscribe callbacks clear it; otherwise every later call would return at
        // the check above.
        djSyncing = true

        // APM 指标：歌单列表加载
        ApmReporter.cancel(ApmDataEnums.songList)
        // Any unfinished songList measurement is cancelled before stage "1" starts, which times
        // the version request.
        ApmReporter.start(ApmDataEnums.songList, "1")
        // Null when nothing is cached yet, which hasVersionChanged treats as a change.
        val cachedVer = Internal.instanceDefault.loadCachedVersion()
        DJOthersProtocol.fetchCollections()
            .filter {
                ApmReporter.recordEnd(ApmDataEnums.songList, "1")
                if (!it.isStatusSuccess) {
                    // Throwing inside filter sends the chain to the error callback below, which
                    // clears djSyncing and sets the failure flag so the next run fetches again.
                    throw E2Exception(it.mErrorCode, "1", "请求版本号失败: ${it.mErrorCode}")
                }
                val remoteVersion = it.data
                val hasChanged = hasVersionChanged(cachedVer, remoteVersion)
                // 版本有变化或上次同步失败才继续，否则结束本次同步
                val canContinue = hasChanged || AppPrefs.hasPersonalAd(userId)
                // When the filter returns false no item reaches the success callback, so the flag
                // must be cleared and the APM report sent here.
                if (!canContinue) {
                    djSyncing = false
                    ApmReporter.report(ApmDataEnums.songList)
                }
                canContinue
            }
            .flatMap {
                // The failure flag is cleared before fetching; the success callback rewrites it
                // from the page results.
                AppPrefs.setPersonalAdFor(userId, false)
                ApmReporter.start(ApmDataEnums.songList, "2")
                // Stage "2" ends in also, which runs as soon as the Observable is returned, not
                // when its pages arrive.
                fetchPlaylistPage(1).also {
                    ApmReporter.recordEnd(ApmDataEnums.songList, "2")
                }
            }
            .subscribe({ list: List<PlaylistPageResult> ->
                djSyncing = false
                // Example: pages [ok, failed, ok] give hasFailed true; fetchPlaylistPage has then
                // skipped the cache write, and the stored flag makes the next sync fetch even if
                // versions match.
                val hasFailed = list.any { !it.isSuccess }
                AppPrefs.setPersonalAdFor(userId, hasFailed)
                // Listeners get the type 1 event even when some pages failed.
                EventBus.getDefault().post(PlaylistEnvelope.ofPlatform(1))
                ApmReporter.reportResults(ApmDataEnums.songList, "2", list)
            }, { error ->
                djSyncing = false
                // Any error, including the status check thrown in the filter, marks this user's
                // type 1 sync as failed.
                AppPrefs.setPersonalAdFor(userId, true)
                ApmReporter.reportError(ApmDataEnums.songList, "2", error)
                error.printStackTrace()
            })
    }

    /**
     * 在后台任务中同步 type=0 歌单，并按需同步"我喜欢"歌单。
     */
    fun postFavSync() {
        AsyncRunner.getInstance().executeTask {
            syncKgPlaylists()
        }
    }

    /** 同步 type=0 歌单，并按需同步"我喜欢"歌单 */
    private fun syncKgPlaylists() {
        val userId = UserSession.getUserId().takeIf { it != 0L } ?: return
        if (kgSyncing) return

        kgSyncing = true

        // 若"我喜欢"歌单需要同步，先行同步
        var shouldSyncFav = FavCollectManager.needsSync()
        // shouldSyncFav is a var because the success callback may check it again; syncFavSongs
        // runs here, before the version request is made.
        if (shouldSyncFav) {
            FavCollectManager.syncFavSongs()
        }

        // Compared with the fetchFavInfo result below; null counts as changed.
        val cachedVer = Internal.instanceType2.loadCachedVersion()
        KgProtocols.fetchFavInfo()
            .filter {
                if (!it.isStatusSuccess) {
                    // As in the type 1 sync, this routes to the error callback, which clears
                    // kgSyncing and sets the cloud sync failure flag; this path has no APM
                    // reporting.
                    throw DJNetException("请求版本号失败: ${it.mStatus}")
                }
                val remoteVersion = it.data
                val hasChanged = hasVersionChanged(cachedVer, remoteVersion)
                // hasCloudSynFailed holds the outcome of the previous type 0 sync, so a failed run
                // is retried even when no version changed.
                val canContinue = hasChanged || AppPrefs.hasCloudSynFailed(userId)
                // Without this the flag would stay set, because a filtered-out item never reaches
                // subscribe.
                if (!canContinue) kgSyncing = false
                canContinue
            }
            .flatMap {
                AppPrefs.setCloudSynFailed(userId, false)
                fetchPlaylistPage(0)
            }
            .subscribe({ list: List<PlaylistPageResult> ->
                kgSyncing = false
                val hasFailed = list.any { !it.isSuccess }
                AppPrefs.setCloudSynFailed(userId, hasFailed)
                EventBus.getDefault().post(PlaylistEnvelope.ofPlatform(0))
                // 有分页拉取成功时，补做"我喜欢"歌单的同步检查
                if (list.any { it.isSuccess }) {
                    // Only when the check before the fetch said no sync was needed is
                    // FavCollectManager asked again now that type 0 lists may have changed; if
                    // still not needed and no favourite list exists, syncLikeSongs runs instead.
                    if (!shouldSyncFav) {
                        shouldSyncFav = FavCollectManager.needsSync()
                        if (shouldSyncFav) {
                            FavCollectManager.syncFavSongs()
                        } else if (!FavCollectManager.hasFavPlaylist()) {
                            FavCollectManager.syncLikeSongs()
                        }
                    }
                }
            }, { error ->
                kgSyncing = false
                AppPrefs.setCloudSynFailed(userId, true)
                error.printStackTrace()
            })
    }

    /** 同步 type=2 歌单 */
    fun syncCollectPlaylists() {
        // Only the login check matters here; the id itself is not used.
        UserSession.getUserId().takeIf { it != 0L } ?: return
        if (collectSyncing) return

        // The empty string only starts the chain so that fetchPlaylistPage(2) runs inside flatMap;
        // its value is ignored.
        collectSyncing = true

        // 不比对版本号，直接拉取分页数据
        Observable.just("")
            .flatMap { fetchPlaylistPage(2) }
            .subscribe({
                // Type 2 has no failure flag, so the event is posted whatever the page results; a
                // failed page only means the cache was not written.
                collectSyncing = false
                EventBus.getDefault().post(PlaylistEnvelope.ofPlatform(2))
            }, { error ->
                collectSyncing = false
                // Errors are only printed; the next call fetches again anyway, because type 2
                // never compares versions.
                error.printStackTrace()
            })
    }

    // ==================== 公开 API ====================

    /**
     * 获取所有歌单列表，返回 type=1 与 type=0 的合并结果。
     */
    fun getAllPlaylists(): List<DJCloudPlaylist> = getTypeOnePlaylists() + getTypeZeroPlaylists()

    /**
     * 获取 type=1 歌单列表。
     */
    fun getTypeOnePlaylists(): List<DJCloudPlaylist> = getPlaylistsByType(1)

    /** 根据 type 和 listid 返回单个歌单，找不到时返回 null */
    fun findPlaylistById(type: Int, listid: Long): DJCloudPlaylist? =
        getPlaylistsByType(type).find { it.listid == listid }

    /**
     * 返回 type=0 歌单列表。
     */
    fun getTypeZeroPlaylists(): List<DJCloudPlaylist> = getPlaylistsByType(0)

    /** 返回 type=2 歌单列表 */
    fun getTypeTwoPlaylists(): List<DJCloudPlaylist> = getPlaylistsByType(2)

    /** 从指定 type 的缓存中读取歌单列表 */
    fun getPlaylistsByType(type: Int): ArrayList<DJCloudPlaylist> {
        // The copy lets callers sort or edit the result without touching the list loadPlaylists
        // returned.
        return ArrayList<DJCloudPlaylist>(Internal.getInstance(type).loadPlaylists())
    }

    /**
     * 分页拉取指定 type 的歌单列表。
     *
     * 使用各自的接口实现，以本地缓存版本中的数值为参数，无缓存时为 -1。
     */
    fun fetchPlaylistPage(type: Int): Observable<List<PlaylistPageResult>> {
        val cachedListVer = getInternal(type).loadCachedVersion()?.listCount ?: -1
        // Type 2 builds a new MySongListHttpRequest per call, type 1 calls
        // MySongListRequest.fetchPlaylists, and every other type uses MySongListRequest.instance.
        // Saving happens only if all pages succeeded, so one failed page leaves that type's whole
        // cache unchanged.
        return when (type) {
            2 -> MySongListHttpRequest().fetchPlaylists(cachedListVer)
            1 -> MySongListRequest.fetchPlaylists(cachedListVer)
            else -> MySongListRequest.instance.fetchPlaylists(cachedListVer)
        }.doOnNext { if (it.all { page -> page.isSuccess }) savePlaylists(type, flattenPlaylists(it)) }
    }

    // ==================== 列表展示逻辑 ====================

    /**
     * 获取用于 UI 展示的歌单列表。
     *
     * 列表顺序如下：
     *   1. type=0 中的"我喜欢"、"默认收藏"
     *   2. includeCollect 为 true 时，type=2 歌单
     *   3. type=1 歌单（不含"我喜欢"），按 sort 排序
     *   4. 其余 type=0 歌单，去掉 type 为 1 且与前面歌单同名的项
     *
     * @param includeCollect true = 展示 type=2 歌单
     */
    fun getPlaylistsForShow(includeCollect: Boolean): ArrayList<DJCloudPlaylist> {
        // The type 1 "我喜欢" list is dropped here, so only the type 0 one can appear, at the head of
        // the result.
        val collectPlaylists = getTypeOnePlaylists().filter { it.name != "我喜欢" }
            .sortedBy { it.sort }
        val sortedZero = getTypeZeroPlaylists().sortedBy { it.sort }.toMutableList()
        val typeTwoList = getTypeTwoPlaylists().toMutableList()
        val sumList = ArrayList<DJCloudPlaylist>()

        // 将 type 0 的"我喜欢"和"默认收藏"提前
        sortedZero.find { s -> s.name == "我喜欢" }?.let {
            // Only the first list with each of these two names is moved to the front; any
            // duplicates stay in sortedZero.
            sumList.add(it)
            sortedZero.remove(it)
        }
        sortedZero.find { s -> s.name == "默认收藏" }?.let {
            sumList.add(it)
            sortedZero.remove(it)
        }

        if (includeCollect) {
            sumList.addAll(typeTwoList)
        }
        sumList.addAll(collectPlaylists)
        // Example: type 1 holds "Road"; a type 0 cache entry whose type field is 1 and whose name
        // is "Road" is dropped, while one named "Road" with type 0 stays. Names are also matched
        // against the promoted lists and, when included, type 2 lists.
        sortedZero.removeAll { s -> s.type == 1 && sumList.any { it.name == s.name } }
        if (sortedZero.size > 0) {
            sumList.addAll(sortedZero)
        }

        return sumList
    }

    /** 获取用于 UI 展示的歌单列表，不含 type=2 歌单 */
    val showPlaylists: List<DJCloudPlaylist> get() = getPlaylistsForShow(false)

    /** 判断 type=1 与 type=0 歌单中是否已有同名歌单 */
    fun containsPlaylistName(name: String): Boolean = getAllPlaylists().any { it.name == name }

    /** 判断当前登录用户是否为该歌单的所有者 */
    fun isOwnPlaylist(pubSongList: Playlist): Boolean {
        // A logged-out user owns no playlist.
        val uid = UserSession.getUserId().takeIf { it != 0L } ?: return false
        return pubSongList.createUserId == uid
    }

    /**
     * 判断歌单是否由当前用户创建，或已存在于本地歌单中。
     *
     * 非本人创建时，按 global_collection_id 对比本地歌单。
     */
    fun isCollectedPlaylist(pubSongList: Playlist): Boolean {
        val userId = UserSession.getUserId().takeIf { it != 0L } ?: return false
        // 当前用户创建的歌单直接视为已存在
        if (pubSongList.createUserId != userId) {
            // Example: a list by another user with globalCollectionId "g1" counts as collected if
            // any type 0 or type 1 list has list_create_gid "g1"; type 2 lists are not checked.
            return getAllPlaylists().any { it.list_create_gid == pubSongList.globalCollectionId }
        }
        return true
    }

    // ==================== 歌单操作 ====================

    /**
     * 将多首歌曲批量添加到多个歌单。
     *
     * 内部按歌单 platform 分组：
     * - platform=1：走 AddSongsToPlaylistRequest
     * - 其他：走 KgSongAddRequest
     * 最后合并结果。
     */
    fun addSongsToPlaylists(
        kgSongs: List<KGSong>,
        pList: List<DJCloudPlaylist>
    ): Observable<List<PlaylistOptResult>> {
        // groupBy keeps the order in which each platform first appears, which is also the order of
        // results after zip.
        val typedPlaylist = pList.groupBy { it.platform }
        val listOfObservable = ArrayList<Observable<List<PlaylistOptResult>>>(typedPlaylist.size)
        for ((key, value) in typedPlaylist) {
            if (key == 1) {
                listOfObservable.add(AddSongsToPlaylistRequest.addToPlaylists(kgSongs, value))
            } else {
                // Every platform other than 1 goes through AddSongsRequest.instance.
                val favObservable = AddSongsRequest.instance.addToPlaylists(kgSongs, value).doOnNext { retList ->
                    // 喜欢歌单(FavCollectManager 管理的)添加成功时，将结果转发给 FavCollectManager
                    val favId = FavCollectManager.favPlaylist?.listid
                    if (favId != null) {
                        // Only the first successful result for the FavCollectManager list is
                        // merged; successData is taken as non-null whenever isSuccess is true.
                        retList.find { r -> r.isSuccess && r.successData!!.listId == favId }?.let {
                            FavCollectManager.mergeFavInfo(it.successData!!)
                        }
                    }
                }
                listOfObservable.add(favObservable)
            }
        }
        // zip emits once every per-platform request has emitted, joining their lists in group
        // order; an error in any request fails the whole result.
        return Observable.zip(listOfObservable) { responses ->
            val optResults = ArrayList<PlaylistOptResult>()
            for (response in responses) {
                @Suppress("UNCHECKED_CAST")
                optResults.addAll(response as List<PlaylistOptResult>)
            }
            optResults
        }
    }

    fun fetchPlaylistByName(name: String): Observable<DataHttpInfo<PlaylistDetailResponse>> {
        // Delegates unchanged to CollectPlaylistRequest.collectPlaylist.
        return CollectPlaylistRequest.collectPlaylist(name)
    }

    /** 新建歌单（调用 DJ 自建歌单接口） */
    fun createPlaylist(name: String, createGid: String): Observable<DataHttpInfo<PlaylistDetailResponse>> {
        return DJOthersProtocol.createSpecialList(name, createGid)
    }

    fun fetchPlaylistSongs(type: Int, listId: Long, version: Int): Observable<DataHttpInfo<PlaylistDetailResponse>> {
        // Type 1 goes to DJOthersProtocol and any other type to KgProtocols, both through
        // deleteSongList with the given listId and version.
        return if (type == 1) DJOthersProtocol.deleteSongList(listId, version) else KgProtocols.deleteSongList(listId, version)
    }

    /** 重命名歌单 */
    fun renamePlaylist(type: Int, listId: Long, name: String): Observable<DataHttpInfo<ModifyPlaylistResp>> {
        // Type 1 uses PlaylistRenameRequest, every other type RenamePlaylistRequest.instance.
        return if (type == 1)
            PlaylistRenameRequest.modifyPlaylist(listId, name)
        else RenamePlaylistRequest.instance.modifyPlaylist(listId, name)
    }

    fun removeSongsFromPlaylist(platform: Int, files: List<Long>, playList: DJCloudPlaylist): Observable<out IHttpInfo<UpdateResponse>> {
        // Platform 1 uses RemovePlaylistFilesRequest and platform 2 RemoveSongsRequest. Any other
        // platform uses MoveSongsRequest; if that succeeds for the FavCollectManager list, the
        // files are also removed from it.
        return if (platform == 1) RemovePlaylistFilesRequest.addSongs(files, playList) else if (platform == 2) RemoveSongsRequest.instance.removeSongs(files, playList) else MoveSongsRequest.instance.addSongs(files, playList).doOnNext { ret ->
            val listId = FavCollectManager.favPlaylist?.listid
            if (listId != null && ret.isStatusSuccess && ret.data.listId == listId) {
                FavCollectManager.removeFavItems(ret.data, files)
            }
        }
    }

    /**
     * 分页加载指定歌单的歌曲列表。
     *
     * platform=1 走 SongListPageRequest，其他走 PlaylistSongListRequest。
     * 加载成功后与本地 playlist.count 对比，若不一致说明列表有变化，
     * 立即触发对应类型的歌单同步。
     */
    fun requestSongList(
        platform: Int,
        listId: Long,
        page: Int,
        pageSize: Int,
        songSource: String
    ): Observable<SongListPageResult> {
        // Failed pages skip both the count check and the source tagging; the cache is looked up
        // with platform used as the type.
        return (if (platform == 1) SongListPageRequest.fetchPage(listId, page, pageSize) else PlaylistSongListRequester.instance.fetchPage(listId, page, pageSize)).doOnNext { optResults ->
            if (!optResults.isSuccess) return@doOnNext
            // 本地歌单总量与服务端不一致时，触发对应类型的同步
            val playList = getInternal(platform).loadPlaylists().find { it.listid == listId }
            // Example: the cached list has count 20 and the server reports total 21, so platform 1
            // runs syncDjPlaylists directly in this callback while other platforms schedule
            // postFavSync in the background; a list missing from the cache triggers nothing.
            playList?.takeIf { it.count != optResults.total }?.also {
                if (platform == 1) {
                    syncDjPlaylists()
                } else
                    postFavSync()
            }

            // 为返回的歌曲标记来源
            optResults.successData?.songs?.forEach { it.source = songSource }
        }
    }

    // ==================== 内部工具 ====================

    fun savePlaylists(type: Int, list: List<DJCloudPlaylist>) {
        getInternal(type).savePlaylists(list)
    }

    /**
     * 按页序展开分页结果中的歌单列表，过滤掉失败或无数据的页。
     */
    fun flattenPlaylists(list: List<PlaylistPageResult>): List<DJCloudPlaylist> {
        // Example: pages 2 (b, c), 1 (a) and a failed page 3 give [a, b, c]; a successful page
        // with null playlists adds nothing.
        return list.sortedBy { it.page }
            .filter { pageResult -> pageResult.isSuccess && (pageResult.successData as CloudPlaylistResult?)?.playlists != null }
            .flatMap { pageResult -> (pageResult.successData as CloudPlaylistResult).playlists }.toMutableList()
    }

    /** 按 type 返回对应的 Internal 实例 */
    private fun getInternal(type: Int): Internal = Internal.getInstance(type)

    /** 本地无版本、总版本不一致或任一歌单版本不一致时，视为有变化 */
    private fun hasVersionChanged(localVersion: PlaylistListResponse?, remoteVersion: PlaylistListResponse): Boolean {
        // Only remote lists are walked, so a list that exists only locally does not count as a
        // change.
        if (localVersion == null || localVersion.totalVer != remoteVersion.totalVer) return true
        // Example: equal totalVer, local {10: v1}, remote {10: v1, 11: v1}; list 11 is not found
        // locally, null differs from v1, so the result is true.
        return remoteVersion.lists.any { remoteItem ->
            localVersion.lists.find { it.listId == remoteItem.listId }?.listVer != remoteItem.listVer
        }
    }
}
