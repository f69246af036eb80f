/*
 * Wraps a page of raw JsonObject songs plus a required total count.
 */
package com.zaltatro.dj.data.entity

import com.google.gson.JsonObject
import com.zaltatro.android.common.entity.INotObfuscateEntity

class RankSongData(val songlist: List<JsonObject>? = null, var total : Int): INotObfuscateEntity
