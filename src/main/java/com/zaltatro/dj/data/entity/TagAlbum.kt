/*
 * Wraps a single nullable album_id, which is null when not supplied.
 */
package com.zaltatro.dj.data.entity

import com.zaltatro.android.common.entity.INotObfuscateEntity

data class TagAlbum(var album_id: Int? = null) : INotObfuscateEntity {

}
