/*
 * Binds a section of image tags. The hotImgTag of a HotImgTagHolder supplies the title, and its
 * son list fills a two-column image grid. Each holder sets up its grid layout and spacing once. It
 * rebuilds the child adapter only when the son list object differs from the one stored in the
 * RecyclerView's tag, so rebinding the same data keeps the existing adapter. Tapping a child image
 * calls onTagClick on the shared CategoryBinder listener.
 */
package app.category.tags

import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.dj.model2.HotImgTagHolder
import app.song.adapter.QuickAdapter
import app.util3.ImageLoadUtil
import app.util3.ScreenUtil
import com.zaltatro.common.entity.SongListTag
import com.zaltatro.dj.R

class HotTagBinder(val listener: CategoryBinder.CategoryListener?) :
    me.drakeet.multitype.ItemViewBinder<HotImgTagHolder, HotTagBinder.HotTagHolder>() {


    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): HotTagHolder {
        return HotTagHolder(
            inflater.inflate(R.layout.category_hot_hollywood_item, parent, false),
            listener)
    }

    override fun onBindViewHolder(holder: HotTagHolder, data: HotImgTagHolder) {
        holder.bind(data)
    }

    /**
     * Same hashCode-based id as CategoryBinder, so items with equal hash codes share an id.
     */
    override fun getItemId(item: HotImgTagHolder): Long {
        return item.hashCode().toLong()
    }


    class HotTagHolder(itemView: View,
        val listener: CategoryBinder.CategoryListener?) : RecyclerView.ViewHolder(
        itemView) {
        val descView =
            itemView.findViewById<TextView>(R.id.category_parent_desc)!!
        val recyclerView: RecyclerView =
            itemView.findViewById<RecyclerView>(R.id.hotImgTag_child_ry)!!

        fun bind(tagCompose: HotImgTagHolder) {
            val parent = tagCompose.hotImgTag
            descView.text = parent.tagName
            val data = parent.son
            // The layout manager is built on every bind but is used only when the grid does not
            // have one yet.
            val layoutManager = GridLayoutManager(itemView.context, 2)
            // The layout manager and HotTagSpacing are added together once, so rebinds never stack
            // extra decorations.
            if (recyclerView?.layoutManager == null) {
                recyclerView?.layoutManager = layoutManager
                recyclerView?.addItemDecoration(HotTagSpacing())
            }
            // This compares by reference. A new list with identical contents still gets a fresh
            // adapter, while the same list object keeps the current one.
            if (recyclerView.adapter == null || recyclerView.tag !== data) {
                // The list is stored as the view tag so the next bind can compare against it.
                recyclerView.tag = data
                recyclerView?.adapter = object :
                    QuickAdapter<SongListTag>(R.layout.category_hot_hollywood_child_item, data) {
                    override fun bindItem(holder: QuickViewHolder, data: SongListTag, i: Int) {
                        holder.findTextView(R.id.category_hotImgTag_child_desc)?.text =
                            data.tagName
                        val child_img =
                            holder.findImageView(R.id.category_hotImgTag_child_img)
                        ImageLoadUtil.loadImageWithPlaceholder(child_img, data.imgUrl,
                            240, data.defaultResId, data.defaultResId)
                        // Only the image takes clicks; the name text has no listener.
                        holder.findImageView(R.id.category_hotImgTag_child_img)?.setOnClickListener(
                            object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    listener?.onTagClick(data)
                                }

                            })
                    }
                }
            }

        }

        /**
         * Puts 5dp on both sides of every cell and 10dp above every cell from the second row on.
         * For example, positions 0 and 1 get no top gap, while positions 2 and 3 get 10dp each.
         */
        class HotTagSpacing : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect,
                view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.right = ScreenUtil.dpToPxInt(parent.context, 5f)
                outRect.left = ScreenUtil.dpToPxInt(parent.context, 5f)
                if (parent.getChildAdapterPosition(view) >= 2) {
                    outRect.top = ScreenUtil.dpToPxInt(parent.context, 10f)
                }
            }
        }
    }

}
