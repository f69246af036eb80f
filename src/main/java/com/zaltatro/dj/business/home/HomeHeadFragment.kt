/*
 * Shows a header list in a RecyclerView whose MultiTypeAdapter draws two kinds of rows: a
 * HomePageData recommendation block and a MusicianList block. When the view is created, the
 * fragment registers for EventBus events, sets up the list, registers a renderer for each row kind
 * and starts two async loads. Each load result is added to the shared items list, then the adapter
 * is notified. Both subscriptions go into the inherited destroySubscriptions. The EventBus
 * registration is undone in onDestroyView.
 */
package com.zaltatro.dj.business.home

import android.os.Bundle
import android.support.annotation.Keep
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask
import com.zaltatro.dj.R
import com.zaltatro.dj.business.KDJBaseFragment
import com.zaltatro.dj.business.musician.MusicianDetailFragment
import com.zaltatro.dj.business.musician.MusicianListFragment
import com.zaltatro.dj.business.operation.share.RewardShareFragment
import com.zaltatro.dj.business.rank.RankFragment
import com.zaltatro.dj.business.recommend.HotSongDJSongFragment
import com.zaltatro.dj.business.recommend.TodayRecommendFragment
import com.zaltatro.dj.business.uploadsong.fragment.UgcPublicSharedSongFragment
import com.zaltatro.dj.data.entity.Musician
import com.zaltatro.dj.data.repository.DataSongRepository

import android.support.v7.widget.SimpleItemAnimator

import de.greenrobot.event.EventBus

import me.drakeet.multitype.MultiTypeAdapter

import android.support.v7.widget.RecyclerView

import app.core.common.statistics.report.StatisticsReporter
import app.stat.event.PageEvent
import dj.share.reward.RewardShareEvent
import app.dj.model2.HomePageData
import app.dj.model2.RecommendModel as FeePage
import app.dj.model2.HotItem
import app.dj.model2.MusicianList
import app.dj.model2.PlayListItem
import app.dj.model2.ShareVipInfo
import app.dj.home.rank.MusicianAdapter
import app.dj.home.rank.RankInfoAdapter
import app.typeface.TypefaceHolder
import app.util3.UserSession
import app.song.adapter.ErrorLogger

class HomeHeadFragment : KDJBaseFragment() {
    private val adapter = MultiTypeAdapter()
    private val items = mutableListOf<Any>()
    /**
     * Taken from the first loaded musician's ivarId and sent as ivar3 in the musician click
     * statistic; it stays empty until musicians load or when ivarId is 0.
     */
    private var sourceId: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home_head, container, false)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onViewCreated, so events stop reaching the fragment once
        // its view is gone.
        EventBus.getDefault().unregister(this)

    }

    /**
     * Kept from shrinking because EventBus finds this handler by its onEventMainThread name and
     * calls it on the main thread.
     */
    @Keep
    fun onEventMainThread(event: RewardShareEvent) {
        // refresh the header entry that holds the reward item
        val index = adapter.getItems().indexOfFirst { it is HomePageData }
        // The index is -1 while the recommendation block has not loaded, and then nothing is
        // refreshed.
        if (index != -1) {
            adapter.notifyItemChanged(index)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        EventBus.getDefault().register(HomeHeadFragment::class.java.classLoader,
            HomeHeadFragment::class.java.name, this)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.setSupportsChangeAnimations(false)
        registerViewTypes()

        // The loads below run again on every view creation, so clearing first stops rows from
        // being duplicated when the fragment instance is reused.
        items.clear()
        adapter.setItems(items)
        loadMusicians(10)
        loadHeaderItem()
        TypefaceHolder.getInstance().preloadFonts()
    }

    override fun getPageTitle2(): String? {
        return ""
    }

    fun loadHeaderItem() {
        val subscription = DataSongRepository.fetchRecommendInfo()
                .subscribe({ v ->
                    items.add(0, v)
                    adapter.notifyDataSetChanged()
                }, ErrorLogger)
        destroySubscriptions.add(subscription)
    }

    fun registerViewTypes() {
        // This one Bundle is shared by every header click; each handler writes only its own keys
        // before starting the next fragment.
        val bundle = Bundle()
        bundle.putString("KEY_PARENT_SOURCE", source)
        adapter.register(HomePageData::class.java, RankInfoAdapter(object : RankInfoAdapter.RankInfoListener {
            override fun onRankClick() {

                StatisticsReporter.report(AbsFunctionTask(PageEvent.DISCOVER_RECOMMEND_CLICK).setFt("排行榜"))
                start(RankFragment::class.java, bundle)
            }

            override fun onHotClick(item: HotItem) {
                StatisticsReporter.report(AbsFunctionTask(PageEvent.DISCOVER_RECOMMEND_CLICK).setFt("全网最火歌曲DJ版"))
                bundle.putString("TITLE", item.title)
                bundle.putString("BG_URL", item.icon)
                start(HotSongDJSongFragment::class.java, bundle)
            }


            override fun onRecommendClick(item: FeePage) {
                StatisticsReporter.report(AbsFunctionTask(PageEvent.DISCOVER_RECOMMEND_CLICK).setFt("今日推荐"))
                bundle.putString("BG_URL", item.bgUrl)
                start(TodayRecommendFragment::class.java, bundle)
            }

            override fun onPlayListClick(item: PlayListItem) {
                StatisticsReporter.report(AbsFunctionTask(PageEvent.DISCOVER_RECOMMEND_CLICK).setFt("共享嗨曲"))
                // The background falls back to the cover image when bgUrl is null.
                bundle.putString("BG_URL", item.bgUrl ?: item.cover)
                start(UgcPublicSharedSongFragment::class.java, bundle)
            }

            override fun onRewardClick(item: ShareVipInfo) {

                // The statistic records whether the user is logged in at the moment of the click.
                StatisticsReporter.report(AbsFunctionTask(PageEvent.SHARE_VIP_CLICK).setFs(if (UserSession.isLoggedIn()) "已登录" else "未登录"))
                bundle.putString("title", item.subtitle)
                start(RewardShareFragment::class.java, bundle)
            }
        }))
        adapter.register(MusicianList::class.java, MusicianAdapter(object : MusicianAdapter.MusicianClickListener {
            override fun onMusicianClick(musician: Musician?) {
                StatisticsReporter.report(AbsFunctionTask(PageEvent.DISCOVER_RECOMMEND_CLICK).setFt("DJ音乐人专区").setIvar3(sourceId))
                // A null musician opens the full list fragment with no arguments; otherwise the
                // detail page opens for that musician.
                if (musician == null) {
                    start(MusicianListFragment::class.java, null)
                } else {
                    // The flag is set on the musician object itself before it is handed to the
                    // detail page.
                    musician.isVerified = true
                    MusicianDetailFragment.start2(this@HomeHeadFragment, source, musician)
                }
            }
        }))
    }

    fun loadMusicians(limit: Int) {
        val subscription = DataSongRepository.fetchMusicians(limit).subscribe({ v ->
            v?.let {
                // A null or empty result adds no musician row and leaves sourceId unchanged.
                if (it.isNotEmpty()) {
                    val musicianList = MusicianList()
                    musicianList.musicians = v
                    val ivarId = v[0].ivarId
                    // For example, an ivarId of 0 gives "", and 42 gives "42".
                    sourceId = if (ivarId == 0) "" else ivarId.toString()
                    items.add(musicianList)
                    adapter.notifyDataSetChanged()
                }
            }

        }, ErrorLogger)
        destroySubscriptions.add(subscription)
    }
}

// The layout's views (formerly kotlinx.android.synthetic), looked up in the fragment's view on each use.
private val HomeHeadFragment.recyclerView: RecyclerView get() = view!!.findViewById<RecyclerView>(R.id.recyclerView)!!
