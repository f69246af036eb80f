/*
 * Shows a paged list of songs for one song-list type, sort and source, requesting 100 songs at a
 * time from DataSongRepository with album info attached. Each time the base class updates its
 * items, onListUpdated copies them into the songs list that the song row adapter reads, then
 * passes them through a PageLoader whose result becomes the MultiTypeAdapter's items.
 * Pull-to-refresh does not reload from the repository: after one second it rotates the current
 * items so the first page moves to the end. A play-state receiver redraws the list on playback
 * changes, and the total count from each response goes to an optional page listener.
 */
package com.zaltatro.dj.business.home

import rx.Observable
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.apm.ApmDataEnums
import app.core.common.apm.event.ApmEventSender
import app.util.ToastUtils
import app.song.adapter.SongListAdapter
import app.apm2.ApmReporter
import app.dj.home.rank.PromoAdapter
import app.paging.PageLoader
import app.paging.Placeholder
import app.ui.scroll.ScrollHelper
import app.util3.DensityUtil
import app.util3.ScreenUtil
import app.util3.attachAlbumInfo
import app.callback.ResultCallback
import app.framework.util.ViewUtil
import com.zaltatro.android.common.entity.KGSong
import com.zaltatro.common.base.KGCommonApplication
import com.zaltatro.dj.R
import com.zaltatro.dj.business.BaseListPageFragment
import com.zaltatro.dj.business.radio.songlist.SimplePlayStateChangeReceiver
import com.zaltatro.dj.data.repository.DataSongRepository
import com.zaltatro.dj.ui.widget.load.CommonLoadPagerView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import me.drakeet.multitype.MultiTypeAdapter
import java.util.Collections

class TagSongListFragment : BaseListPageFragment<KGSong>(),
        ScrollHelper.ScrollableProvider {

    companion object {
        /**
         * requestPage reads these three keys back, falling back to 0 for the sort and "未知" for the
         * source.
         */
        fun newInstance(songListType: Int, sort: Int,
                        songSource: String): TagSongListFragment {

            return TagSongListFragment().apply {
                arguments = Bundle().apply {
                    putInt("SONG_LIST_TYPE", songListType)
                    putInt("SONG_LIST_SORT", sort)
                    putString("SONG_SOURCE", songSource)
                }
            }
        }
    }

    /**
     * Set through setPageListener and called with the total count after every page response.
     */
    private var pageListener: ((Int) -> Unit)? = null

    private val items4: ArrayList<Any> = ArrayList()
    private val multiTypeAdapter: MultiTypeAdapter = MultiTypeAdapter()
    private var adapter: PageLoader? = null
    /**
     * The same list instance is handed to SongListAdapter in initAdapter, so it is refilled in
     * place rather than replaced.
     */
    private val songs = ArrayList<KGSong>()
    /**
     * Notifies the whole adapter, so every row rebinds when the play state changes.
     */
    private val playStateReceiver: SimplePlayStateChangeReceiver =
            object : SimplePlayStateChangeReceiver() {
                override fun onPlayStateChanged() {
                    multiTypeAdapter.notifyDataSetChanged()
                }
            }

    // 歌单的数据和View
    override fun onListUpdated() {
        super.onListUpdated()
        songs.clear()
        songs.addAll(items)
        // The callback's list replaces the adapter's items, so every class it contains needs a
        // binder registered in initAdapter.
        adapter?.loadList(items, object : ResultCallback<List<*>> {
            override fun call(result: List<*>?) {
                multiTypeAdapter.setItems(result as List<Any>)
                multiTypeAdapter.notifyDataSetChanged()
            }
        })

        ApmEventSender.send(ApmDataEnums.categoryDetail)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Until this runs, adapter is null and onListUpdated skips the PageLoader step.
        adapter = PageLoader(
                activity!!,
                DensityUtil.dipToPxDefault(50f),
                3
        )
        playStateReceiver.register()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initAdapter()

        // The adapter shows the empty items4 list until the first onListUpdated supplies real
        // rows.
        multiTypeAdapter.setItems(items4)

        // 让状态页的高度延伸到屏幕底部
        ViewUtil.runWhenLaidOut(view!!.findViewById<CommonLoadPagerView>(R.id.common_status_page), Runnable {

            view!!.findViewById<CommonLoadPagerView>(R.id.common_status_page)!!.apply {
                val coords = IntArray(2)
                getLocationInWindow(coords)
                val params = layoutParams
                params.height =
                        ScreenUtil.getScreenHeight(KGCommonApplication.getContext()) - coords[1]
                this.layoutParams = params
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.tag_song_list, container, false)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        playStateReceiver.unregister()
    }

    override fun getScrollableView(): View? {
        return view?.findViewById(android.R.id.list)
    }

    fun initAdapter() {
        // Runs before items are set, because MultiTypeAdapter can only bind item classes that
        // already have a registered binder.
        multiTypeAdapter.register(KGSong::class.java, SongListAdapter(songs, sourcePath))
        multiTypeAdapter.register(Placeholder::class.java, PromoAdapter(sourcePath))
    }

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return multiTypeAdapter
    }

    override fun isLoadMoreEnabled(): Boolean {
        return true
    }

    // 下拉刷新
    override fun onRefresh(refreshLayout: RefreshLayout) {
        KGCommonApplication.getHandler().postDelayed(object : Runnable {
            override fun run() {
                // 不足一页时提示，否则把当前一页轮换到列表末尾
                if (items.size < pageSize) {
                    ToastUtils.showShortRes(context, R.string.str_song_no_more)
                } else {
                    Collections.rotate(items, -pageSize)
                    onListUpdated()
                }
                onLoadComplete(true)
            }
        }, 1000)
    }

    override fun requestPage(page: Int): Observable<List<KGSong>> {
        return DataSongRepository
                .loadSongs(page, getPageLimit(),
                        arguments?.getInt("SONG_LIST_TYPE", 0),
                        arguments?.getInt("SONG_LIST_SORT", 0) ?: 0,
                        arguments?.getString("SONG_SOURCE", "未知") ?: "未知")
                .doOnNext {
                    // first holds the page's songs and second the total count; a null count is
                    // stored as 0.
                    itemCount = it.second ?: 0
                    pageListener?.invoke(itemCount)
                }
                .map { it.first }
                .attachAlbumInfo()
    }

    override fun getPageLimit(): Int = 100

    /**
     * Only an empty page ends paging, so a short, non-empty page still triggers another request.
     */
    override fun hasMoreData(list: List<KGSong>): Boolean = !list.isEmpty()

    override fun onLoadError(e: Throwable?) {
        super.onLoadError(e)
        ApmReporter.reportError(ApmDataEnums.categoryDetail, "00", e)
    }

    /**
     * Returns this so the call can be chained onto newInstance.
     */
    fun setPageListener(l: (Int) -> Unit): TagSongListFragment {
        pageListener = l
        return this
    }
}
