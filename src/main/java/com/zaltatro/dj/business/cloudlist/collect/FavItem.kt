/*
 * Pairs a song's mix id with its playlist file id, compared by both.
 */
package com.zaltatro.dj.business.cloudlist.collect

import com.zaltatro.android.common.entity.INotObfuscateEntity

data class FavItem(val mixSongId: Long, val fileId: Long) : INotObfuscateEntity
