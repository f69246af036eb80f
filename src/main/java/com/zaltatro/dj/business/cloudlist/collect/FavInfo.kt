/*
 * Holds a favorite list version together with its cached song items.
 */
package com.zaltatro.dj.business.cloudlist.collect

import com.zaltatro.android.common.entity.INotObfuscateEntity

internal class FavInfo : INotObfuscateEntity {
    var version = 0
    var favItems = emptyList<FavItem>()
}
