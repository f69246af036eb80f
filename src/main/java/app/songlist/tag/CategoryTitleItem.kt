/*
 * Binds a plain string as the text of the big category title view in the tag title row layout.
 */
package app.songlist.tag

import com.zaltatro.dj.R
import android.widget.TextView
import app.cloudlist.ui.adapter.LayoutBinder
import app.ui.recycler.CommonViewHolder

class CategoryTitleItem : LayoutBinder<String>(R.layout.songlist_fragment_tag_title_item) {
    override fun bind(holder: CommonViewHolder, item: String) {
        holder.getView2<TextView>(R.id.category_big_title).text = item
    }
}
