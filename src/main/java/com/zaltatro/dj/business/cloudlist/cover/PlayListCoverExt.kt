/*
 * Keeps a fallback cover URL for each playlist's global collection id, stored in a per-user JSON
 * file and loaded lazily into an in-memory map. The companion methods use a playlist's own cover
 * first and fall back to this cache. updateCover fills the cache from the first song that has a
 * cover, then posts an EventBus update. Every companion path goes through refreshInstance, which
 * drops the map when the signed-in user changes.
 */
package com.zaltatro.dj.business.cloudlist.cover

import android.text.TextUtils
import app.common.AppConstants
import app.playlist.model.PlaylistEnvelope
import app.storage.json.JsonFileStore
import app.url.ImageUrlBuilder
import app.util3.UserSession
import com.google.gson.reflect.TypeToken
import com.zaltatro.android.common.entity.KGSong
import com.zaltatro.android.common.entity.Playlist
import com.zaltatro.dj.business.cloudlist.bean.DJCloudPlaylist
import com.zaltatro.dj.business.cloudlist.collect.CloudPlayListManager
import de.greenrobot.event.EventBus

class PlayListCoverExt : JsonFileStore<HashMap<String, String>>() {
    private var userId: Long = UserSession.getUserId()
    /**
     * The user id in the path keeps each account's covers in a separate file.
     */
    val cacheKey: String
        get() = "${AppConstants.STORAGE_PATH}playlist_secondary_cover_${userId}"

    private var coverCache: HashMap<String, String>? = null

    /**
     * Returns null when nothing is stored for gid.
     */
    fun queryCover(gid: String) : String? = synchronized(this) {
        if (coverCache == null) {
            val cache = readJson<HashMap<String, String>>(cacheKey, object : TypeToken<HashMap<String, String>>() {}.type)
            // A missing file gives an empty map, so the file is read once per user until
            // clearCache.
            coverCache = cache ?: hashMapOf()
        }
        coverCache!![gid]
    }

    fun saveCover(gid: String, cover: String) = synchronized(this) {
        // Loads the map first so writeJson saves all entries plus the new one, not just this
        // entry.
        queryCover(gid) // 确保初始化了
        coverCache!![gid] = cover
        writeJson(cacheKey, coverCache!!)
    }

    fun clearCache() = synchronized(this) {
        coverCache = null
    }

    companion object {
        private val instance = PlayListCoverExt()

        @JvmStatic
        fun getCoverPath(playList: Playlist, size: Int): String? {
            var cover = playList.listIconPath
            if (TextUtils.isEmpty(cover)) {
                cover = refreshInstance().queryCover(playList.globalCollectionId)
            }
            // The result may be null when neither the icon nor the cache has a cover.
            return ImageUrlBuilder.buildSizedUrl(cover, playList.listSource, size, false)
        }

        @JvmStatic
        fun getCoverPath(playList: DJCloudPlaylist): String? {
            var cover = playList.flexible_cover
            if (TextUtils.isEmpty(cover)) {
                cover = refreshInstance().queryCover(playList.global_collection_id)
            }
            return cover
        }

        @JvmStatic
        fun updateCover(playList: Playlist, songs: List<KGSong>?) {
            // Only collected playlists with a non-empty song list get a fallback cover.
            if (songs.isNullOrEmpty() || !CloudPlayListManager
                    .isCollectedPlaylist(playList)
            ) {
                return
            }
            val playListCover: String = playList.listIconPath
            // An existing icon always wins, so nothing is cached.
            if (!TextUtils.isEmpty(playListCover)) return

            val coverCache = refreshInstance().queryCover(playList.globalCollectionId)
            val cover = songs.firstOrNull { !it.getCoverUrl().isNullOrEmpty() }?.getCoverUrl()
            if (cover == null || playListCover == coverCache) return
            PlayListCoverExt.refreshInstance().saveCover(playList.globalCollectionId, cover)

            // 发送歌单更新事件
            val cloudPlaylist = CloudPlayListManager.getPlaylistsByType(playList.platform)
                .firstOrNull { it.global_collection_id == playList.globalCollectionId }
            if (cloudPlaylist != null) {
                EventBus.getDefault().post(PlaylistEnvelope.ofRemote(cloudPlaylist))
            }
        }

        // 用户切换时清空缓存
        fun refreshInstance() : PlayListCoverExt {
            val currentUserId = UserSession.getUserId()
            // For example, a switch from user 100 to 200 repoints cacheKey to the _200 file, and
            // the next query reloads it.
            if (instance.userId != currentUserId) {
                instance.userId = currentUserId
                instance.clearCache()
            }
            return instance
        }

    }
}
