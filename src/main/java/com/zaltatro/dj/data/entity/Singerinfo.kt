/*
 * Data class with required string fields id and is_publish, and a name that defaults to null.
 */
package com.zaltatro.dj.data.entity

import android.support.annotation.Keep

import com.zaltatro.android.common.entity.INotObfuscateEntity

@Keep
data class Singerinfo(
    var id: String,
    var is_publish: String,
    var name : String? = null
):INotObfuscateEntity
