package app.dj.home.rank

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * A row inflated from the given layout into the list; bind keeps the row's item and where it
 * stands, for rows whose layout shows nothing of the item itself.
 */
open class ItemViewHolder(parent: ViewGroup, layoutId: Int) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false)) {

    var item: Any? = null
    var itemPosition = -1

    open fun bind(item: Any?, position: Int, isLast: Boolean) {
        this.item = item
        this.itemPosition = position
    }
}
