/*
 * Binds PlayListItem entries to the ugc_share_item layout in a multitype list. Each holder shows
 * the title, loads the cover through Glide and forwards taps to the listener. The adapter hands
 * its listener to every holder it creates, so a null listener makes taps do nothing.
 */
package app.dj.home.rank

import com.zaltatro.dj.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.dj.model2.PlayListItem
import app.ui.recycler.CommonViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class UgcShareAdapter(private val listener: OnShareItemClickListener?) :
    me.drakeet.multitype.ItemViewBinder<PlayListItem, UgcShareAdapter.UgcShareViewHolder>() {
    override fun onBindViewHolder(holder: UgcShareViewHolder, item: PlayListItem) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): UgcShareViewHolder {
        val view = inflater.inflate(R.layout.ugc_share_item, parent, false)
        return UgcShareViewHolder(view, listener)
    }

    class UgcShareViewHolder(itemView: View, val listener: OnShareItemClickListener?) : CommonViewHolder(itemView) {
        fun bind(item: PlayListItem) {
            setText2(R.id.share_item_tip_txt, item.title)
            getView2<ImageView>(R.id.ugc_img).apply {
                // Glide shows the same default picture while loading and when the load fails, and
                // keeps both source and transformed images in the disk cache.
                Glide.with(this)
                    .load(item.coverUrl)
                    .placeholder(R.drawable.ugc_item_default_pic)
                    .error(R.drawable.ugc_item_default_pic)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(this)
            }
            setItemClickListener(View.OnClickListener { listener?.onPlayListClick(item) })
        }
    }

    interface OnShareItemClickListener {
        fun onPlayListClick(item: PlayListItem)
    }
}
