/*
 * Shows a paged list of songs for a tag, fetched 100 at a time from DataSongRepository using the
 * type and sort given to newInstance. A MultiTypeAdapter mixes song rows with Placeholder promo
 * rows. Each time the inherited list changes, onListUpdated copies it into the songs list that the
 * song row binder shares, then hands it to a PageLoader whose callback supplies the mixed list the
 * adapter shows. Pull-to-refresh does not fetch again; it rotates the loaded songs so the next
 * block comes to the front. A play-state receiver, registered while the view exists, redraws the
 * rows when playback changes.
 */
package com.zaltatro.dj.business.home

import rx.Observable
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callback.ResultCallback
import app.dj.home.rank.PromoAdapter
import app.framework.util.ViewUtil
import app.paging.PageLoader
import app.paging.Placeholder
import app.song.adapter.HotTagSongAdapter
import app.ui.scroll.ScrollHelper
import app.util.ToastUtils
import app.util3.DensityUtil
import app.util3.ScreenUtil
import app.util3.attachAlbumInfo
import com.zaltatro.android.common.activity.AbsBaseActivity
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

class RecommendTagSongListFragment : BaseListPageFragment<KGSong>(),
    ScrollHelper.ScrollableProvider {
    override fun getScrollableView() = view?.findViewById<View>(android.R.id.list)

    companion object {
        // Packs the tag type, sort order and source string into the arguments; requestPage reads
        // the first two back and falls back to 0 when they are absent.
        fun newInstance(type: Int, sub: Int, fo: String): RecommendTagSongListFragment {
            val f = RecommendTagSongListFragment()
            val bundle = Bundle()
            bundle.putInt("SONG_LIST_TYPE", type)
            bundle.putInt("SONG_LIST_SORT", sub)
            bundle.putString("KEY_SOURCE", fo)
            f.arguments = bundle
            return f
        }
    }

    private var spacingDecoration: PageLoader? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be an AbsBaseActivity or this cast throws; the PageLoader built here is
        // used later by onListUpdated.
        val activity: AbsBaseActivity = getActivity() as AbsBaseActivity
        spacingDecoration =
            PageLoader(activity, DensityUtil.dipToPxDefault(50f), 3)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_base_song_list_with_promo, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with register in onViewCreated, so the receiver lives only as long as the view.
        playStateReceiver.unregister()
    }

    /**
     * Starts empty, and the adapter shows it until the first PageLoader callback replaces it.
     */
    private val items3 = mutableListOf<Any>()
    private val adapter = MultiTypeAdapter()

    /**
     * Any play-state change redraws every row, so each binder can show the current playing state.
     */
    private val playStateReceiver = object : SimplePlayStateChangeReceiver() {
        override fun onPlayStateChanged() {
            adapter.notifyDataSetChanged()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        playStateReceiver.register()
        // Binders are registered before items are set, so each row type has a binder when the
        // adapter first binds.
        registerItemBinders()
        adapter.setItems(items3)

        val pagerView = view!!.findViewById<CommonLoadPagerView>(R.id.common_status_page)!!
        // Stretch the status page down to the bottom of the screen once its position is known
        ViewUtil.runWhenLaidOut(pagerView) {
            val xy = IntArray(2)
            val pager = view!!.findViewById<CommonLoadPagerView>(R.id.common_status_page)!!
            pager.getLocationInWindow(xy)
            val lp = pager.layoutParams as ViewGroup.LayoutParams
            // For example, a 1920 px tall screen with the pager's top at y = 600 gives a height of
            // 1320 px.
            lp.height = ScreenUtil.getScreenHeight(KGCommonApplication.getContext()) - xy[1]
            pager.layoutParams = lp
        }

    }


    fun registerItemBinders() {
        // Song rows share the songs list, which onListUpdated refills in place, so the binder sees
        // the current songs without being registered again.
        adapter.register(KGSong::class.java, HotTagSongAdapter(songs, sourcePath))
        adapter.register(Placeholder::class.java, PromoAdapter(sourcePath))

    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // Redraws when the page becomes visible, so changes made while it was hidden, such as
            // play state, show up.
            adapter.notifyDataSetChanged()
        }
    }


    private val songs = ArrayList<KGSong>()

    /**
     * The song copy is refilled before the PageLoader call, so the binder already holds the new
     * songs when the mixed list arrives; if the PageLoader is null, only the copy is updated.
     */
    override fun onListUpdated() {
        super.onListUpdated()
        songs.clear()
        songs.addAll(items)
        spacingDecoration?.let {
            it.loadForFragment(this, items, object : ResultCallback<List<*>> {

                override fun call(t: List<*>?) {
                    // The callback's list replaces items3 as the adapter's data and may hold both
                    // KGSong and Placeholder entries.
                    adapter.setItems(t as List<Any>)
                    adapter.notifyDataSetChanged()
                }

            })
        }
    }

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return adapter
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        KGCommonApplication.getHandler().postDelayed({
            // After a one-second delay, a list shorter than one page only shows a toast. Otherwise
            // the first page moves to the end: with 250 items and a pageSize of 100, items 100–249
            // come first, followed by 0–99. The refresh is marked complete in both cases.
            if (items.size < pageSize) {
                ToastUtils.showShortRes(
                    context,
                    R.string.toast_refresh_no_more_data_pattern
                )
            } else {
                Collections.rotate(items, -pageSize)
                onListUpdated()
            }
            onLoadComplete(true)
        }, 1000)
    }

    override fun getPageLimit() = 100
    /**
     * Any non-empty page counts as more data, so paging stops only after an empty page comes back.
     */
    override fun hasMoreData(list: List<KGSong>) = list.isNotEmpty()

    override fun requestPage(page: Int): Observable<List<KGSong>> {
        // A missing sort argument becomes 0, and the type is passed on as a nullable Int.
        val sort = arguments?.getInt("SONG_LIST_SORT", 0)?: 0
        return DataSongRepository.fetchTagSongs(
            arguments?.getInt("SONG_LIST_TYPE", 0),
            page,
            getPageLimit(),
            sort, "发现-分类列表"
        ).attachAlbumInfo()
    }

    override fun isLoadMoreEnabled() = true
}
