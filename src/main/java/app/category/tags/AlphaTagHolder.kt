/*
 * Specializes the tag-group holder for an image grid. The adapter it builds keeps the base item
 * binding. It then dims each thumbnail unless the selection callback reports that tag as selected,
 * and loads the tag image, passing defaultResId for both resource arguments.
 */
package app.category.tags

import android.view.View
import app.song.adapter.QuickAdapter
import app.ui.recycler.GridSpacingDecoration
import app.util3.ImageLoadUtil
import app.view.util.dpToPx
import com.zaltatro.common.entity.SongListTag
import com.zaltatro.dj.R
import com.zaltatro.dj.business.category.binder.SubTagsAdapter

class AlphaTagHolder(itemView: View, listener: TagSelectionCallback) :
    SubTagHolder(itemView, listener) {

    override fun createAdapter(): SubTagsAdapter {
        return object : SubTagsAdapter(listener = listener, data = tags, holder = this@AlphaTagHolder,
            itemLayoutRes = R.layout.alpha_item_layout) {
            override fun bindItem(holder: QuickAdapter.QuickViewHolder, data: SongListTag, position: Int) {
                super.bindItem(holder, data, position)
                val select = selectChecker?.isTagSelected(data) ?: false
                val thumb = holder.findImageView(R.id.alpha_thumb)
                // Selected thumbnails draw fully opaque and unselected ones at 0.4 alpha. A
                // missing selection checker counts as unselected.
                thumb?.setAlpha(if (select) 1f else 0.4F)
                ImageLoadUtil.loadImageWithPlaceholder(thumb,
                    data.imgUrl,
                    240, data.defaultResId, data.defaultResId)

            }

            override fun getItemViewType(position: Int): Int {
                return 201
            }
        }
    }

    init {
        // The superclass field initializer runs first and this init then replaces its decoration.
        // The later bind installs whichever decoration is set at that point.
        itemDecoration = GridSpacingDecoration(3, 6.5F.dpToPx(), 12F.dpToPx(), false, false)
    }


}
