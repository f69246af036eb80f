/*
 * Binds a ShareVipInfo into the share-reward card, which has a notice, a scrolling marquee
 * description, an icon, and a click that reports the item to RewardClickListener. The marquee runs
 * only while the row is attached to the window, and its listener stops it when one pass finishes.
 * Binding also reports an exposure event the first time this adapter binds any item, and on every
 * bind it preloads a fixed image through Glide.
 */
package app.dj.home.rank

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.dj.model2.ShareVipInfo
import app.stat.event.PageEvent
import app.core.common.statistics.report.StatisticsReporter
import app.ui.recycler.CommonViewHolder
import app.util.SystemUtils
import com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask
import com.zaltatro.dj.R
import com.zaltatro.dj.player.view.KGMarqueeTextView3

class RewardAdapter(private val listener: RewardClickListener?) :
    me.drakeet.multitype.ItemViewBinder<ShareVipInfo, RewardAdapter.RewardViewHolder>() {

    interface RewardClickListener {
        fun onRewardClick(item: ShareVipInfo)
    }

    /**
     * Starts the marquee when this hook runs, pairing with onViewDetachedFromWindow(), which stops it.
     */
    override fun onViewAttachedToWindow(holder: RewardViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.getView2<KGMarqueeTextView3>(R.id.tv_reward_share_marquee)?.startMarquee()
    }

    override fun onViewDetachedFromWindow(holder: RewardViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.getView2<KGMarqueeTextView3>(R.id.tv_reward_share_marquee)?.stopMarquee()
    }

    override fun onBindViewHolder(holder: RewardViewHolder, item: ShareVipInfo) {
        // Report the exposure only once per adapter
        if (!hasReported) {
            StatisticsReporter.report(AbsFunctionTask(PageEvent.SHARE_VIP_EXPOSE))
            hasReported = true
        }
        // Runs on every bind and does not wait. The image is only fetched into Glide's caches, not
        // shown in this row.
        com.bumptech.glide.Glide.with(holder.context).load("https://images.example/commendpic/20220615/20220615102422543596.png" as Any).preload()
        holder.bind(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RewardViewHolder {
        val itemView =
            inflater.inflate(R.layout.item_home_rank_share_reward_item, parent, false)
        return RewardViewHolder(itemView, listener)
    }

    /**
     * This is an instance field, so each RewardAdapter tracks its own report. Every
     * RankInfoViewHolder creates its own RewardAdapter, so each such row can report once.
     */
    private var hasReported: Boolean = false

    class RewardViewHolder(itemView: View,val listener: RewardClickListener?) : CommonViewHolder(itemView) {
        /**
         * The marquee listener is attached once per view holder and holds a direct reference to
         * the marquee view it stops.
         */
        init {
            val marquee = getView2<KGMarqueeTextView3>(R.id.tv_reward_share_marquee)
            marquee.setOnMarqueeListener(RewardMarqueeListener(marquee))
        }

        fun bind(item: ShareVipInfo){
            setText2(R.id.tv_reward_share_notice,item.subtitle)

            // The text size is set on every bind, from 9 converted by dpToPxWithContext with this
            // row's context.
            with(getView2<KGMarqueeTextView3>(R.id.tv_reward_share_marquee)) {
                this.text = item.description
                this.setTextSize(
                    SystemUtils.dpToPxWithContext(itemView.context, 9.0F).toFloat()
                )
            }

            with(getView2<ImageView>(R.id.share_reward_img)){
                com.bumptech.glide.Glide.with(this).load(item.icon)
                    .placeholder(R.drawable.brand_color_300)
                    .error(R.drawable.brand_color_300)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(this)
            }

            setItemClickListener(View.OnClickListener {
                listener?.onRewardClick(item)
            })
        }

        private class RewardMarqueeListener(private val marqueeView: KGMarqueeTextView3) : KGMarqueeTextView3.OnMarqueeListener {
            override fun onMarqueeStateChanged(running: Boolean) {
            }

            /**
             * Stopping after a finished pass means the marquee runs again only when startMarquee
             * is called, as happens when the row is attached again.
             */
            override fun onMarqueeFinished(view: View) {
                marqueeView.stopMarquee()
            }
        }
    }
}
