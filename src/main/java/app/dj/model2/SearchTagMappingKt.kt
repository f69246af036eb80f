/*
 * Maps search tags to SongListTag objects and chooses a fallback drawable by data source.
 */
package app.dj.model2

import com.zaltatro.common.entity.SongListTag
import com.zaltatro.dj.R
import com.zaltatro.dj.data.entity.SearchTag

/**
 * SearchTag 转 SongListTag
 */
fun SearchTag.toSongListTag(defaultResId: Int): SongListTag {
    val tag = SongListTag()
    tag.tagId = tag_id.toInt()
    tag.imgUrl = img_url
    tag.defaultResId = defaultResId
    tag.tagName = tag_name
    return tag
}

/**
 * 获取标签默认图片
 */
fun SearchTag.getDefaultResId(dataFrom: Int): Int {
    return when (dataFrom) {
        // Sources 0 through 5 get the hot tag image; any other value, such as 6 or -1, gets the
        // small cover.
        0, 1, 2, 3, 4, 5 -> R.drawable.search_tag_hot
        else -> R.drawable.pic_com_cover_small
    }
}
