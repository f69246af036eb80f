/*
 * Binds MineItemPlayListSet items to MinePlaylistListHolder rows in a multitype list. Each new
 * holder gets the fragment and this creator's RecycledViewPool, and binding hands the item to the
 * holder's bind.
 */
package app.cloudlist.ui.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zaltatro.dj.business.mine.MimeHomeFragment
import app.mine.item.MineItemPlayListSet
import app.cloudlist.ui.MinePlaylistListHolder

class HomeViewHolderCreator(
    val mFragment: MimeHomeFragment,
    val sharedPool: RecyclerView.RecycledViewPool
) : me.drakeet.multitype.ItemViewBinder<MineItemPlayListSet, MinePlaylistListHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MinePlaylistListHolder {
        val holder = MinePlaylistListHolder(mFragment, parent)
        // Set at creation, before any bind, so every holder from this creator draws on one shared
        // pool.
        holder.setRecycledPool(sharedPool)
        return holder
    }

    override fun onBindViewHolder(holder: MinePlaylistListHolder, item: MineItemPlayListSet) {
        holder.bind(item)
    }

}
