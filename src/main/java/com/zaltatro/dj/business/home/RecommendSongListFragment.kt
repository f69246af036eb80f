/*
 * Shows a paged, pull-to-refresh feed of mixed recommendation items: single songs, song sheets and
 * radio stations. Each page is fetched from the repository, turned into typed objects by
 * MixDataMapper, and passed through KGSongFilter. The base list class collects the results into
 * items. onListUpdated then copies the songs into playSongList and sends the whole list through
 * the PageLoader. Its callback puts a tip placeholder in front and gives the list to the
 * MultiTypeAdapter. Play-state broadcasts and EventBus events, registered in onViewCreated and
 * unregistered in onDestroyView, redraw or reload the list.
 */
package com.zaltatro.dj.business.home

import rx.Observable
import rx.functions.Func1
import android.os.Bundle
import android.support.annotation.Keep
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.zaltatro.android.common.entity.KGSong
import com.zaltatro.common.base.KGCommonApplication
import com.zaltatro.common.player.manager.Initiator
import com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask
import com.zaltatro.dj.R
import com.zaltatro.dj.business.BaseListPageFragment
import com.zaltatro.dj.business.home.binder.MixSheet
import com.zaltatro.dj.business.home.binder.MixSheetViewBinder
import com.zaltatro.dj.business.home.binder.MixStation
import com.zaltatro.dj.business.radio.songlist.SimplePlayStateChangeReceiver
import com.zaltatro.dj.business.radio.songlist.SongListDetailFragment
import com.zaltatro.dj.data.entity.MixData
import com.zaltatro.dj.data.repository.DataSongRepository
import com.zaltatro.dj.ui.widget.load.CommonLoadPagerView
import com.zaltatro.framework.service.PlaybackServiceUtil
import app.dj.home.rank.MixStationAdapter
import app.dj.home.rank.PersonalizedTipAdapter
import app.dj.home.rank.PlaceholderOne
import app.dj.home.rank.PromoAdapter
import app.dj.home.rank.toChannel
import app.dj.home.rank.toPlayList
import app.dravalor.MusicWrapperFactory
import app.download.quality.ListUtil
import app.framework.util.ViewUtil
import app.paging.PageLoader
import app.paging.Placeholder
import app.playlist.model.FlagHolder
import app.playlist.model.PlaylistEnvelope
import app.playlist.model.UserHolder
import app.rx.util.parseIntOr
import app.callback.ResultCallback
import app.song.adapter.SongListAdapter
import app.stat.event.PageEvent
import app.core.common.statistics.report.StatisticsReporter
import app.ui.scroll.ScrollHelper
import app.util.NetworkUtil
import app.util.ToastUtils
import app.util2.ValueUtils
import app.util3.DensityUtil
import app.util3.ScreenUtil
import app.util3.SongJsonParser
import app.util3.attachAlbumInfo
import de.greenrobot.event.EventBus
import com.scwang.smartrefresh.layout.api.RefreshLayout
import me.drakeet.multitype.MultiTypeAdapter
import java.util.Collections

class RecommendSongListFragment : BaseListPageFragment<Any>(), ScrollHelper.ScrollableProvider {
    override fun getScrollableView(): View? {
        // Returns null until the fragment has a view.
        return view?.findViewById(android.R.id.list)
    }

    private var presenter: PageLoader? = null
    override fun getPageLimit(): Int {
        // songListType defaults to "-1" in onCreate. Only a parsed value of zero or more gives
        // pages of 15; anything else gives pages of 100.
        val value = songListType.parseIntOr()
        return if (value >= 0) {
            15
        } else {
            100
        }
    }

    override fun getPageTitle2(): String {
        return ""
    }

    private val items2 = mutableListOf<Any>()
    private val songAdapter = MultiTypeAdapter()
    private var songListType: String = ""

    override fun isLoadMoreEnabled(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        songListType = arguments?.getString("SONG_LIST_TYPE", "-1") ?: "-1"
        // The PageLoader is built once per fragment and starts at page index 2.
        presenter = PageLoader(activity!!, DensityUtil.dipToPxDefault(50f), 1).apply {
            setPageIndex(2)
        }
    }

    private var playSongList = ArrayList<KGSong>()
    private var abTestId = ""
    /**
     * Any change in playback state redraws every row, so the play indicators on song rows stay
     * current.
     */
    private val playStateReceiver = object : SimplePlayStateChangeReceiver() {
        override fun onPlayStateChanged() {
            songAdapter.notifyDataSetChanged()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_personalized_song_list, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        playStateReceiver.unregister()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        playStateReceiver.register()
        // Registration happens here and is undone in onDestroyView, so events only arrive while a
        // view exists.
        EventBus.getDefault().register(this.javaClass.classLoader, this.javaClass.name, this)
        initBinders()
        // The adapter starts on the empty items2 list. The onListUpdated callback later swaps in
        // its own list.
        songAdapter.setItems(items2)
        val commonLoadPagerView = view.findViewById<CommonLoadPagerView>(R.id.common_status_page)!!
        // Stretch the status page down to the bottom of the screen once its position is known
        ViewUtil.runWhenLaidOut(commonLoadPagerView) {
            val location = IntArray(2)
            commonLoadPagerView.getLocationInWindow(location);
            val lp = commonLoadPagerView.layoutParams;
            // The status page's height becomes the screen height minus its top in the window. For
            // example, a 1920 px screen with the view's top at 600 gives 1320.
            lp.height = ScreenUtil.getScreenHeight(KGCommonApplication.getContext()) - location[1];
            commonLoadPagerView.layoutParams = lp
        }
    }

    private fun initBinders() {
        songAdapter.register(PlaceholderOne::class.java, PersonalizedTipAdapter())
        // The same playSongList object is later cleared and refilled in place, never reassigned,
        // so this binder keeps seeing the current songs.
        songAdapter.register(KGSong::class.java, SongListAdapter(playSongList, "$source"))
        songAdapter.register(MixSheet::class.java, MixSheetViewBinder(source, mixSheetListener))
        songAdapter.register(MixStation::class.java, MixStationAdapter(mixStationListener))
        songAdapter.register(Placeholder::class.java, PromoAdapter(source))
    }

    override fun onListUpdated() {
        super.onListUpdated()
        playSongList.clear()
        // Only the KGSong entries of the mixed list are kept for playback, in list order.
        playSongList.addAll(items.filterIsInstance(KGSong::class.java))
        presenter?.loadForFragment(this, items, object : ResultCallback<List<*>> {
            override fun call(result: List<*>?) {
                val list = result ?: emptyList<Any>()
                val mutableList = list.toMutableList()
                // The tip row always comes first, even when the loader returns null. In that case
                // the list holds only the placeholder.
                mutableList.add(0, PlaceholderOne())
                songAdapter.setItems(mutableList)
                songAdapter.notifyDataSetChanged()
            }
        })
    }

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return songAdapter
    }

    override fun requestPage(page: Int): Observable<List<Any>> {
        return DataSongRepository.fetchMixData(page, getPageLimit())
                .map(MixDataMapper)
                .flatMap(KGSongFilter)
    }

    override fun onFirstLoad() {
        if (playSongList.isNotEmpty()) {
            // abTestId stays empty unless the first song carries a non-zero value. It is later
            // sent with click statistics.
            if (playSongList[0].abTestId != 0) {
                abTestId = playSongList[0].abTestId.toString()
            }
        }
    }

    @Keep
    fun onEventMainThread(holder: FlagHolder?) {
        // Reloads from the first page only after onListUpdated's callback has placed the tip row
        // at the front.
        if (songAdapter.getItems().size > 0 && songAdapter.getItems()[0] is PlaceholderOne) {
            setPage(0)
            load(true)
        }
    }

    @Keep
    fun onEventMainThread(envelope: PlaylistEnvelope) {
        // Only envelope types 1 and 2 trigger a redraw; other types are ignored.
        if (envelope.type == 1 || envelope.type == 2) {
            songAdapter.notifyDataSetChanged()
        }
    }

    @Keep
    fun onEventMainThread(event: UserHolder) {
        songAdapter.notifyDataSetChanged()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // The reshuffle runs after one second. onLoadComplete is called on both branches, so the
        // refresh indicator always stops.
        KGCommonApplication.getHandler().postDelayed({
            val refreshItemCount = getPageSize()
            if (items.size < refreshItemCount) {
                ToastUtils.showShortRes(context, R.string.refresh_page_failed_hint)
            } else {
                // Moves the first page to the end instead of fetching new data. For example, 30
                // items with a page size of 15 put items 15 to 29 first, followed by 0 to 14.
                Collections.rotate(items, -refreshItemCount)
                onListUpdated()
            }
            onLoadComplete(true);
        }, 1000);
    }

    override fun hasMoreData(data: List<Any>): Boolean {
        // Paging continues as long as a page returns anything, so it stops at the first empty
        // page.
        return data.isNotEmpty()
    }


    private val mixSheetListener = object : MixSheetViewBinder.OnSheetClickListener {
        override fun onSheetClick(sheet: MixSheet) {
            val bundle = Bundle()
            bundle.putParcelable("PLAY_LIST", sheet.toPlayList())
            // The detail fragment receives the sheet as a parcelable playlist together with a
            // source flag of 1.
            bundle.putInt("PLAY_LIST_SOURCE", 1)
            StatisticsReporter.report(AbsFunctionTask(PageEvent.SONG_LIST_CLICK).setFo1(source)
                    .setSpecial_name(sheet.specialname).setSpecial_id(sheet.specialid.toString())
                    .setSvar1("")
                    .setIvar3(abTestId))
            startFragment(SongListDetailFragment::class.java, bundle)
        }
    }

    private val mixStationListener = object : MixStationAdapter.OnStationClickListener {
        override fun onStationClick(station: MixStation) {
            val channel = station.toChannel()
            // Clicking the channel that is already active in radio mode stops it and returns
            // without reporting. It pauses while playing or buffering; otherwise it clears the
            // play list.
            if (PlaybackServiceUtil.getPlaybackIndex() == channel.fmId && PlaybackServiceUtil.isRadioMode()) {
                if (PlaybackServiceUtil.isPlayingNow() || PlaybackServiceUtil.isBufferingNow()) {
                    PlaybackServiceUtil.pause()
                } else {
                    PlaybackServiceUtil.clearPlayList()
                }
                return
            }
            if (!NetworkUtil.isNetworkAvailable(KGCommonApplication.getContext())) {
                ToastUtils.showShortRes(KGCommonApplication.getContext(), R.string.network_error_retry)
                return
            }
            // The quality-filtered list only decides whether playback may start. The songs
            // actually passed to playback come from the unfiltered channel.audios.
            val audios = ListUtil.filterByQuality(ValueUtils.nonNullList(channel.audios))
            if (!audios.isEmpty()) {
                StatisticsReporter.report(AbsFunctionTask(PageEvent.SONG_LIST_CLICK).setFo1(source)
                        .setAlbum_name(channel.fmName).setAlbum_id(channel.fmId.toString())
                        .setSvar1("")
                        .setIvar3(abTestId))
                val songs = ValueUtils.nonNullList(channel.audios)
                val initiator = Initiator.espCreate(1024L).carryPagePath(source + "" + channel.fmName)
                PlaybackServiceUtil.setChannel(channel, initiator)
                // The channel is set with the same initiator that wraps the songs, and playback
                // starts at position 0.
                PlaybackServiceUtil.playWrappersFromPosition(MusicWrapperFactory.wrapSongs(songs.toTypedArray(), initiator), 0, channel.fmId, -4L, false, context.getDefaultDialog())
            } else {
                ToastUtils.postShortText(context, "歌曲暂不支持播放等功能")
            }
        }
    }

    object MixDataMapper : Func1<List<MixData>, List<Any>> {
        @Suppress("UNCHECKED_CAST")
        override fun call(t: List<MixData>): List<Any> {
            // mapNotNull drops items of unknown type and also any parse that returns null, so the
            // output can be shorter than the input.
            return t.mapNotNull {
                when (it.type) {
                    0 ->
                        SongJsonParser.parseSongFromJson("发现-推荐-单曲", it.data.toString())
                    1 ->
                        Gson().fromJson(it.data, MixSheet::class.java)
                    2 ->
                        Gson().fromJson(it.data, MixStation::class.java)
                    else -> null
                }
            } as List<Any>
        }
    }

    object KGSongFilter : Func1<List<Any>, Observable<List<Any>>> {
        override fun call(t: List<Any>): Observable<List<Any>> {
            val songs = t.filterIsInstance(KGSong::class.java)
            // Only the KGSong entries go through attachAlbumInfo. The emitted value is then
            // replaced by the original mixed list t, so sheets and stations keep their order.
            return Observable.just(songs).attachAlbumInfo().map {
                t
            }
        }
    }

    companion object
}
