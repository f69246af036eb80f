/*
 * Binds Placeholder items to year rows in a multitype list, inflating item_year into an
 * ItemViewHolder.
 */
package app.dj.model.binder

import com.zaltatro.dj.R
import android.view.LayoutInflater
import android.view.ViewGroup
import app.dj.home.rank.ItemViewHolder
import app.paging.Placeholder

class YearBinder : me.drakeet.multitype.ItemViewBinder<Placeholder, ItemViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ItemViewHolder {
        return ItemViewHolder(parent, R.layout.item_year)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, item: Placeholder) {
        // getPosition is the multitype binder's lookup of the holder's position in the adapter.
        holder.bind(item, getPosition(holder), false)
    }
}
