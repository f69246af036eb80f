/*
 * Holds a flag string paired with its list of tags.
 */
package com.zaltatro.dj.business.category

import com.zaltatro.android.common.entity.INotObfuscateEntity

class Category(
    val flag: String,
    val tagList: List<Tag>
) : INotObfuscateEntity {
}
