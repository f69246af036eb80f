/*
 * Holds one mix sheet record: most properties are nullable with null defaults, but songcount and
 * suid have none and must be passed to the constructor. The songs and tags values stay as raw Gson
 * JSON elements for callers to read.
 */
package com.zaltatro.dj.business.home.binder

import com.google.gson.JsonElement as SheetSongs
import com.google.gson.JsonElement as SheetTags
import com.zaltatro.dj.data.entity.TransParam as SheetTransParam
import com.zaltatro.android.common.entity.INotObfuscateEntity

/**
 * As a data class, equals, hashCode and copy use every property listed here, and since all are
 * var, instances can change after creation.
 */
data class MixSheet(
    var bz_status: Int? = null,
    var collectType: Int? = null,
    var from: Int? = null,
    var global_collection_id: String? = null,
    var imgurl: String? = null,
    var intro: String? = null,
    var is_selected: Int? = null,
    var nickname: String? = null,
    var percount: Int? = null,
    var play_count: Int? = null,
    var publishtime: String? = null,
    var recommendfirst: Int? = null,
    var report_info: String? = null,
    var selected_reason: String? = null,
    var show: String? = null,
    var singername: String? = null,
    var slid: Int? = null,
    var songcount: Int,
    var songs: SheetSongs? = null,
    var specialid: Int? = null,
    var specialname: String? = null,
    var suid: Long,
    var tags: SheetTags? = null,
    var trans_param: SheetTransParam? = null,
    var type: Int? = null,
    var ugc_talent_review: Any? = null,
    var url: String? = null,
    var user_avatar: String? = null,
    var verified: Int? = null
): INotObfuscateEntity
