/*
 * Holds a song list kept as raw, unparsed Gson JsonObject items.
 */
package com.zaltatro.dj.data

import com.google.gson.JsonObject
import com.zaltatro.android.common.entity.INotObfuscateEntity

data class SongThemeData(var song_list: MutableList<JsonObject>? = null) : INotObfuscateEntity
