/*
 * Binds one parent tag row in a multitype list: a title, an optional tip, and a four-column grid
 * of the parent's child tags. The binder passes the shared listener and the list of already chosen
 * tags into every holder it creates. Each bind builds a new child adapter over the parent's son
 * list. Tapping a child's label reports onTagClick, and tapping its delete icon reports
 * onTagDelete, both through that listener.
 */
package app.category.tags

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.song.adapter.QuickAdapter
import com.zaltatro.common.entity.SongListTag
import com.zaltatro.dj.R

class CategoryBinder(val listener: CategoryListener? = null,
    val tags: MutableList<SongListTag>? = null) : me.drakeet.multitype.ItemViewBinder<SongListTag, CategoryBinder.CategoryHolder>() {


    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): CategoryHolder {
        return CategoryHolder(
            inflater.inflate(R.layout.category_subcategory_parent_item, parent, false),
            listener,
            tags)
    }

    override fun onBindViewHolder(holder: CategoryHolder, data: SongListTag) {
        holder.bind(data)
    }

    /**
     * The id is the item's hashCode widened to Long, so items with equal hash codes share an id.
     */
    override fun getItemId(item: SongListTag): Long {
        return item.hashCode().toLong()
    }


    class CategoryHolder(itemView: View,
        val listener: CategoryListener?,
        val tags: MutableList<SongListTag>?) :
        RecyclerView.ViewHolder(itemView) {

        val recyclerView = itemView?.findViewById<RecyclerView>(R.id.recyclerView) as RecyclerView
        /**
         * The !! throws during holder creation if the inflated layout lacks this view or the tip
         * view.
         */
        val descView = itemView.findViewById<TextView>(R.id.category_desc)!!
        val tipView = itemView.findViewById<TextView>(R.id.category_tip)!!

        fun bind(data: SongListTag) {
            val son = data.son
            // A parent without children hides the whole row and returns before the texts or the
            // adapter are touched.
            if (son == null) {
                this.itemView.setVisibility(View.GONE)
                return
            }
            // Recycled holders may have been hidden for an earlier item, so visibility is restored
            // here.
            this.itemView.setVisibility(View.VISIBLE)
            descView.text = data.tagName
            if (TextUtils.isEmpty(data.tip)) {
                tipView.visibility=View.GONE
            } else {
                tipView.visibility=View.VISIBLE
                tipView.text = data.tip
            }
            // The layout manager is created only for a fresh holder and kept across rebinds, so
            // the grid stays at four columns.
            if (recyclerView?.layoutManager == null) {
                val layoutManager = GridLayoutManager(itemView.context, 4)
                recyclerView?.layoutManager = layoutManager
            }
            // A fresh adapter is attached on every bind, even when the same parent is bound again.
            recyclerView?.adapter =
                object : QuickAdapter<SongListTag>(R.layout.category_subcategory_child_item, son) {
                    override fun bindItem(holder: QuickViewHolder, data: SongListTag, i: Int) {
                        val childDesc = holder.findTextView(R.id.category_child_desc)
                        childDesc?.text = data.tagName
                        childDesc?.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    listener?.onTagClick(data)
                                }

                            })
                        // The delete icon shows only for tags with showDelete, but its click
                        // listener is attached either way.
                        holder.findImageView(R.id.category_child_delete)?.visibility =
                            if (data.showDelete) View.VISIBLE else View.GONE
                        holder.findImageView(R.id.category_child_delete)
                            ?.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    listener?.onTagDelete(data)
                                }
                            })
                        // An already chosen tag stays enabled only if it is deletable or default
                        val display = tags?.contains(data)
                        // display is null only when the binder was built without a chosen-tag
                        // list. In that case the label keeps whatever enabled state the recycled
                        // view last had.
                        if (display != null) {
                            childDesc?.isEnabled =
                                if (display) {
                                    data.showDelete || data.isDefault()
                                } else {
                                    true
                                }
                        }
                    }

                }
        }
    }

    /**
     * HotTagBinder reuses this interface for its image grid, but it only ever calls onTagClick.
     */
    interface CategoryListener {
        //点击标签
        fun onTagClick(tag: SongListTag)

        //删除标签
        fun onTagDelete(tag: SongListTag)
    }
}
