/*
 * Keeps a local copy of cloud playlist data for each user and type: the playlist list, a version
 * response and favorite items. Each is stored as JSON in its own file and mirrored in a memory
 * field. Load methods return the memory copy when it is set, otherwise read the file through
 * readJson and remember the result. Save methods set memory first and then write the file. forType
 * refreshes the stored userId from the session and drops memory copies when it changed; the files
 * stay on disk.
 */
package com.zaltatro.dj.business.cloudlist.collect

import app.common.AppConstants
import app.playlist.response.PlaylistListResponse
import app.util.FileUtils
import app.util3.UserSession
import com.google.gson.reflect.TypeToken
import com.zaltatro.dj.business.cloudlist.bean.DJCloudPlaylist
import com.zaltatro.dj.util.GsonUtil
import java.lang.reflect.Type

class Internal(type: Int) {

    private val type: Int
    /**
     * Captured once at construction, and only forType updates it. A value of 0 makes readJson
     * return null and makes each save method return without writing.
     */
    private var userId: Long = UserSession.getUserId()
    private var cachedVersion: PlaylistListResponse? = null
    private var cachedFavInfo: FavInfo? = null
    private var cachedPlaylists: MutableList<DJCloudPlaylist>? = null

    init {
        this.type = type
    }

    /**
     * Example: type 1 and user 42 give STORAGE_DIR followed by playlist_1_42, so each user and
     * type pair gets its own file.
     */
    fun playlistKey(): String {
        return AppConstants.STORAGE_DIR + "playlist_" + type + "_" + userId
    }

    fun playlistVersionKey(): String {
        return AppConstants.STORAGE_DIR + "playlist_version_" + type + "_" + userId
    }

    fun findFavoritePlaylist(): DJCloudPlaylist? {
        return loadPlaylists().firstOrNull {
            it.type == 0 && it.name == "我喜欢"
        }
    }

    fun findFavoritePlaylistId(): Long? {
        return findFavoritePlaylist()?.listid
    }

    /**
     * A null result is not remembered, so with no file or an unreadable file every call reads the
     * file again.
     */
    fun loadCachedVersion(): PlaylistListResponse? {
        var version = cachedVersion
        if (version != null) {
            return version
        }
        version = readJson(playlistVersionKey(), PlaylistListResponse::class.java)
        cachedVersion = version
        return version
    }

    /**
     * Shares cachedFavInfo with loadFavVersion, so either call fills it for the other; a missing
     * file yields an empty list and is read again next time.
     */
    fun loadFavItems(): List<FavItem> {
        var favInfo = cachedFavInfo
        if (favInfo != null) {
            return favInfo.favItems
        }
        val type = object : TypeToken<FavInfo>() {
        }.type
        favInfo = readJson(favItemKey(), type)
        cachedFavInfo = favInfo
        return favInfo?.favItems ?: emptyList()
    }

    fun loadFavVersion(): Int {
        var favInfo = cachedFavInfo
        if (favInfo != null) {
            return favInfo.version
        }
        val type = object : TypeToken<FavInfo>() {
        }.type
        favInfo = readJson(favItemKey(), type)
        cachedFavInfo = favInfo
        return if (favInfo == null) 0 else favInfo.version
    }

    /**
     * Unlike the other loaders, a missing or unreadable file becomes an empty list that is cached,
     * so the file is not read again until clearCache. The cached list itself is returned, so a
     * caller's changes to it appear in later loads without reaching disk.
     */
    fun loadPlaylists(): MutableList<DJCloudPlaylist> {
        val playlists = cachedPlaylists
        if (playlists != null) {
            return playlists
        }
        val type = object : TypeToken<MutableList<DJCloudPlaylist>?>() {
        }.type
        var cloudPlaylists = readJson<MutableList<DJCloudPlaylist>?>(playlistKey(), type)
        if (cloudPlaylists == null) {
            cloudPlaylists = ArrayList<DJCloudPlaylist>()
        }
        cachedPlaylists = cloudPlaylists
        return cloudPlaylists
    }

    fun cachedListPageSize(): Int? {
        return loadCachedVersion()?.listPageSize
    }

    fun cachedTotalVer(): Int? {
        return loadCachedVersion()?.totalVer
    }

    fun favItemKey(): String {
        return AppConstants.STORAGE_DIR + "favitem_" + type + "_" + userId
    }

    fun saveVersion(version: PlaylistListResponse) {
        if (userId == 0L) {
            return
        }
        // Memory is set before the write, so it holds the new value even when writeJson fails and
        // returns false.
        cachedVersion = version
        writeJson(playlistVersionKey(), version)
    }

    fun saveFavItems(version: Int, favItems: List<FavItem>) {
        if (userId == 0L) {
            return
        }
        var favInfo = cachedFavInfo
        if (favInfo == null) {
            favInfo = FavInfo()
            cachedFavInfo = favInfo
        }
        favInfo.version = version
        favInfo.favItems = favItems
        writeJson(favItemKey(), favInfo)
    }

    fun savePlaylists(playList: List<DJCloudPlaylist>) {
        if (userId == 0L) {
            return
        }
        cachedPlaylists = playList.toMutableList()
        writeJson(playlistKey(), playList)
    }

    /**
     * Locks on this instance so that reads and writes of its files do not interleave; any
     * exception while reading or parsing is printed and turned into null.
     */
    fun <T> readJson(key: String, type: Type): T? {
        synchronized(this) {
            if (userId == 0L) {
                return null
            }
            try {
                return GsonUtil.typeAdapterGson
                    .fromJson<T?>(FileUtils.readString(key), type) as T?
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }
    }

    fun writeJson(key: String, data: Any?): Boolean {
        synchronized(this) {
            try {
                FileUtils.writeString(key, GsonUtil.typeAdapterGson.toJson(data))
                return true
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
        }
    }

    fun clearCache() {
        cachedPlaylists = null
        cachedFavInfo = null
        cachedVersion = null
    }

    companion object {
        /**
         * One shared instance per type; using these fields directly skips the user check in
         * forType.
         */
        val instanceType1: Internal = Internal(1)
        val instanceDefault: Internal = Internal(0)
        val instanceType2: Internal = Internal(2)

        /** The cache of the given playlist type (type 0 when none is given), as forType. */
        fun getInstance(type: Int = 0): Internal = forType(type)

        /**
         * Types other than 1 and 2 map to the type 0 instance. Example: an instance holding user
         * 42 while the session reports 57 switches to 57 and clears memory, so the next load reads
         * the user 57 files.
         */
        fun forType(type: Int): Internal =
            when (type) {
                1 -> {
                    instanceType1
                }

                2 -> {
                    instanceType2
                }

                else -> {
                    instanceDefault
                }
            }.apply {
                // 用户切换时清空缓存
                val id = UserSession.getUserId()
                if (this.userId != id) {
                    userId = id
                    clearCache()
                }
            }

        fun defaultInstance(): Internal {
            return forType(0)
        }

        fun type1Instance(): Internal {
            return forType(1)
        }
    }
}
