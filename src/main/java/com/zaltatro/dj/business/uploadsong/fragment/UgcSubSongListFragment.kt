/*
 * Loads one list of shared songs and shows it. Pages come from UgcApi.getSharedSongs, using the
 * sort type passed in the arguments. The first successful page also posts PublicShareUiData on
 * EventBus, so the outer page can fill in its header. Each update of items goes through
 * PageLoader, and the list it returns becomes the data of a MultiTypeAdapter that draws KGSong and
 * Placeholder rows. A play-state receiver is registered when the view is created and unregistered
 * when it is destroyed, and while registered it redraws every row.
 */
package com.zaltatro.dj.business.uploadsong.fragment

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.stat.event.PageEvent
import app.core.common.statistics.report.StatisticsReporter
import app.util.ToastUtils
import app.dj.home.rank.PromoAdapter
import ugc.api.UgcApi
import app.player.local.PublicShareUiData
import app.player.local.SongAdapter
import app.net.sign.RetrofitHolder
import app.paging.PageLoader
import app.paging.Placeholder
import app.ui.scroll.ScrollHelper
import app.util3.DensityUtil
import app.callback.ResultCallback
import app.util3.composeNetWithLifecycle
import com.zaltatro.android.common.entity.KGSong
import com.zaltatro.common.base.KGCommonApplication
import com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask
import com.zaltatro.dj.R
import com.zaltatro.dj.business.BaseListPageFragment
import com.zaltatro.dj.business.radio.songlist.SimplePlayStateChangeReceiver
import com.zaltatro.framework.rxlifecycle.android.FragmentEvent
import com.scwang.smartrefresh.layout.api.RefreshLayout
import de.greenrobot.event.EventBus
import me.drakeet.multitype.MultiTypeAdapter
import rx.Observable
import java.util.Collections

class UgcSubSongListFragment : BaseListPageFragment<KGSong>(), ScrollHelper.ScrollableProvider {

    companion object {

        /**
         * The "sort_type" and "from" keys set here are read back in onCreate, so the arguments
         * must be in place before the fragment is created.
         */
        fun newInstance(sortType: Int, from: String): UgcSubSongListFragment {
            return UgcSubSongListFragment().apply {
                arguments = Bundle().apply { putInt("sort_type", sortType); putString("from", from) }
            }
        }
    }

    private var sortType = 0
    private var from: String = ""
    private val adapter = MultiTypeAdapter()
    private var pageLoader: PageLoader? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dj_fragment_mv_list, container, false)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // With an empty from, a refresh sends no request and only reorders the loaded list
        // locally. Any other from value uses the base class refresh.
        if ("" == from) {
            // 不重新请求，而是本地轮换列表
            KGCommonApplication.getHandler().postDelayed({
                // The block runs one second later, and by then the fragment may already be gone.
                if (!isAlive()) {
                    return@postDelayed
                }
                if (items.size < pageSize) {
                    ToastUtils.showShortRes(context, R.string.kg_no_more_data)
                } else {
                    // Rotating left by pageSize moves the first page to the end. For example, with
                    // 60 items and a pageSize of 30, item 30 becomes the first row. This pageSize
                    // is the inherited one, not the local value in requestPage.
                    Collections.rotate(items, -pageSize)
                    onListUpdated()
                }
                // The refresh is ended in both branches, so the refresh indicator never stays
                // open.
                onLoadComplete(true)
            }, 1000)
        } else {
            super.onRefresh(refreshLayout)
        }
    }

    /**
     * Returns the RecyclerView with id android.R.id.list, or null when there is no view.
     */
    override fun getScrollableView(): View? {
        return view?.findViewById(android.R.id.list)
    }

    private fun postEvent(data: PublicShareUiData) {
        EventBus.getDefault().post(data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        sortType = bundle?.getInt("sort_type", 0) ?: 0
        from = bundle?.getString("from", "") ?: ""
        // Uses activity!!, which is already attached by the time onCreate runs.
        pageLoader = PageLoader(activity!!, DensityUtil.dipToPxDefault(50f), 8)
        // A click on a song row reports DJ_SHARE_CLICK with the song's ids and names, the page
        // source and from.
        adapter.register(KGSong::class.java, SongAdapter(items, { kgSong: KGSong ->
            StatisticsReporter.reportTask(AbsFunctionTask(PageEvent.DJ_SHARE_CLICK)
                    .setFo1(source)
                    .setHash(kgSong.hashValue)
                    .setMixsongid(kgSong.mixId)
                    .setScid(kgSong.scid.toString())
                    .setAlbum_id(kgSong.albumId.toString())
                    .setAlbum_name(kgSong.albumName)
                    .setSn(kgSong.displayName)
                    .setSt(kgSong.duration.toString())
                    .setSty("")
                    .setSvar1("")
                    .setIvar1(sortKey)
                    .setIvar2(from))

        }))
        adapter.register(Placeholder::class.java, PromoAdapter(source))
    }

    private val sortKey: String
        get() = when (sortType) {
            0 -> ""
            1 -> ""
            else -> ""
        }


    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onViewCreated, so the receiver only lives as long as the
        // view.
        playStateReceiver.unregister()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        playStateReceiver.register()
    }


    private val playStateReceiver = object : SimplePlayStateChangeReceiver() {
        override fun onPlayStateChanged() {
            adapter.notifyDataSetChanged()
        }
    }

    override fun onListUpdated() {
        super.onListUpdated()
        // The adapter shows the loader's result rather than items itself, and the registered
        // adapters render both KGSong and Placeholder entries from it.
        pageLoader?.loadForFragment(this, items, ResultCallback<List<*>> { v ->
            adapter.items = v
            adapter.notifyDataSetChanged()
        })
    }

    override fun createAdapter(): RecyclerView.Adapter<out RecyclerView.ViewHolder> {
        return adapter
    }

    override fun requestPage(page: Int): Observable<List<KGSong>> {
        // Pages hold 30 songs when from is empty and 20 otherwise.
        val pageSize = if ("" == from) 30 else 20
        return RetrofitHolder.getTertiary().createService(UgcApi::class.java).getSharedSongs(sortType, page, pageSize)
                .composeNetWithLifecycle(this, FragmentEvent.DESTROY_VIEW)
                .doOnNext { response ->
                    // 第一页返回时把分享信息通知给外层页面
                    if (response.isStatusSuccess && page == 1) {
                        // Only a successful page 1 builds PublicShareUiData from the response's
                        // date, title, subTitle and backgroundUrl, so later pages never post
                        // again.
                        val data = PublicShareUiData(response.date, response.title,
                                response.subTitle, response.backgroundUrl)
                        postEvent(data)
                    }
                }
                .map { it.data }
    }
}
