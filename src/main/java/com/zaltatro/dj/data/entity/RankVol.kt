/*
 * Ranking snapshot of per-year Info groups stamped with a Long timestamp.
 */
package com.zaltatro.dj.data.entity

import com.zaltatro.android.common.entity.INotObfuscateEntity

data class RankVol(var info: MutableList<Info>,
                   var timestamp: Long) : INotObfuscateEntity
