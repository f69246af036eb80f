package app.dj.home.rank

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.paging.Placeholder

/**
 * The promotion slot of a song list, registered for its Placeholder items. Promotions (ads) are
 * not served here, so the slot is an empty row that takes no room.
 */
class PromoAdapter(val source: String?) : me.drakeet.multitype.ItemViewBinder<Placeholder, PromoAdapter.SlotHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SlotHolder {
        val view = View(parent.context)
        view.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 0)
        return SlotHolder(view)
    }

    override fun onBindViewHolder(holder: SlotHolder, item: Placeholder) {
    }

    class SlotHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
