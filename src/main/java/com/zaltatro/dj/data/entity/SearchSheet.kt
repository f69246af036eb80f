package com.zaltatro.dj.data.entity

import com.zaltatro.android.common.entity.INotObfuscateEntity

/**
 * play_count and song_count have no defaults, unlike the other fields, so both must be passed.
 */
data class SearchSheet(var gid: String? = null,//	string	风格id
                       var img: String? = null,//	string	封面url
                       var nickname: String? = null,//	string	作者名称
                       var play_count: Long,//	播放量
                       var song_count: Int,//	int	歌曲量
                       var special_name: String? = null): INotObfuscateEntity //	string	风格名称
