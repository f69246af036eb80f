/*
 * Binds a SearchCategory item into a row that holds a title and a nested two-column grid of
 * SearchTag cells. The outer binder inflates the row and hands each item to
 * CategoryViewHolder.bind. That method sets up the grid's layout manager and spacing decoration
 * once per holder, then attaches a fresh adapter over the item's category list. Each grid cell is
 * a CategoryItemViewHolder that shows the tag name and cover image and sends cover clicks to the
 * tag's own onItemClick callback.
 */
package app.search.binder

import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.dj.model2.getDefaultResId
import app.util3.ImageLoadUtil
import app.util3.ScreenUtil
import com.zaltatro.dj.R
import com.zaltatro.dj.business.search.binder.SearchCategory
import com.zaltatro.dj.data.entity.SearchTag
import com.zaltatro.uilib.widget.imageview.KGUIImageView
import me.drakeet.multitype.ItemViewBinder

class SearchCategoryBinder : ItemViewBinder<SearchCategory, SearchCategoryBinder.CategoryViewHolder>() {

    override fun onBindViewHolder(holder: CategoryViewHolder, item: SearchCategory) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = CategoryViewHolder(inflater.inflate(R.layout.search_item_category, parent, false))

    /**
     * The id comes from the item's hash, so two different items with equal hashes get the same id.
     */
    override fun getItemId(item: SearchCategory) = item.hashCode().toLong()


    class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val recyclerView = itemView.findViewById<RecyclerView>(android.R.id.list)!!
        val titleView = itemView.findViewById<TextView>(R.id.search_category_text)!!

        fun bind(item: SearchCategory) {
            val categories = item.categoryList
            // The title is hidden when the list is null or empty, so an empty category shows no
            // bare heading.
            titleView.visibility = if (categories.isNullOrEmpty()) View.GONE else View.VISIBLE
            // A recycled holder already has a layout manager, so the decoration is added only
            // once; without this check every rebind would stack another decoration and multiply
            // the spacing.
            if (recyclerView.layoutManager == null) {
                val layoutManager = GridLayoutManager(itemView.context, 2)
                recyclerView.layoutManager = layoutManager
                recyclerView.addItemDecoration(CategorySpacingDecoration())
            }
            // A new adapter is built on every bind so it captures this item's list; a recycled row
            // then shows the new item's tags rather than the old ones.
            recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

                override fun getItemCount(): Int {
                    return categories.size
                }

                override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                    return CategoryItemViewHolder(LayoutInflater.from(itemView.context)
                            .inflate(R.layout.search_item_category_sub, group, false))
                }

                // The cast holds because onCreateViewHolder above only ever creates
                // CategoryItemViewHolder; the position is passed on to pick the default image.
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    (holder as CategoryItemViewHolder).bind(categories[position], position)
                }
            }
        }

        class CategoryItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            val coverImage = itemView.findViewById<KGUIImageView>(R.id.search_category_image)!!
            val nameView = itemView.findViewById<TextView>(R.id.search_category_name)

            fun bind(item: SearchTag, position: Int) {
                // The listener is replaced on each bind, so a recycled cell reports the tag it
                // currently shows.
                coverImage.setOnClickListener(CategoryItemClickListener(item))
                nameView?.text = item.tag_name
                // The same position-based default resource fills both of the last two arguments.
                ImageLoadUtil.loadImageWithPlaceholder(coverImage,
                        item.img_url,
                        240,
                        item.getDefaultResId(position),
                        item.getDefaultResId(position))
            }

            class CategoryItemClickListener(private val tag: SearchTag) : View.OnClickListener {
                override fun onClick(view: View) {
                    // When the tag has no onItemClick callback, a click does nothing.
                    tag.onItemClick?.invoke(view, tag)
                }
            }
        }

        // Spacing between grid cells; items below the first row also get a top gap
        class CategorySpacingDecoration : RecyclerView.ItemDecoration() {
            /**
             * Every cell gets 5dp on the left and 5dp on the right, so two neighbouring cells end
             * up 10dp apart.
             */
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.right = ScreenUtil.dpToPxInt(parent.context, 5f)
                outRect.left = ScreenUtil.dpToPxInt(parent.context, 5f)
                // The threshold 2 matches the span count set in bind: positions 0 and 1 form the
                // first row with no top gap, and position 2 onward gets 10dp. If the span count
                // changes, this threshold must change with it.
                if (parent.getChildAdapterPosition(view) >= 2) {
                    outRect.top = ScreenUtil.dpToPxInt(parent.context, 10f)
                }
            }

        }

    }
}
