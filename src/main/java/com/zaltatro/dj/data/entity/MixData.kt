/*
 * Pairs an integer type with a raw JsonObject payload left unparsed here.
 */
package com.zaltatro.dj.data.entity

import com.google.gson.JsonObject
import com.zaltatro.android.common.entity.INotObfuscateEntity

class MixData : INotObfuscateEntity {
    var type: Int? = null //类型

    var data: JsonObject? = null
}
