/*
 * Holds favorite songs that still have to be added to the favorites playlist and retries adding
 * them when a PlaylistEnvelope event of type 7 arrives. addPending registers this object with the
 * default EventBus once, and clearPending unregisters it. Events are therefore handled only
 * between the first add and the next clear.
 */
package com.zaltatro.dj.business.cloudlist.collect

import rx.functions.Func1
import android.support.annotation.Keep
import app.cloudlist.request.PlaylistOptResult
import app.dj.network.ThreadSchedulerTransformer
import app.mine.item.ApiSubscriber
import app.playlist.model.PlaylistEnvelope
import app.util.LogUtils
import com.zaltatro.android.common.entity.KGSong
import de.greenrobot.event.EventBus

object PendingFavUtils {
    /**
     * A set, so a song equal to one already held is not stored twice; removal and lookup instead
     * match on mixId.
     */
    private val pendingSongs: MutableSet<KGSong> = mutableSetOf<KGSong>()
    private var registered = false

    fun addPending(favSongs: List<KGSong>) {
        pendingSongs.addAll(favSongs)
        if (!registered) {
            EventBus.getDefault().register(javaClass.classLoader, javaClass.name, this)
            registered = true
        }
    }

    fun clearPending() {
        pendingSongs.clear()
        if (registered) {
            registered = false
            EventBus.getDefault().unregister(this)
        }
    }

    fun removePending(favSongs: List<KGSong>) {
        pendingSongs.removeAll { song ->
            favSongs.any { fav ->
                fav.mixId == song.mixId
            }
        }
    }

    /**
     * Kept from shrinking because EventBus finds this handler by its method name. When no songs
     * are pending, the event just unregisters.
     */
    @Keep
    fun onEventMainThread(event: PlaylistEnvelope) {
        if (event.type == 7) {
            if (!pendingSongs.isEmpty()) {
                syncPendingFavorites()
            } else {
                clearPending()
            }
        }
    }

    fun hasPendingMixId(mixId: Long): Boolean {
        return pendingSongs.any { it.mixId == mixId }
    }

    /**
     * Sends a snapshot of the set to the favorites playlist, throwing if that playlist is null,
     * and reads only the first result. The set is cleared on success and also on error, so songs
     * that failed are not retried.
     */
    fun syncPendingFavorites() {
        CloudPlayListManager.instance.addSongsToPlaylists(
            ArrayList<KGSong>(pendingSongs),
            listOf(FavCollectManager.favPlaylist!!)
        )
            .map(Func1<List<PlaylistOptResult>, Boolean?> { it[0].isSuccess })
            .compose(ThreadSchedulerTransformer())
            .subscribe(object : ApiSubscriber<Boolean?>() {
                override fun onNext(success: Boolean?) {
                    if (LogUtils.isDebug) {
                        LogUtils.debug("补收藏成功")
                    }
                    if (success == true) {
                        clearPending()
                    }
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    if (LogUtils.isDebug) {
                        LogUtils.debug("补收藏失败")
                    }
                    clearPending()
                }
            })
    }
}
