/*
 * Describes a search tag by image, id and name; the optional onItemClick handler takes a View and
 * a SearchTag.
 */
package com.zaltatro.dj.data.entity

import android.view.View
import com.zaltatro.android.common.entity.INotObfuscateEntity

data class SearchTag(
    var img_url: String? = null,
    var tag_id: String,
    var tag_name: String? = null,
    var onItemClick: ((v:View, tag: SearchTag) -> Unit)? = null
) : INotObfuscateEntity
