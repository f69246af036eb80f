/*
 * Keeps the two name-matched shared-song playlists in the type-two cloud playlist cache in step
 * with server calls. deleteUgcSong and favUgcSong send the songs' mix ids as one comma-joined
 * string. On a successful response their callbacks adjust the cached count through updateCount and
 * post a PlaylistEnvelope on EventBus. The object registers itself with EventBus when first used.
 * onEventBackgroundThread reacts to envelopes by resyncing collected playlists or scheduling
 * RefreshRunnable, which reloads playlists in the current DJBaseFragment and opens the default
 * playlist after a delay.
 */
package com.zaltatro.dj.business.cloudlist.collect

import rx.Observable
import rx.functions.Action1
import android.support.annotation.Keep
import app.util.AsyncRunner
import app.util.LogUtils
import app.rx.check.Preconditions
import app.mixing.cut.CloudPlaylistFinder
import ugc.api.UgcApi
import app.player.scan.UgcSongManager
import app.dj.network.ThreadSchedulerTransformer
import f.j.d.net.bean.HttpResponse2
import app.net.sign.RetrofitHolder
import app.playlist.model.PlaylistEnvelope
import app.util3.UserSession
import app.util3.composeNetWithLifecycle
import com.zaltatro.android.common.entity.KGSong
import com.zaltatro.common.base.AbsFrameworkFragment
import com.zaltatro.common.base.KGCommonApplication
import com.zaltatro.dj.business.cloudlist.bean.DJCloudPlaylist
import com.zaltatro.dj.business.mine.MimeHomeFragment
import com.zaltatro.dj.main.DJBaseFragment
import com.zaltatro.dj.main.MainActivity
import de.greenrobot.event.EventBus

object CloudSpecialListManager {
    private const val FAVORITE_UGC_NAME = "我喜欢的共享嗨曲"
    private const val UPLOAD_UGC_NAME = "我上传的共享嗨曲"

    init {
        // Registration runs in the object's initializer, so events arrive only after something has
        // first touched CloudSpecialListManager.
        EventBus.getDefault().register(javaClass.classLoader, javaClass.name, this)
    }

    val favoritePlaylist: DJCloudPlaylist?
        get() {
            val playList = CloudPlayListManager.getInstance().getTypeTwoPlaylists()
            // Linear scan by exact name where the first match wins; null means the cache holds no
            // such playlist.
            for (playlist in playList) {
                if (playlist.name == FAVORITE_UGC_NAME) {
                    return playlist
                }
            }
            return null
        }

    val uploadedPlaylist: DJCloudPlaylist?
        get() {
            val playlistList = CloudPlayListManager.getInstance().getTypeTwoPlaylists()
            for (playlist in playlistList) {
                if (playlist.name == UPLOAD_UGC_NAME) {
                    return playlist
                }
            }
            return null
        }

    fun deleteUgcSong(songs: List<KGSong>, playlist: DJCloudPlaylist): Observable<HttpResponse2<Any>> {
        // Only shared-song playlists are accepted, and the check runs before any request is built.
        Preconditions.assertTrue(UgcSongManager.isShareSongPlaylist(playlist))
        // Mix ids 101 and 205 become "101,205"; an empty song list sends an empty string.
        val params = mapOf(
            "userid" to UserSession.getUserId(),
            "token" to UserSession.getToken(),
            "songid" to songs.joinToString(",") { it.getMixId().toString() }
        )
        val observable = (
            RetrofitHolder.getTertiary().createService(UgcApi::class.java).deleteSong(params)
        ).composeNetWithLifecycle()
            .doOnNext(DeleteUgcSongCallback(playlist, songs))
        return observable
    }

    fun favUgcSong(ugcSongs: List<KGSong>): Observable<HttpResponse2<Any>> {
        val params = mapOf(
            "userid" to UserSession.getUserId(),
            "token" to UserSession.getToken(),
            "songids" to ugcSongs.joinToString(",") { it.getMixId().toString() },
            "status" to 1
        )
        // Unlike deleteUgcSong this uses ThreadSchedulerTransformer instead of
        // composeNetWithLifecycle, and sends status 1 along with the ids.
        val observable = RetrofitHolder.getTertiary().createService(UgcApi::class.java).collectSong(params)
            .compose(ThreadSchedulerTransformer())
            .doOnNext(FavUgcSongCallback(ugcSongs))
        return observable
    }

    fun updateCount(name: String, updateCount: Int) {
        Preconditions.assertTrue(name == FAVORITE_UGC_NAME || name == UPLOAD_UGC_NAME)
        val playlists = CloudPlayListManager.getInstance().getTypeTwoPlaylists()
        for (playlist in playlists) {
            if (playlist.name == name) {
                // Clamped at zero, so a count of 2 with updateCount -5 becomes 0, not -3; only the
                // first playlist with that name changes.
                playlist.count = Math.max(0, playlist.count + updateCount)
                break
            }
        }
        // The whole list is written back even when no name matched.
        CloudPlayListManager.getInstance().savePlaylists(2, playlists)
    }

    fun logSeparator() {
        LogUtils.debug("---")
    }

    @Keep
    fun onEventBackgroundThread(event: PlaylistEnvelope) {
        // Platform 2 envelopes other than type 6 trigger a resync, and type 9 also schedules a
        // page refresh; one event can do both.
        if (event.platform == 2 && event.type != 6) {
            CloudPlayListManager.getInstance().syncCollectPlaylists()
        }
        if (event.type == 9) {
            AsyncRunner.execute(RefreshRunnable)
        }
    }

    class DeleteUgcSongCallback(
        private val playlist: DJCloudPlaylist,
        private val songs: List<KGSong>
    ) : Action1<HttpResponse2<Any>> {
        override fun call(response: HttpResponse2<Any>?) {
            if (response != null && response.isStatusSuccess()) {
                // Deleting 3 songs lowers the count by 3, never below zero.
                updateCount(playlist.name, -songs.size)
                EventBus.getDefault().post(PlaylistEnvelope.ofPlaylistWithSongs(playlist, songs))
            }
        }
    }

    class FavUgcSongCallback(
        private val ugcSongs: List<KGSong>
    ) : Action1<HttpResponse2<Any>> {
        override fun call(response: HttpResponse2<Any>?) {
            if (response != null && response.isStatusSuccess()) {
                updateCount(FAVORITE_UGC_NAME, ugcSongs.size)
                // The envelope carries UgcSongManager's favorite playlist, not the name-matched
                // favoritePlaylist above.
                EventBus.getDefault().post(PlaylistEnvelope.ofSingle(UgcSongManager.getFavoritePlaylist()))
            }
        }
    }

    // Reloads the cloud playlists on the current page, then opens the default playlist
    object RefreshRunnable : Runnable {
        override fun run() {
            val baseFragment = MainActivity.getInstance()
                ?.getFragmentStackManager()
                ?.getCurrentFragment() as AbsFrameworkFragment?
            if (baseFragment is DJBaseFragment) {
                baseFragment.showLoading()
                CloudPlayListManager.getInstance().syncCollectPlaylists()
                baseFragment.releaseHelper()
                // The default playlist is looked up 800 ms later on the application handler, not
                // straight after the sync call.
                KGCommonApplication.getHandler()
                    .postDelayed(
                        DelayedPlaylistRefresh(baseFragment),
                        800L
                    )
            }
        }

        class DelayedPlaylistRefresh(
            private val fragment: DJBaseFragment
        ) : Runnable {
            override fun run() {
                val playlist = CloudPlaylistFinder.findDefaultPlaylist()
                // Skips opening if the fragment is gone by then or no default playlist exists.
                if (fragment.isAlive() && playlist != null) {
                    MimeHomeFragment.openPlaylistDetail(fragment, playlist)
                }
            }
        }
    }
}
