/*
 * Shows the song results of a search as a paged list. Each page is fetched with the keyword held
 * by the activity-scoped NoticeViewModel, filtered through ListUtil, then given album info. When
 * the base class reports an updated list, the songs are copied into a shared list and passed
 * through a PageLoader, whose mixed result becomes the adapter content. Songs and Placeholder
 * items are drawn by the two binders registered in setupAdapters, and a play-state receiver
 * redraws all rows whenever playback changes.
 */
package com.zaltatro.dj.business.search.fragment

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.download.quality.ListUtil
import app.apm2.ApmReporter
import app.dj.home.rank.PromoAdapter
import app.search.binder.SearchSongBinder
import app.dialog.viewmodel.NoticeViewModel
import app.paging.PageLoader
import app.paging.Placeholder
import app.util3.DensityUtil
import app.util3.attachAlbumInfo
import app.callback.ResultCallback
import app.apm.ApmDataEnums
import app.core.common.apm.event.ApmEventSender
import com.zaltatro.android.common.activity.AbsBaseActivity
import com.zaltatro.android.common.entity.KGSong
import com.zaltatro.dj.R
import com.zaltatro.dj.business.BaseListPageFragment
import com.zaltatro.dj.business.home.RecommendSongListFragment
import com.zaltatro.dj.business.radio.songlist.SimplePlayStateChangeReceiver
import com.zaltatro.dj.data.repository.DataSearchRepository
import me.drakeet.multitype.MultiTypeAdapter
import rx.Observable
import rx.functions.Func1

class SearchSongListFragment : BaseListPageFragment<KGSong>() {

    private var pageLoader: PageLoader? = null

    /**
     * The model is fetched lazily, so the activity is read on first use rather than at
     * construction, before the fragment is attached. The sheet page reads the same activity-scoped
     * model, so both pages search the same keyword.
     */
    private val viewModelLazy = lazy {
        ViewModelProviders.of(activity).get(NoticeViewModel::class.java)
    }

    private val pendingList = mutableListOf<Any>()
    private val recyclerAdapter = MultiTypeAdapter()
    /**
     * This is the same list instance given to SearchSongBinder, so refilling it in onListUpdated
     * updates what the binder sees without registering it again.
     */
    private val songs = arrayListOf<KGSong>()

    private val playStateReceiver = object : SimplePlayStateChangeReceiver() {
        override fun onPlayStateChanged() {
            recyclerAdapter.notifyDataSetChanged()
        }
    }

    override fun onListUpdated() {
        super.onListUpdated()
        songs.clear()
        songs.addAll(items)
        pageLoader?.loadList(items, object : ResultCallback<List<*>> {
            override fun call(list: List<*>?) {
                // 混合以后的数据
                recyclerAdapter.setItems(list as List<Any>)
                recyclerAdapter.notifyDataSetChanged()
            }
        })
        ApmEventSender.send(ApmDataEnums.search)
    }

    override fun createAdapter() = recyclerAdapter

    override fun requestPage(page: Int): Observable<List<KGSong>> {
        val keyword = viewModelLazy.value.confirmResult.value
        val songRequest = DataSearchRepository
                .searchSong(keyword, page, getPageLimit())
                .map(SongFilter)
        return songRequest.attachAlbumInfo()
    }

    override fun hasMoreData(list: List<KGSong>): Boolean {
        // An empty or null page ends paging. Any non-empty page, even a short one, lets the next
        // page be requested.
        if (list.isNullOrEmpty()) {
            return false
        }
        return true
    }

    override fun onLoadError(e: Throwable?) {
        super.onLoadError(e)
        ApmReporter.reportError(ApmDataEnums.search, "00", e)
    }

    override fun isRefreshEnabled() = false

    private object SongFilter : Func1<List<KGSong>, List<KGSong>> {
        override fun call(t: List<KGSong>): List<KGSong> {
            return ListUtil.filter(t)
        }
    }

    /**
     * Makes the empty container visible and fills it with a RecommendSongListFragment that
     * receives this page's source path under KEY_PARENT_SOURCE.
     */
    override fun showLoading2() {
        val child_fragment: Fragment?
        val mEmptyContainer = view!!.findViewById<LinearLayout>(R.id.empty_container)!!
        mEmptyContainer.visibility = View.VISIBLE
        child_fragment = RecommendSongListFragment()
        val bundle = Bundle()
        bundle.putString("KEY_PARENT_SOURCE", sourcePath)
        child_fragment.arguments = bundle.clone() as Bundle
        childFragmentManager.beginTransaction().replace(R.id.empty_container, child_fragment)
                .commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws ClassCastException if the host activity is not an AbsBaseActivity.
        val activity: AbsBaseActivity = activity as AbsBaseActivity
        val space = DensityUtil.dipToPxDefault(50f)
        pageLoader = PageLoader(activity, space,
                6)
        playStateReceiver.register()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_search_song_list, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        playStateReceiver.unregister()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAdapters()
        // Binders must be registered before items are set. pendingList starts empty, so the list
        // shows nothing until onListUpdated supplies data.
        recyclerAdapter.setItems(pendingList)
    }

    private fun setupAdapters() {
        // The keyword is read once here and passed to SearchSongBinder, so the binder keeps the
        // value that was current when the view was created.
        val keyword = viewModelLazy.value.confirmResult.value
        val source = sourcePath
        recyclerAdapter.register(KGSong::class.java,
                SearchSongBinder(keyword, source, songs))
        val pageSource = sourcePath
        recyclerAdapter.register(Placeholder::class.java,
                PromoAdapter(pageSource))
    }

    companion object
}
