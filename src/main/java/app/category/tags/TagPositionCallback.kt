/*
 * Extends the selection callback with a lookup of a tag's index.
 */
package app.category.tags

import com.zaltatro.common.entity.SongListTag

interface TagPositionCallback : TagSelectionCallback {
    fun getTagIndex(tag: SongListTag): Int
}
