/*
 * Binds a RecommendModel into a card with a title, a date and a cover, and reports clicks with the
 * bound item to RecommendClickListener. The date uses the shared typeface from TypefaceHolder when
 * one is loaded. Glide loads the cover, using the same brand-colored drawable as both placeholder
 * and error image.
 */
package app.dj.home.rank

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.dj.model2.RecommendModel
import app.typeface.TypefaceHolder
import com.zaltatro.dj.R
import com.zaltatro.uilib.widget.imageview.KGUIImageView

class RecommendAdapter(private val listener: RecommendClickListener?) :
    me.drakeet.multitype.ItemViewBinder<RecommendModel, RecommendAdapter.RecommendViewHolder>() {

    interface RecommendClickListener {
        fun onRecommendClick(item: RecommendModel)
    }

    override fun onBindViewHolder(holder: RecommendViewHolder, item: RecommendModel) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecommendViewHolder {
        val itemView =
            inflater.inflate(R.layout.item_home_rank_today_item, parent, false)
        return RecommendViewHolder(itemView, listener)
    }

    class RecommendViewHolder(itemView: View,val listener: RecommendClickListener?) : RecyclerView.ViewHolder(itemView) {
        val titleText: TextView = itemView.findViewById<TextView>(R.id.recommend_title)!!
        val dateText: TextView = itemView.findViewById<TextView>(R.id.recommend_date)!!
        val coverImage: KGUIImageView = itemView.findViewById<KGUIImageView>(R.id.recommend_img)!!

        fun bind(item: RecommendModel){
            // When no typeface is available, the date keeps its current one. On a recycled view,
            // that may be a typeface set on an earlier bind.
            if(TypefaceHolder.getInstance().getTypeface() != null){
                dateText.typeface = TypefaceHolder.getInstance().getTypeface()
            }

            titleText.text = item.title
            dateText.text = item.date

            // Glide.with(view) ties the request to the view's lifecycle. Loading into coverImage
            // also replaces any request still pending on a recycled view.
            com.bumptech.glide.Glide.with(coverImage)
                .load(item.imageUrl)
                .placeholder(R.drawable.brand_color_300)
                .error(R.drawable.brand_color_300)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .into(coverImage)

            // Set again on every bind so the click reports the item shown now.
            itemView.setOnClickListener({
               listener?.onRecommendClick(item)
            })
        }
    }
}
