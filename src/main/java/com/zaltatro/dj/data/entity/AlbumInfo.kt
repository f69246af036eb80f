/*
 * Album record whose nullable fields match snake_case JSON keys by name.
 */
package com.zaltatro.dj.data.entity

import com.zaltatro.android.common.entity.INotObfuscateEntity

data class AlbumInfo(var album_name: String? = null, var category: Int? = null, var sizable_cover: String? = null) : INotObfuscateEntity
