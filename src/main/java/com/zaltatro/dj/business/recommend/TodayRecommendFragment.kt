/*
 * Shows today's recommended songs as a list page. requestPage fetches the recommendation, fills
 * the header texts from it, turns its JSON entries into KGSong and attaches album info.
 * onListUpdated then copies the loaded items into songList and passes them through the PageLoader,
 * whose result becomes the MultiTypeAdapter's item list. songList is one shared instance that the
 * batch bar and the song row adapter also use, so it is refilled in place. onViewCreated registers
 * the item types and the play-state receiver, and onDestroyView unregisters the receiver.
 */
package com.zaltatro.dj.business.recommend

import rx.Observable
import rx.functions.Func1
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zaltatro.android.common.activity.AbsBaseActivity
import com.zaltatro.android.common.entity.KGSong
import com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask
import com.zaltatro.dj.R
import com.zaltatro.dj.business.BaseListPageFragment
import com.zaltatro.dj.business.radio.songlist.SimplePlayStateChangeReceiver
import com.zaltatro.dj.data.entity.TodayRecommendData
import com.zaltatro.dj.data.repository.DataSongRepository
import com.zaltatro.dj.ui.widget.KGScrollableLayout
import com.zaltatro.dj.ui.widget.SongListBatchBar
import com.zaltatro.page.widget.KGToolBar
import com.zaltatro.uilib.widget.imageview.KGUIImageView
import app.apm.ApmDataEnums
import app.apm.ApmTimer
import app.core.common.apm.event.ApmEventSender
import app.stat.event.PageEvent
import app.core.common.statistics.report.StatisticsReporter
import app.song.adapter.SongListAdapter
import app.apm2.ApmReporter
import app.dj.home.rank.PromoAdapter
import app.paging.PageLoader
import app.paging.Placeholder
import app.util3.DateUtil
import app.util3.DensityUtil
import app.util3.SongJsonParser
import app.util3.attachAlbumInfo
import app.callback.ResultCallback
import app.framework.api.Popup
import app.framework.api.PageScreen
import app.framework.util.ViewUtil
import com.bumptech.glide.Glide
import me.drakeet.multitype.MultiTypeAdapter

class TodayRecommendFragment : BaseListPageFragment<KGSong>() {

    /**
     * Built in onCreate; while it is null, onListUpdated still updates the count label but leaves
     * the adapter's items unchanged.
     */
    private var songAdapter: PageLoader? = null
    /**
     * Read from the "BG_URL" argument in onViewCreated and loaded by loadBackground.
     */
    private var bgUrl: String = ""
    /**
     * Starting items handed to the adapter in onViewCreated; onListUpdated later replaces them
     * with the PageLoader's result.
     */
    private val adapterItems = mutableListOf<Any>()
    private val multiTypeAdapter = MultiTypeAdapter()
    /**
     * The same instance is given to SongListAdapter and to the batch bar action, so both see every
     * refill.
     */
    private val songList = ArrayList<KGSong>()

    override fun onListUpdated() {
        super.onListUpdated()
        // Clearing and refilling keeps the shared reference; assigning a new list would leave the
        // batch bar and row adapter holding the old one.
        songList.clear()
        songList.addAll(items)
        // Shows the loaded count, e.g. 30 items gives "共30首".
        view?.findViewById<TextView>(R.id.tv_song_list_count)?.text =
            "共${items.size}首"
        // The callback's list, not items, becomes the adapter content; only KGSong and Placeholder
        // entries have registered binders.
        songAdapter?.loadList(items, object : ResultCallback<List<*>> {
            override fun call(list: List<*>?) {
                multiTypeAdapter.setItems(list as List<Any>)
                multiTypeAdapter.notifyDataSetChanged()
            }
        })

        ApmEventSender.send(ApmDataEnums.todayRecommend)
    }

    override fun requestPage(page: Int): Observable<List<KGSong>> {
        return DataSongRepository.fetchTodayRecommend()
            .doOnNext {
                showRecommendInfo(it)
            }
            .map(RecommendSongMapper)
            .attachAlbumInfo()
    }

    override fun showError() {
        super.showError()
        // With no data to supply a date, the label falls back to today's formatted date followed
        // by " 更新".
        view?.findViewById<TextView>(R.id.today_recommend_date)?.text =
            DateUtil.formatToday() + " 更新"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // activity!! throws if the fragment is not attached; here the loader gets a 50dp height
        // converted to pixels.
        songAdapter = PageLoader(activity!!, DensityUtil.dipToPxDefault(50f), 4)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.today_recommend_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with register in onViewCreated, so the receiver is active only while the view
        // exists.
        playStateReceiver.unregister()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        playStateReceiver.register()
        // arguments!! throws when the fragment was created without a bundle.
        bgUrl = arguments!!.getString("BG_URL") ?: ""
        StatisticsReporter.report(AbsFunctionTask(PageEvent.TODAY_RECOMMEND_EXPOSE).setFo1(sourcePath))
        ApmTimer.getInstance().recordFinish(ApmDataEnums.todayRecommend, -2L)
        setupBatchBar()
        // The scrollable layout is given the RecyclerView with id android.R.id.list as its scroll
        // target.
        view.findViewById<KGScrollableLayout>(R.id.scroll_layout)!!
            .helper.setScrollView(view.findViewById(android.R.id.list)!!)
        registerItemTypes()
        multiTypeAdapter.setItems(adapterItems)
        ViewUtil.applyStatusBarLayout(view.findViewById<KGToolBar>(R.id.tool_bar),
            context, view.findViewById<KGToolBar>(R.id.tool_bar)!!.parent)
        loadBackground()
    }

    private fun setupBatchBar() {
        view!!.findViewById<SongListBatchBar>(R.id.opt_bar)!!
            .setOptAction(SongListBatchBar.SongListAction(activity as AbsBaseActivity, songList, sourcePath))
    }

    private fun registerItemTypes() {
        // The row adapter gets the same songList as the batch bar; Placeholder entries are bound
        // by PromoAdapter.
        multiTypeAdapter.register(KGSong::class.java, SongListAdapter(songList, sourcePath))
        multiTypeAdapter.register(Placeholder::class.java, PromoAdapter(sourcePath))
    }

    private fun loadBackground() {
        // bg_default is shown while loading and again if the load fails.
        Glide.with(view!!.findViewById<KGUIImageView>(R.id.iv_top_background)!!)
            .load(bgUrl)
            .placeholder(R.drawable.bg_default)
            .error(R.drawable.bg_default)
            .into(view!!.findViewById<KGUIImageView>(R.id.iv_top_background)!!)
    }

    override fun setupToolBar(toolBar: PageScreen) {
        super.setupToolBar(toolBar)
        toolBar.title.setBackEnabled(true)
        toolBar.title.closeButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.skin_home_close_icon))
    }

    private fun showRecommendInfo(info: TodayRecommendData) {
        view?.findViewById<TextView>(R.id.today_recommend_title)?.text = info.title
        view?.findViewById<TextView>(R.id.today_recommend_subtitle)?.text = info.subtitle
        view?.findViewById<TextView>(R.id.today_recommend_date)?.text = info.datetime
    }

    override fun onLoadError(e: Throwable?) {
        super.onLoadError(e)
        ApmReporter.reportError(ApmDataEnums.todayRecommend, "00", e)
    }

    override fun adjustContentLayer(contentLayer: Popup) {
        super.adjustContentLayer(contentLayer)
        // The content layer's top is set to 0 before it is dismissed.
        contentLayer.bounds.top = 0
        contentLayer.dismiss()
    }

    override fun getPageTitle2() = "今日推荐"

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return multiTypeAdapter
    }

    /**
     * Caps a page at 100 items.
     */
    override fun getPageLimit() = 100

    /**
     * A property initializer, so it is built at construction, before onViewCreated registers it.
     */
    private val playStateReceiver = object : SimplePlayStateChangeReceiver() {
        override fun onPlayStateChanged() {
            // Rebinds every visible row whenever the play state changes.
            multiTypeAdapter.notifyDataSetChanged()
        }
    }

    // Turns each JSON song entry of the recommendation into a KGSong.
    private object RecommendSongMapper : Func1<TodayRecommendData, List<KGSong>> {
        override fun call(data: TodayRecommendData): List<KGSong> {
            return data.data.map {
                // Each entry is turned into a JSON string with toString and parsed with the source
                // label "今日推荐", so the result keeps the order and size of data.data.
                SongJsonParser.parseSongFromJson("今日推荐", it.toString())
            }
        }
    }

    companion object
}
