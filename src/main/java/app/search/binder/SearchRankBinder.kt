/*
 * Binds a SearchRankData item to a rank row with three tappable images. On each bind, the holder
 * wraps the item's two callbacks in FunctionClickListener. The arrow and the DJ hot image both
 * call onDJHotClick, while the DY hot image calls onDYHotClick.
 */
package app.search.binder

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.zaltatro.dj.R
import com.zaltatro.uilib.widget.imageview.KGUIImageView
import me.drakeet.multitype.ItemViewBinder

class SearchRankBinder : ItemViewBinder<SearchRankData, SearchRankBinder.RankViewHolder>() {

    override fun onBindViewHolder(holder: RankViewHolder, item: SearchRankData) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RankViewHolder {
        return RankViewHolder(inflater.inflate(R.layout.search_item_rank, parent, false))
    }

    /**
     * SearchRankData does not override hashCode, so each instance gets its own identity-based id.
     */
    override fun getItemId(item: SearchRankData) = item.hashCode().toLong()

    class RankViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val arrowView = itemView.findViewById<KGUIImageView>(R.id.search_rank_arrow)!!
        val djHotView = itemView.findViewById<KGUIImageView>(R.id.search_dj_hot)!!
        val dyHotView = itemView.findViewById<ImageView>(R.id.search_dy_hot)!!

        fun bind(item: SearchRankData) {
            // The arrow shares the DJ callback, so tapping the arrow or the DJ image runs the same
            // action.
            arrowView.setOnClickListener(FunctionClickListener(item.onDJHotClick))
            djHotView.setOnClickListener(FunctionClickListener(item.onDJHotClick))
            dyHotView.setOnClickListener(FunctionClickListener(item.onDYHotClick))
        }
    }
}
