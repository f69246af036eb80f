/*
 * Binds a parent tag into a titled three-column grid of its child tags, using one SubTagsAdapter
 * per holder over a list the holder owns. bind copies the parent's son list into tags, so the
 * adapter sees the new contents while the list object stays the same. itemDecoration must be set
 * before the first bind, because it is added only when the layout manager is created.
 */
package app.category.tags

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import app.ui.recycler.CommonViewHolder
import app.ui.recycler.GridSpacingDecoration
import app.view.util.dpToPx
import app.view.util.setVisible
import com.zaltatro.common.entity.SongListTag
import com.zaltatro.dj.R
import com.zaltatro.dj.business.category.binder.SubTagsAdapter

/**
 *@description 分类holder通用
 */
open class TagHolderBase(itemView: View, val listener: TagSelectionCallback?) : CommonViewHolder(itemView) {

    val recyclerView = getView2<View>(R.id.recyclerView) as RecyclerView
    val descView = getView2<View>(R.id.category_parent_desc) as TextView
    val tags = ArrayList<SongListTag>()
    var adapter: SubTagsAdapter? = null
    var itemDecoration: RecyclerView.ItemDecoration =
        GridSpacingDecoration(3, 6.5F.dpToPx(), 15.dpToPx(), false, false)

    open fun createAdapter(): SubTagsAdapter {
        return SubTagsAdapter(listener = listener, data = tags, holder = this,
            itemLayoutRes = R.layout.category_subcategory_item)
    }

    /**
     * A full refresh happens only when this holder's current list contains the tag by equals;
     * holders showing other parents ignore the change.
     */
    fun onTagChanged(item: SongListTag) {
        if (tags.indexOf(item) >= 0) {
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * 设置共用pool
     */
    fun setSharedPool(pool: RecyclerView.RecycledViewPool) {
        // The check keeps the same pool from being set again on every call.
        if (recyclerView.recycledViewPool != pool) {
            recyclerView.setRecycledViewPool(pool)
        }
    }


    fun bind(data: SongListTag) {
        val son = data.son
        val id = data.tagId
        val showAble = son != null
        this.itemView.setVisible(showAble)
        // A parent without children hides the row and leaves the previous tags and adapter as they
        // were.
        if (!showAble) {
            return
        }
        descView.text = data.tagName
        if (recyclerView?.layoutManager == null) {
            val layoutManager = GridLayoutManager(itemView.context, 3)
            recyclerView.addItemDecoration(itemDecoration)
            recyclerView?.layoutManager = layoutManager
        }

        // The tags list is cleared and refilled in place rather than replaced, because the adapter
        // was built over this exact list.
        tags.clear()
        tags.addAll(son)
        adapter = adapter ?: createAdapter()
        recyclerView.adapter = adapter
    }
}
