/*
 * Tag list where the user may pick at most three SongListTag items. Selected tag ids live in one
 * adapter-wide set that every holder's callback reads and writes. selectedTagList returns a copy
 * of that set in the order the tags were picked.
 */
package app.player.local

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.category.tags.TagHolderBase
import app.category.tags.TagSelectionCallback
import app.util.ToastUtils
import com.zaltatro.common.entity.SongListTag
import com.zaltatro.common.widget.AbstractKGRecyclerAdapter
import com.zaltatro.dj.R

class TagSelectAdapter : AbstractKGRecyclerAdapter<SongListTag, TagHolderBase>() {

    private val selectedTagIds = mutableSetOf<Int>()


    fun selectedTagList() = selectedTagIds.toList()


    override fun onBindViewHolder(vh: TagHolderBase, i: Int) {
        vh.bind(getItem(i))
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): TagHolderBase {

        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.item_tag_select, viewGroup, false)
        val callback = object : TagSelectionCallback {
            override fun isTagSelected(tag: SongListTag): Boolean {
                return selectedTagIds.contains(tag.tagId)
            }

            override fun onTagSelectionChanged(holder: TagHolderBase, tag: SongListTag, selected: Boolean) {
                if (selected) {
                    // A fourth pick only shows a toast. The set stays at three ids and
                    // onTagChanged is not called for that holder.
                    if (selectedTagIds.size >= 3) {
                        ToastUtils.postShortText(view.context, "最多选择3个分类")
                    } else {
                        selectedTagIds.add(tag.tagId)
                        holder.onTagChanged(tag)
                    }
                } else {
                    // Removing an id that is not in the set leaves the set unchanged, and the
                    // holder is refreshed either way.
                    selectedTagIds.remove(tag.tagId)
                    holder.onTagChanged(tag)
                }
            }
        }
        return TagHolderBase(view, callback)
    }

}
