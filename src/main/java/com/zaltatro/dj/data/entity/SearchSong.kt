/*
 * Holds one song from a search result: album art, album and singer names, price and counts, plus
 * per-quality file hashes, sizes and some privilege values.
 */
package com.zaltatro.dj.data.entity

import com.zaltatro.android.common.entity.INotObfuscateEntity

/**
 * album_audio_id, duration, filesize, encrypt_file, privilege and the five quality file sizes have
 * no defaults and must be given; every other field defaults to null.
 */
data class SearchSong(
    var album_img_100: String? = null,//专辑图片 100px
    var album_img_720: String? = null,//专辑图片 720px
    var album_audio_id: Long,//专辑音频id
    var album_name: String? = null,//专辑名称
    var audio_price: Int? = null,//价格
    var comment_count: Int? = null,//评论数
    var duration: Long,//时长
    var filesize: Long,//标准音质文件大小
    var encrypt_file: Int,//加密文件
    var hash: String? = null,//标准音质文件HASH
    var hash_128: String? = null,//128音质文件HASH
    var hash_192: String? = null,//192音质文件HASH
    var hash_320: String? = null,//320音质文件HASH
    var hash_flac: String? = null,//flac音质文件HASH
    var hash_ape: String? = null,//ape音质文件HASH
    var pay_type: Int? = null,
    var play: Int? = null,
    var play_times: Int? = null,//播放次数
    var privilege: Int,//音频权限
    var privilege_320: Int? = null,//320音质权限
    var privilege_flac: Int? = null,//flac音质权限
    var singer_name: String? = null,//歌手
    var song_name: String? = null,
    var viponly_tag: Int? = null,
    var filesize_320: Long,
    var filesize_192: Long,
    var filesize_128: Long,
    var filesize_ape: Long,
    var filesize_flac: Long
) : INotObfuscateEntity
