/*
 * Extends HttpResponse2 over a list of Gson JsonObjects, adding nullable title, datetime and
 * subtitle.
 */
package com.zaltatro.dj.data.entity

import com.google.gson.JsonObject
import com.zaltatro.android.common.entity.INotObfuscateEntity

import f.j.d.net.bean.HttpResponse2

class TodayRecommendData(val title: String? = null, val datetime: String? = null, val subtitle: String? = null) : HttpResponse2<List<JsonObject>>(), INotObfuscateEntity
