/*
 * Nine nullable Int fields, each defaulting to null so any of them may be left out; being a data
 * class gives value-based equals, hashCode and copy.
 */
package com.zaltatro.dj.data.entity

import android.support.annotation.Keep

import com.zaltatro.android.common.entity.INotObfuscateEntity

@Keep
data class TransParam (
    var cid: Int? = null ,
    var  cpy_attr0: Int? = null,
    var cpy_grade: Int? = null,
    var  cpy_level: Int? = null,
    var display: Int? = null,
    var display_rate: Int? = null,
    var musicpack_advance: Int? = null,
    var pay_block_tpl: Int? = null,
    var special_tag: Int? = null
): INotObfuscateEntity
