/*
 * Links one hash string to album-audio and audio ids, each nullable.
 */
package com.zaltatro.dj.data.entity

import com.zaltatro.android.common.entity.INotObfuscateEntity

data class MatchHashData(var album_audio_id: Long? = null, var audio_id: Long? = null, var hash: String? = null) : INotObfuscateEntity
