/*
 * Groups a year with its mutable list of Vol entries; neither field is nullable.
 */
package com.zaltatro.dj.data.entity

import com.zaltatro.android.common.entity.INotObfuscateEntity

data class Info(var vols: MutableList<Vol>, var year: Int) : INotObfuscateEntity
