/*
 * Starts song downloads by handing songs and a Bundle to PlaybackServiceUtil.playSongsWithBundle,
 * together with a download callback from createPlaybackParams. The single-song path checks for a
 * forbidden song, network, external storage and login. It then fills size strings and, for each of
 * four qualities, a cached type taken from an existing downloaded file or from
 * SongItemView.downloadPriority. The list path runs similar checks and sends counts of songs with
 * 320 and SQ hashes instead of per-song states. download_type is 0 for one song and 1 for a list.
 */
package app.util3

import android.os.Bundle
import android.text.TextUtils
import app.album.classification.FileHolderDao
import app.env.EnvStore
import app.localfile.LocalFileChecker
import app.music.playback.PlaybackCallback
import app.norratia.download.DownloadInfoFactory
import app.norratia.limit.SongDownloadLimit
import app.player.lyric.FileHolders
import app.song.adapter.SongItemView
import app.util.FileUtils
import app.util.NetworkUtil
import app.util.SystemUtils
import com.zaltatro.android.common.entity.KGMusic
import com.zaltatro.android.common.entity.KGSong
import com.zaltatro.common.entity.AudioQuality
import com.zaltatro.common.filemanager.entity.FileHolder
import com.zaltatro.common.filemanager.entity.FileHolderType
import com.zaltatro.common.filemanager.entity.KGFile
import com.zaltatro.common.filemanager.service.util.FileServiceUtil
import com.zaltatro.framework.service.PlaybackServiceUtil
import com.zaltatro.page.framework.KGFragmentActivity
import com.studio.autoupdate.NetWorkUtil

object SongDownloader {

    /**
     * Downloads a single song, passing its sizes and cached states per quality.
     */
    fun downloadSong(activity: KGFragmentActivity, song: KGSong, fo1: String) {
        // Checks run in order and each one stops at the first failure; a logged-out user is sent
        // to login instead of seeing a message.
        if (SongDownloadLimit.isDownloadForbidden(song)) {
            showToast("该歌曲暂不支持下载")
            return
        }
        if (!NetWorkUtil.isNetworkAvailable(activity)) {
            showToastRes(com.zaltatro.dj.R.string.network_disconnected)
            return
        }
        if (!SystemUtils.isExternalStorageMounted()) {
            showToast("没有SD卡，暂时不能下载哦")
            return
        }
        if (!UserSession.isLoggedIn()) {
            ActivityNavigator.openLogin(activity)
            return
        }
        // fo1 is stored only after every check passes, so an aborted attempt leaves the previous
        // value under key 999.
        EnvStore.getInstance().setStringValue(999, fo1)

        val songs = arrayOf(song)
        val bundle = Bundle()

        // Low and high sizes are added only when positive, while the 320 and SQ sizes are added
        // whenever their hash is non-empty, even if the size is zero.
        if (song.m4aSize > 0) {
            bundle.putString("low_size_key", SystemUtils.formatSizeMb(song.m4aSize.toLong()))
        }
        if (song.size > 0L) {
            bundle.putString("high_size_key", SystemUtils.formatSizeMb(song.size))
        }
        if (!TextUtils.isEmpty(song.hash_320)) {
            bundle.putString("highest_size_key", SystemUtils.formatSizeMb(song.size_320.toLong()))
        }
        if (!TextUtils.isEmpty(song.sqHash)) {
            bundle.putString("super_size_key", SystemUtils.formatSizeMb(song.sqSize.toLong()))
        }

        val mixSongId = song.mixId
        val hash = song.hashValue

        // These are download infos under three holders. Each non-null list is read at indices 0 to
        // 3 for low, standard, highest and super quality, so a shorter list throws.
        val listeningInfoList = FileServiceUtil.getFileDownloadInfosByMixIdHash(
            mixSongId, hash, FileHolders.listenHolder
        )
        val bannerInfoList = FileServiceUtil.getFileDownloadInfosByMixIdHash(
            mixSongId, hash, FileHolders.localHolder
        )
        val cloudListInfoList = FileServiceUtil.getFileDownloadInfosByMixIdHash(
            mixSongId, hash, FileHolders.downloadHolder
        )

        // A downloaded file on disk marks the quality as cached (2); otherwise the download infos decide,
        // falling back to 2 for songs without mix id that exist locally.
        val lowFile = findCachedFile(
            FileHolderDao.queryByMixHashAndQuality(mixSongId, hash, AudioQuality.QUALITY_LOW.type)
        )
        // A found file fixes the cached type at 2 and adds a file-type key: 1 for a special
        // format, 0 otherwise. The file-type key is absent when no file is found.
        if (lowFile != null) {
            bundle.putInt("low_quality_song_cached_type", 2)
            if (FileUtils.isSpecialFormat(lowFile.filepath)) {
                bundle.putInt("low_quality_song_cached_file_type", 1)
            } else {
                bundle.putInt("low_quality_song_cached_file_type", 0)
            }
        } else {
            // Arguments are passed in the order listen holder, download holder, local holder.
            val lowPriority = SongItemView.downloadPriority(
                listeningInfoList?.get(0),
                cloudListInfoList?.get(0),
                bannerInfoList?.get(0)
            )
            // Example: priority 0, mixId 0 and a local file matching name and low quality give 2.
            // The same with mixId 5 keeps 0, and any positive priority is stored as is.
            bundle.putInt("low_quality_song_cached_type",
                if (lowPriority <= 0 && song.mixId <= 0L
                    && LocalFileChecker.isLocalByNameAndQuality(song.displayName, AudioQuality.QUALITY_LOW.type)
                ) 2 else lowPriority
            )
        }

        // Same rule as the low branch, for standard quality at index 1 and the high_* keys.
        val highFile = findCachedFile(
            FileHolderDao.queryByMixHashAndQuality(mixSongId, hash, AudioQuality.QUALITY_STANDARD.type)
        )
        if (highFile != null) {
            bundle.putInt("high_quality_song_cached_type", 2)
            if (FileUtils.isSpecialFormat(highFile.filepath)) {
                bundle.putInt("high_quality_song_cached_file_type", 1)
            } else {
                bundle.putInt("high_quality_song_cached_file_type", 0)
            }
        } else {
            val highPriority = SongItemView.downloadPriority(
                listeningInfoList?.get(1),
                cloudListInfoList?.get(1),
                bannerInfoList?.get(1)
            )
            bundle.putInt("high_quality_song_cached_type",
                if (highPriority <= 0 && song.mixId <= 0L
                    && LocalFileChecker.isLocalByNameAndQuality(song.displayName, AudioQuality.QUALITY_STANDARD.type)
                ) 2 else highPriority
            )
        }

        // Same rule for highest quality at index 2.
        val highestFile = findCachedFile(
            FileHolderDao.queryByMixHashAndQuality(mixSongId, hash, AudioQuality.QUALITY_HIGHEST.type)
        )
        if (highestFile != null) {
            bundle.putInt("highest_quality_song_cached_type", 2)
            if (FileUtils.isSpecialFormat(highestFile.filepath)) {
                bundle.putInt("highest_quality_song_cached_file_type", 1)
            } else {
                bundle.putInt("highest_quality_song_cached_file_type", 0)
            }
        } else {
            val highestPriority = SongItemView.downloadPriority(
                listeningInfoList?.get(2),
                cloudListInfoList?.get(2),
                bannerInfoList?.get(2)
            )
            bundle.putInt("highest_quality_song_cached_type",
                if (highestPriority <= 0 && song.mixId <= 0L
                    && LocalFileChecker.isLocalByNameAndQuality(song.displayName, AudioQuality.QUALITY_HIGHEST.type)
                ) 2 else highestPriority
            )
        }

        // Same rule for super quality at index 3.
        val superFile = findCachedFile(
            FileHolderDao.queryByMixHashAndQuality(mixSongId, hash, AudioQuality.QUALITY_SUPER.type)
        )
        if (superFile != null) {
            bundle.putInt("super_quality_song_cached_type", 2)
            if (FileUtils.isSpecialFormat(superFile.filepath)) {
                bundle.putInt("super_quality_song_cached_file_type", 1)
            } else {
                bundle.putInt("super_quality_song_cached_file_type", 0)
            }
        } else {
            val superPriority = SongItemView.downloadPriority(
                listeningInfoList?.get(3),
                cloudListInfoList?.get(3),
                bannerInfoList?.get(3)
            )
            bundle.putInt("super_quality_song_cached_type",
                if (superPriority <= 0 && song.mixId <= 0L
                    && LocalFileChecker.isLocalByNameAndQuality(song.displayName, AudioQuality.QUALITY_SUPER.type)
                ) 2 else superPriority
            )
        }

        // The single song is sent both as the songs argument and inside the bundle, with
        // download_type 0.
        bundle.putParcelableArray("download_songs", songs)
        bundle.putInt("download_type", 0)

        PlaybackServiceUtil.playSongsWithBundle(songs, bundle, false, createPlaybackParams(activity))
    }

    /**
     * Downloads the downloadable songs of a list.
     */
    fun downloadSongs(activity: KGFragmentActivity, songs: List<KGSong>, fo1: String) {
        // Forbidden songs are dropped silently; the message appears only when none remain.
        val filteredSongs = mutableListOf<KGSong>()
        for (song in songs) {
            if (!SongDownloadLimit.isDownloadForbidden(song)) {
                filteredSongs.add(song)
            }
        }
        if (filteredSongs.isEmpty()) {
            showToast("歌曲暂不支持下载")
            return
        }
        // Unlike downloadSong, connectivity here is checked with NetworkUtil.isNetworkConnected.
        if (!NetworkUtil.isNetworkConnected(activity)) {
            showToastRes(com.zaltatro.dj.R.string.network_disconnected)
            return
        }
        if (!SystemUtils.isExternalStorageMounted()) {
            showToast("没有SD卡，暂时不能下载哦")
            return
        }
        if (!UserSession.isLoggedIn()) {
            ActivityNavigator.openLogin(activity)
            return
        }
        EnvStore.getInstance().setStringValue(999, fo1)

        val downloadList = mutableListOf<KGMusic>()
        val vipDownloadList = mutableListOf<KGMusic>()
        ArrayList<Any>()

        // Each remaining song is converted to KGMusic so its ifCanDownload value can sort it.
        val downloadSongList = filteredSongs.map { it.toMusic() }

        // Value 2 goes to vipDownloadList; 1 and every other value go to downloadList.
        for (music in downloadSongList) {
            when (music.ifCanDownload) {
                1 -> downloadList.add(music)
                2 -> vipDownloadList.add(music)
                else -> downloadList.add(music)
            }
        }

        val songArray = arrayOfNulls<KGSong>(downloadList.size)

        // Only downloadList is turned back into songs, so entries with ifCanDownload 2 are not
        // part of this request.
        var songArray2 = KGMusic.toKgSongArray(downloadList)
        val songsToDownload = songArray2.toTypedArray()

        // An empty result ends here without a message.
        if (songsToDownload.isNotEmpty()) {
            val bundle = Bundle()
            // select_index_key is set to 1 only when the network name equals wifi; otherwise the
            // key is left out.
            if ("wifi" == SystemUtils.getNetworkName(activity.applicationContext)) {
                bundle.putInt("select_index_key", 1)
            }

            // The counts cover the songs being sent, not the original list.
            bundle.putInt("highest_music_num", countHash320Songs(songsToDownload))
            bundle.putInt("super_music_num", countSqHashSongs(songsToDownload))
            bundle.putParcelableArray("download_songs", songsToDownload)
            bundle.putInt("download_type", 1)

            PlaybackServiceUtil.playSongsWithBundle(songsToDownload, bundle, false, createPlaybackParams(activity))
        }
    }

    /**
     * Returns the file of the first download-type holder only if that file exists on disk. A
     * missing file on that holder gives null even when later holders exist, and a null or empty
     * list also gives null.
     */
    private fun findCachedFile(
        holders: List<FileHolder>?
    ): KGFile? {
        return holders
            ?.firstOrNull { it.holdertype == FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.type }
            ?.let { FileServiceUtil.getFileById(it.fileid) }
            ?.takeIf { FileUtils.isFileExist(it.filepath) }
    }

    /**
     * Builds a new download info on each call and attaches the activity before returning it as the
     * playback callback.
     */
    fun createPlaybackParams(activity: KGFragmentActivity): PlaybackCallback {
        val callback = DownloadInfoFactory().createDownloadInfo()
        callback.attachActivity(activity)
        return callback
    }

    /**
     * Null or empty input gives 0, and null elements or an empty hash_320 are not counted, so
     * [song with hash, song with empty hash, null] gives 1.
     */
    fun countHash320Songs(songs: Array<out KGSong?>?): Int {
        if (songs == null || songs.isEmpty()) return 0
        var count = 0
        for (song in songs) {
            if (!TextUtils.isEmpty(song?.hash_320)) count++
        }
        return count
    }

    /**
     * Same counting as countHash320Songs, applied to sqHash.
     */
    fun countSqHashSongs(songs: Array<out KGSong?>?): Int {
        if (songs == null || songs.isEmpty()) return 0
        var count = 0
        for (song in songs) {
            if (!TextUtils.isEmpty(song?.sqHash)) count++
        }
        return count
    }
}
