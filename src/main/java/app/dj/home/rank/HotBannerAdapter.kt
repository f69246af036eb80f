/*
 * Binds HotItem entries of a multitype list to a row showing the item's title and cover. A tap on
 * the row hands the item to the optional listener, which the binder passes into every view holder
 * it creates.
 */
package app.dj.home.rank

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.dj.model2.HotItem
import com.zaltatro.dj.R
import com.zaltatro.uilib.widget.imageview.KGUIImageView

class HotBannerAdapter(private val listener: HotBannerClickListener?) :
    me.drakeet.multitype.ItemViewBinder<HotItem, HotBannerAdapter.HotBannerViewHolder>() {

    interface HotBannerClickListener {
        fun onHotClick(item: HotItem)
    }

    override fun onBindViewHolder(holder: HotBannerViewHolder, item: HotItem) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): HotBannerViewHolder {
        val itemView =
            inflater.inflate(R.layout.item_home_rank_hot_item, parent, false)
        return HotBannerViewHolder(itemView, listener)
    }

    class HotBannerViewHolder(itemView: View, val listener: HotBannerClickListener?) : RecyclerView.ViewHolder(itemView) {
        /**
         * The views are looked up once per holder rather than on every bind; !! makes a layout
         * without these ids fail at creation.
         */
        val titleText: TextView = itemView.findViewById<TextView>(R.id.hot_title)!!
        val coverImage: KGUIImageView = itemView.findViewById<KGUIImageView>(R.id.hot_img)!!

        fun bind(item: HotItem) {
            titleText.text = item.title

            // Glide tied to the view replaces any earlier load on this recycled view. Placeholder
            // and error use the same drawable, and ALL caches both the source and the decoded
            // image.
            com.bumptech.glide.Glide.with(coverImage)
                .load(item.icon)
                .placeholder(R.drawable.brand_color_300)
                .error(R.drawable.brand_color_300)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .into(coverImage)

            // Set again on every bind so that a recycled row reports the item it now shows; with
            // no listener the tap does nothing.
            itemView.setOnClickListener({
                listener?.onHotClick(item)
            })
        }
    }
}
