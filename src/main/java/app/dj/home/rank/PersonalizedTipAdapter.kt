package app.dj.home.rank

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * The tip row at the head of the personalized song list, registered for its PlaceholderOne item:
 * it says the list below is picked for the listener.
 */
class PersonalizedTipAdapter : me.drakeet.multitype.ItemViewBinder<PlaceholderOne, PersonalizedTipAdapter.TipHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TipHolder {
        return TipHolder(inflater.inflate(com.zaltatro.dj.R.layout.item_personalized_tip, parent, false))
    }

    override fun onBindViewHolder(holder: TipHolder, item: PlaceholderOne) {
    }

    class TipHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
