/*
 * Carries one mix station's data as mutable, nullable properties that all default to null, so an
 * instance can be built without arguments and filled from any subset of fields; songlist keeps its
 * entries as raw Gson JsonObject values.
 */
package com.zaltatro.dj.business.home.binder

import com.google.gson.JsonObject
import com.zaltatro.android.common.entity.INotObfuscateEntity

data class MixStation(
    var banner: String? = null,
    var banner_size: String? = null,
    var description: String? = null,
    var fmid: String? = null,
    var fmname: String? = null,
    var imgurl: String? = null,
    var imgurl_size: String? = null,
    var isnew: String? = null,
    var classname: String? = null,
    var broadcast_type: String? = null,
    var offset: Int? = null,
    var classid: String? = null,
    var addtime: String? = null,
    var fmtype: Int? = null,
    var heat: String? = null,
    var parentId: String? = null,
    var songlist: ArrayList<JsonObject>? = null
) : INotObfuscateEntity
