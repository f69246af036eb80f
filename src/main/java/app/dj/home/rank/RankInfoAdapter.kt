/*
 * Renders one HomePageData as a row that holds a horizontal strip of cards. Each
 * RankInfoViewHolder owns a MultiTypeAdapter that maps five model types to their binders. All five
 * binders share the one RankInfoListener, so that listener must implement every card's click
 * interface. bind flattens the page's optional sections into a single items list in a fixed order,
 * then attaches the adapter on first use or just refreshes it on later binds.
 */
package app.dj.home.rank

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.dj.model2.HomePageData
import app.dj.model2.HotItem
import app.dj.model2.PlayListItem
import app.dj.model2.RankInfo
import app.dj.model2.RecommendModel
import app.dj.model2.ShareVipInfo
import com.zaltatro.dj.R
import com.zaltatro.dj.business.home.HomeHeaderHorizontalRecyclerView
import dj.share.reward.RewardShareManager

class RankInfoAdapter(private val listener: RankInfoListener?) :
    me.drakeet.multitype.ItemViewBinder<HomePageData,RankInfoAdapter.RankInfoViewHolder>() {

    /**
     * Combines the five card listener interfaces so that one object can be passed to every inner
     * binder created in RankInfoViewHolder.
     */
    interface RankInfoListener :
        RankItemAdapter.RankItemClickListener,
        HotBannerAdapter.HotBannerClickListener,
        RecommendAdapter.RecommendClickListener,
        UgcShareAdapter.OnShareItemClickListener,
        RewardAdapter.RewardClickListener

    override fun onBindViewHolder(holder: RankInfoViewHolder, item: HomePageData) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RankInfoViewHolder {
        val itemView = inflater.inflate(R.layout.item_home_rank_info, parent, false)
        return RankInfoViewHolder(itemView,listener)
    }

    class RankInfoViewHolder(itemView: View, val listener: RankInfoListener?): RecyclerView.ViewHolder(itemView){
        val infoList: HomeHeaderHorizontalRecyclerView =
            itemView.findViewById<HomeHeaderHorizontalRecyclerView>(R.id.recommend_rank_info_list)!!
        /**
         * Reused across binds: it is cleared and refilled in place each time, and handed to the
         * inner adapter on the first attach.
         */
        val items = mutableListOf<Any>()
        val adapter = me.drakeet.multitype.MultiTypeAdapter().apply{
            register(RankInfo::class.java,RankItemAdapter(this@RankInfoViewHolder.listener))
            register(HotItem::class.java,HotBannerAdapter(this@RankInfoViewHolder.listener))
            register(RecommendModel::class.java,RecommendAdapter(this@RankInfoViewHolder.listener))
            register(PlayListItem::class.java,UgcShareAdapter(this@RankInfoViewHolder.listener))
            register(ShareVipInfo::class.java,RewardAdapter(this@RankInfoViewHolder.listener))
        }

        fun bind(item: HomePageData){
            // The order of the adds sets the card order: share VIP, rank, hot, recommend, then UGC
            // share, with null sections skipped. With sharing off and only rank and hot present,
            // items becomes [rankInfo, hotItem].
            items.clear()
            // The share VIP card appears only when the cached share flag is on, even if the page
            // data carries one.
            if (RewardShareManager.isCachedShareEnabled()) {
                item.shareVip?.let { shareVipInfo ->
                    items.add(shareVipInfo)
                }
            }

            item.rank?.let {rankInfo->
                items.add(rankInfo)
            }

            item.hot?.let {hotItem->
                items.add(hotItem)
            }

            item.recommand?.let { recommendModel ->
                items.add(recommendModel)
            }

            item.ugcShare?.let { playListItem ->
                items.add(playListItem)
            }

            // Set only once, so rebinding a recycled row keeps its existing horizontal layout
            // manager instead of replacing it on every bind.
            if(infoList.layoutManager == null){
                infoList.layoutManager = LinearLayoutManager(itemView.context,RecyclerView.HORIZONTAL,false)
            }

            // The adapter is attached and given items only on the first bind. Later binds depend
            // on the adapter still reading this same items list, which was just refilled, so
            // notifyDataSetChanged is enough to show the new cards.
            if(infoList.adapter == null){
                infoList.adapter = adapter
                adapter.setItems(items)
            }else{
                adapter.notifyDataSetChanged()
            }
        }
    }
}
