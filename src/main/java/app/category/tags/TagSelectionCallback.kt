/*
 * Lets tag holders report selection changes and ask whether a tag is currently selected.
 */
package app.category.tags

import com.zaltatro.common.entity.SongListTag

interface TagSelectionCallback {
    fun onTagSelectionChanged(holder: TagHolderBase, tag: SongListTag, select: Boolean)
    fun isTagSelected(tag: SongListTag): Boolean
}
