/*
 * Shows the song list of one rank for one chosen volume, and keeps a shared VolumePickerViewModel
 * up to date with the volume title, year and song count. The first requestPage call fetches the
 * rank's volumes, picks the first one and loads its songs. After that, refresh opens
 * VolumePickerDialog, and the picked volume is loaded from page 0. Each result sets itemCount and
 * the year. onListUpdated then copies items into songs and passes them through PageLoader into the
 * MultiTypeAdapter, adding a ShareModel row at the front when sharing is on. EventBus and the
 * play-state receiver are registered in onViewCreated and unregistered in onDestroyView.
 */
package com.zaltatro.dj.business.rank

import rx.Observable
import rx.functions.Func1
import rx.functions.Action1
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.annotation.Keep
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zaltatro.android.common.entity.KGSong
import com.zaltatro.common.base.KGCommonApplication
import com.zaltatro.dj.R
import com.zaltatro.dj.business.BaseListPageFragment
import com.zaltatro.dj.business.radio.songlist.SimplePlayStateChangeReceiver
import com.zaltatro.dj.data.entity.RankSongData
import com.zaltatro.dj.data.entity.RankVol
import com.zaltatro.dj.data.entity.Vol
import com.zaltatro.dj.data.repository.DataRankRepository

import de.greenrobot.event.EventBus

import app.apm.ApmDataEnums
import app.core.common.apm.event.ApmEventSender
import app.util.SystemUtils
import app.dj.model.ItemInfo
import app.dj.model.binder.SongNumberBinder
import app.dj.model.binder.YearBinder
import app.dj.volpicker.VolumePickerDialog
import app.dj.volpicker.viewmodel.VolumePickerViewModel
import dj.share.reward.GuideAdapter
import dj.share.reward.RewardShareEvent
import dj.share.reward.RewardShareManager
import dj.share.reward.ShareModel
import app.apm2.ApmReporter
import app.paging.PageLoader
import app.paging.Placeholder
import app.ui.scroll.ScrollHelper.ScrollableProvider
import app.util3.DensityUtil
import app.util3.ScreenUtil
import app.util3.SongJsonParser
import app.callback.ResultCallback
import app.util3.composeNetResult
import app.rx.util.orEmpty
import app.rx.util.getOrNull
import app.framework.util.ViewUtil

import me.drakeet.multitype.MultiTypeAdapter



class SubRankFragment : BaseListPageFragment<KGSong>(), ItemInfo, ScrollableProvider {
    /**
     * Returns the total reported by the last response, set in requestPage, not the number of rows
     * shown.
     */
    override fun getCount(): Int {
        return itemCount
    }

    lateinit var viewModel: VolumePickerViewModel
    /**
     * Does nothing until a first load has filled rankVol.
     */
    override fun refresh() {
        rankVol?.let {
            VolumePickerDialog(context, it, volSelectListener).show()
        }
    }

    private val volSelectListener: VolumePickerDialog.VolSelectListener by lazy {
        object : VolumePickerDialog.VolSelectListener {
            /**
             * With vol set, the next requestPage skips the volume fetch and loads this volume's
             * songs, starting again from page 0.
             */
            override fun onVolSelected(vol: Vol) {
                this@SubRankFragment.vol = vol
                viewModel.getVolLive().postValue(this@SubRankFragment.vol?.voltitle)
                page = 0
                load()
            }
        }
    }

    /**
     * Runs after each load and on every RewardShareEvent. songs mirrors items because the song
     * binder holds that same list and numbers rows from it.
     */
    override fun onListUpdated() {
        super.onListUpdated()
        songs.clear()
        songs.addAll(items)
        songCount = items.size
        viewModel.getIndexLive().postValue(songCount)
        // When pageLoader is null the adapter is not refreshed here. Otherwise the callback gets
        // PageLoader's list, and a ShareModel built from the first song is put ahead of it only
        // when at least one song exists.
        pageLoader?.loadForFragment(this, items, ResultCallback<List<*>> {
            // Put the share entry in front of the list when sharing is on
            if (RewardShareManager.isCachedShareEnabled() && songCount > 0) {
                val shareModel = ShareModel.createFromSong(this.items[0], rankId)
                val merge = arrayListOf<Any?>(shareModel)
                merge.addAll(it)
                adapter.setItems(merge)
            } else {
                adapter.setItems(it)
            }
            adapter.notifyDataSetChanged()
        })
        ApmEventSender.sendEvent(ApmDataEnums.djRank)
    }

    /**
     * Null means the volumes have not been fetched yet; requestPage picks its request path from
     * this.
     */
    private var rankVol: RankVol? = null
    private var vol: Vol? = null
    override fun createAdapter(): RecyclerView.Adapter<out RecyclerView.ViewHolder> {
        return adapter
    }

    override fun showError() {
        super.showError()
        // Clears the volume title so observers of the view model show none after a failed load.
        viewModel.getVolLive().postValue(null)
    }

    /**
     * Holds the text taken from the first song's songeTime; it is returned as the subtitle.
     */
    private var year: String = ""
    private var songCount: Int = 0
    /**
     * Set by setTotalCallback and called with every response's total.
     */
    private var totalCallback: ((Int) -> Unit)? = null
    private var pageLoader: PageLoader? = null
    private val headerItems = arrayListOf<Any>()
    private val songs = arrayListOf<KGSong>()
    override fun getSubtitle(): String {
        return year
    }

    override fun getTitle2(): String? {
        return vol?.voltitle
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Taken from the activity, so every fragment of that activity sees the same live data.
        viewModel = ViewModelProviders.of(activity).get(VolumePickerViewModel::class.java)
        val activity = activity!!
        pageLoader = PageLoader(activity, DensityUtil.dipToPxDefault(50f), 5)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sub_rank, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        playStateReceiver.unregister()
        EventBus.getDefault().unregister(this)
    }

    @Keep
    fun onEventMainThread(event: RewardShareEvent) {
        onListUpdated()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with the unregister in onDestroyView, so each created view registers once.
        EventBus.getDefault().register(SubRankFragment::class.java.classLoader, SubRankFragment::class.java.name, this)
        playStateReceiver.register()
        initAdapter()
        // Shows headerItems, still empty here, until the first load fills the adapter.
        adapter.setItems(headerItems)
        // After layout, sizes the status page from its top down to the bottom of the screen. For
        // example, with a 1920 px screen and the view's top at 300 px, the height becomes 1620 px.
        ViewUtil.runWhenLaidOut(common_status_page, Runnable {
            val location = IntArray(2)
            common_status_page.getLocationInWindow(location)
            val params: ViewGroup.LayoutParams = common_status_page.layoutParams
            params.height = ScreenUtil.getScreenHeight(KGCommonApplication.getContext()) - location[1]
            common_status_page.layoutParams = params
        })

    }

    /**
     * Read from the arguments set by newInstance; it throws if the fragment has no arguments.
     */
    val rankId: Int
        get() = arguments!!.getInt("RANK_ID")

    fun getCurrentSong(): ShareModel {
        return ShareModel.createFromSong(items.getOrNull(0), rankId)
    }

    private val adapter = MultiTypeAdapter()
    private val visibilityTracker = GuideAdapter()
    /**
     * Redraws every row on each play-state change.
     */
    private val playStateReceiver = object : SimplePlayStateChangeReceiver() {
        override fun onPlayStateChanged() {
            adapter.notifyDataSetChanged()
        }
    }

    private fun initAdapter() {
        // The binder shares the songs list that onListUpdated refills, so it sees new songs
        // without being registered again.
        val binder = SongNumberBinder(songs, sourcePath)
        binder.setCallback(SongIndexResolver(binder))
        adapter.register(KGSong::class.java, binder)
        adapter.register(Placeholder::class.java, YearBinder())
        adapter.register(ShareModel::class.java, visibilityTracker)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        visibilityTracker.setVisible(isVisibleToUser)
    }

    /**
     * Gives a song's position by indexOf: the first equal match, or -1 when the list is null or
     * lacks the song.
     */
    private class SongIndexResolver(private val binder: SongNumberBinder) : SongNumberBinder.Indexer {
        override fun getIndex(data: KGSong): Int {
            return binder.getSongs()?.indexOf(data) ?: -1
        }
    }

    override fun hasMoreData(list: List<KGSong>): Boolean {
        return list.isNotEmpty()
    }

    /**
     * Without rankVol, volumes are fetched first and then page 1 of the first volume is loaded,
     * whatever page was asked for. Otherwise the given page of the current volume is loaded.
     */
    override fun requestPage(page: Int): Observable<List<KGSong>> {
        var call: Observable<RankSongData>
        if (rankVol == null) {
            call = DataRankRepository.loadRankVols(SystemUtils.getDeviceName(context), 1, rankId, 0)
                    .flatMap(Func1<RankVol, Observable<out RankSongData>> {
                        rankVol = it
                        // Takes the first volume of the first info entry; a null info or empty
                        // lists throw here, and the load fails.
                        vol = rankVol?.info!![0].vols[0]
                        viewModel.getVolLive().postValue(vol?.voltitle)
                        DataRankRepository.loadRankSongs(1, vol?.volid.toString())
                    })
        } else {
            call = DataRankRepository.loadRankSongs(page, vol?.volid.toString())
        }
        return call
                .doOnNext(Action1<RankSongData> {
                    // itemCount follows the server total, so getCount can differ from the number
                    // of songs parsed.
                    setItemCount(it.total)
                    totalCallback?.invoke(it.total)
                })
                .map(Func1<RankSongData, List<KGSong>?> {
                    // A null response or songlist gives null, which SongListMapper turns into an
                    // empty list, so hasMoreData then reports false.
                    val list = it?.songlist
                    var songs: MutableList<KGSong>? = null
                    if (it != null && list != null) {
                        songs = ArrayList<KGSong>(10)
                        for (item in list) {
                            songs.add(SongJsonParser.parseRankSong(item.toString()))
                        }
                    }
                    if (songs != null && songs.isNotEmpty()) {
                        // Keeps the text before the first space; a value with no space is kept
                        // whole.
                        year = songs[0].songeTime.split(" ")[0]
                        viewModel.getYearLive().postValue(year)
                    }
                    songs
                })
                .map(SongListMapper)
    }

    /**
     * Each volume is shown from a single request; paging further is switched off.
     */
    override fun isLoadMoreEnabled(): Boolean {
        return false
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    fun setTotalCallback(totalCallback: (Int) -> Unit): SubRankFragment {
        this.totalCallback = totalCallback
        return this
    }

    override fun getScrollableView(): View? {
        return view?.findViewById<View>(android.R.id.list)
    }

    override fun onLoadError(e: Throwable?) {
        super.onLoadError(e)
        ApmReporter.reportError(ApmDataEnums.djRank, "00", e)
    }

    companion object {
        /**
         * Stores the id under the key that rankId reads back.
         */
        fun newInstance(rankId: Int): SubRankFragment {
            val fragment = SubRankFragment()
            val args = Bundle()
            args.putInt("RANK_ID", rankId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Ensures that requestPage never emits null, so hasMoreData always gets a list.
     */
    object SongListMapper : Func1<List<KGSong>?, List<KGSong>> {
        override fun call(data: List<KGSong>?): List<KGSong> {
            return data.orEmpty()
        }

    }
}

// The layout's views (formerly kotlinx.android.synthetic), looked up in the fragment's view on each use.
private val SubRankFragment.common_status_page: View get() = view!!.findViewById<View>(R.id.common_status_page)!!
