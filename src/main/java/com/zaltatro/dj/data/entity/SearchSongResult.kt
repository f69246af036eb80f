/*
 * Wraps the songs of a search result; lists may be null.
 */
package com.zaltatro.dj.data.entity

import com.zaltatro.android.common.entity.INotObfuscateEntity

class SearchSongResult(
    val lists: List<SearchSong>? = null
) : INotObfuscateEntity
