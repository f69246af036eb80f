/*
 * Converts a search result song into a KGSong with a fixed source label. It copies fields first,
 * then overrides the main hash, bitrate and size from the first non-empty quality, and finally
 * picks the lossless hash, so the order of the blocks decides what is kept.
 */
package app.dj.model2

import android.text.TextUtils
import com.zaltatro.android.common.entity.KGSong
import com.zaltatro.dj.data.entity.SearchSong

/**
 * SearchSong 转 KGSong
 */
fun SearchSong.toKgSong(): KGSong {
    val song = KGSong("搜索-单曲")
    song.setSongName(song_name)
    song.setDisplayName("$singer_name-$song_name")
    song.setSingerName(singer_name)
    song.setMixId(album_audio_id)
    song.setCoverUrl(album_img_100)
    song.setHashValue(hash)
    song.setAlbumName(album_name)
    song.setHash_320(hash_320)
    song.setSqHash(hash_flac)
    song.setBitrate(128)
    song.setDuration(duration)
    song.setPrivilege(privilege)
    song.setCharge(privilege)
    song.setType(1)
    song.setOldCpy(-1)
    song.setFileEncryptType(encrypt_file)

    // 按 hash、128、192、320 的顺序取第一个非空的音质
    if (!TextUtils.isEmpty(hash)) {
        // The plain hash keeps the bitrate of 128 set above. The size is set only when it is
        // positive; otherwise the KGSong default stays.
        song.setHashValue(hash?.lowercase())
        if (filesize > 0) {
            song.setSize(filesize)
        }
    } else if (!TextUtils.isEmpty(hash_128)) {
        song.setHashValue(hash_128?.lowercase())
        song.setBitrate(128)
        if (filesize_128 > 0) {
            song.setSize(filesize_128)
        }
    } else if (!TextUtils.isEmpty(hash_192)) {
        // For example, if hash and hash_128 are empty and hash_192 is "ABC", the result is hash
        // value "abc" and bitrate 192. If all four are empty, the raw hash from the earlier setter
        // remains.
        song.setHashValue(hash_192?.lowercase())
        song.setBitrate(192)
        if (filesize_192 > 0) {
            song.setSize(filesize_192)
        }
    } else if (!TextUtils.isEmpty(hash_320)) {
        song.setHashValue(hash_320?.lowercase())
        song.setBitrate(320)
        if (filesize_320 > 0) {
            song.setSize(filesize_320)
        }
    }
    if (!TextUtils.isEmpty(hash_128)) {
        song.hash_128 = hash_128
    }
    if (!TextUtils.isEmpty(hash_320)) {
        // Replaces the hash_320 set earlier with its lowercase form.
        song.setHash_320(hash_320?.lowercase())
        if (filesize_320 > 0) {
            song.setSize_320(filesize_320.toInt())
        }
    }
    var fileSize = 0L

    // 无损音质优先 ape，没有时用 flac
    val hashForBase = if (TextUtils.isEmpty(hash_ape)) {
        fileSize = filesize_flac.toLong()
        hash_flac
    } else {
        fileSize = filesize_ape.toLong()
        hash_ape
    }
    // If both ape and flac are empty, the raw hash_flac set earlier stays as the SQ hash.
    if (!TextUtils.isEmpty(hashForBase)) {
        song.setSqHash(hashForBase?.lowercase())
        if (fileSize > 0) {
            song.setSqSize(fileSize.toInt())
        }
    }
    return song
}
