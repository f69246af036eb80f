/*
 * Shows search results as a checkable song list and hands the checked songs to SongPicker. Each
 * page is searched with the query held in the activity's NoticeViewModel, then filtered and given
 * album info. On an io thread it then gets DJ tags, and the auto-mix feature hashes found for that
 * page are added to selectedKeys. Rows are marked already added when their mixId came in the
 * arguments, and they are selectable only when a matching feature hash has arrived. The EventBus
 * registration made in onViewCreated is undone in onDestroyView.
 */
package com.zaltatro.dj.business.search.select

import rx.functions.Func1
import rx.functions.Action1
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.annotation.Keep
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.download.quality.ListUtil
import app.song.adapter.QuickAdapter
import app.song.adapter.SongSelectViewHolder
import app.core.dj.business.mixing.picker.SongPicker
import app.core.dj.business.mixing.segment.SegmentEvent
import app.dialog.viewmodel.NoticeViewModel
import app.song.tags.SongTagLoader
import app.util3.attachAlbumInfo
import app.util3.showToast
import com.zaltatro.android.common.entity.KGSong
import com.zaltatro.dj.R
import com.zaltatro.dj.business.BaseCheckListPageFragment
import com.zaltatro.dj.business.mixing.picksong.AutoMixFeatureFileModel
import com.zaltatro.dj.data.repository.DataSearchRepository
import com.zaltatro.dj.ui.widget.PressTextView
import de.greenrobot.event.EventBus
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SearchResultCheckFragment : BaseCheckListPageFragment() {
    /**
     * The ViewModel is scoped to the activity, so the query is shared with the other fragments
     * there. The first access needs the fragment to be attached.
     */
    private val viewModel by lazy { ViewModelProviders.of(activity).get(NoticeViewModel::class.java) }
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * This is filled once in onCreate. It marks rows and also shrinks the page limit.
     */
    private val alreadyPickedIds = arrayListOf<Long>()
    /**
     * The io thread writes to this set while the main thread reads it. Every access therefore
     * locks on the set itself.
     */
    private val selectedKeys = hashSetOf<String>()
    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun createAdapter() = object : QuickAdapter<KGSong>(R.layout.list_select_song_item, items) {
        override fun bindItem(holder: QuickAdapter.QuickViewHolder, data: KGSong, position: Int) {
            SongSelectViewHolder(holder.itemView).apply {
                bindSelectListener(this@SearchResultCheckFragment, position)
                setAlreadyAdded(alreadyPickedIds.contains(data.mixId))
                setSelectable(isSongSelectable(data))
                bindSongAt(data, position)
            }
        }
    }

    override fun onListUpdated() {
        getListView()?.adapter?.notifyDataSetChanged()
    }

    override fun hasMoreData(list: List<KGSong>) = list.isNotEmpty()

    /**
     * For example, with 3 songs already picked the limit is 7. With 10 or more picked it is zero
     * or below.
     */
    override fun getPageLimit() = 10 - alreadyPickedIds.size

    /**
     * The two doOnNext steps come after observeOn(io), so tag and feature lookups run off the main
     * thread. The final observeOn brings the page back to the main thread for display.
     */
    override fun requestPage(index: Int) = DataSearchRepository.searchSong(viewModel.confirmResult.value, index, getPageSize())
            .map(SongFilter)
            .attachAlbumInfo()
            .observeOn(Schedulers.io())
            .doOnNext(SongCacheWriter)
            .doOnNext(object : Action1<List<KGSong>> {
                override fun call(list: List<KGSong>?) {
                    // Empty or null pages add no keys.
                    if (!list.isNullOrEmpty()) {
                        AutoMixFeatureFileModel.loadAutoMixByHash(list).forEach {
                            synchronized(selectedKeys) { selectedKeys.add(it.hash) }
                        }
                    }
                }
            })
            .observeOn(AndroidSchedulers.mainThread())

    private object SongFilter : Func1<List<KGSong>, List<KGSong>> {
        override fun call(list: List<KGSong>) = ListUtil.filter(list)
    }

    private object SongCacheWriter : Action1<List<KGSong>> {
        override fun call(list: List<KGSong>?) {
            SongTagLoader.getInstance().applyDjTags(list)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the fragment has no arguments. If the key is absent, the picked list
        // simply stays empty.
        val mixIds = arguments!!.getLongArray("KEY_ALREADY_PICKED_IDS")
        mixIds?.forEach {
            alreadyPickedIds.add(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_select_song, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        // The picker is released together with the view, so it does not outlive this page.
        SongPicker.getInstance().release()
        clearViewCache()
    }

    @Keep
    fun onEventMainThread(event: SegmentEvent) {
        getListView()?.adapter?.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(javaClass.classLoader, this::class.java.name, this)
        (findCachedViewById(R.id.select_ok) as PressTextView).setOnClickListener {
            val list = getCheckedSongs()
            if (list.isEmpty()) {
                showToast("请选择歌曲")
                return@setOnClickListener
            }

            // The lock keeps io-thread additions out while the list returned by filterByFeatures
            // is being built.
            val unDetectSongs = synchronized(selectedKeys) { AutoMixFeatureFileModel.filterByFeatures(list, selectedKeys) }
            SongPicker.getInstance().start(this@SearchResultCheckFragment, list, unDetectSongs)
        }
    }

    private fun isSongSelectable(song: KGSong): Boolean {
        // For example, a DJ-tagged song with mixId 0 can never be selected, even if its hash
        // matches.
        return !ListUtil.shouldFilter(song)
                && song.isDjSongTag == 1
                && song.mixId != 0L
                && hasMatchingSong(selectedKeys, song)
    }

    private fun hasMatchingSong(set: HashSet<String>, song: KGSong) = synchronized(set) { AutoMixFeatureFileModel.findFeatureHash(song, set) != null }

    override fun isLoadMoreEnabled(): Boolean
        = false

    fun findCachedViewById(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![viewId]
        // Null entries are looked up again, as in the lookup in SearchCheckFragment.
        if (view == null) {
            val rootView = this.view ?: return null
            view = rootView.findViewById(viewId)
            viewCache!![viewId] = view
        }
        return view
    }
}
