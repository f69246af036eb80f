/*
 * Shows one page of songs for a song list type taken from the fragment arguments. loadSongPage
 * fetches it through DataSongRepository and SongPageMapper. refreshSongs copies the result into
 * songs, which SongBinder reads, and hands it to a three-column SongAdapter. A play-state receiver
 * redraws every row when playback changes. Refresh and load-more are both reported as off.
 */
package com.zaltatro.dj.business.home

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zaltatro.android.common.entity.KGSong
import com.zaltatro.dj.R
import com.zaltatro.dj.business.BaseListPageFragment
import com.zaltatro.dj.business.radio.songlist.SimplePlayStateChangeReceiver
import app.base.music.songlist.adapter.SongAdapter
import app.base.music.business.SongBinder
import app.base.music.business.home.binder.SongTagBinder
import app.base.music.business.home.SongPageMapper
import app.base.music.business.home.SongPlayCallback
import app.base.music.songlist.adapter.SongHeader
import app.base.music.page.PageHelper
import app.base.music.data.repository.DataSongRepository
import app.base.music.util.ScreenUtil
import rx.Observable
import me.drakeet.multitype.MultiTypeAdapter

class TagRecommendSongListFragment : BaseListPageFragment<KGSong>(), PageHelper.BasePageListener {

    companion object

    private val items = mutableListOf<Any>()
    private val multiTypeAdapter = MultiTypeAdapter()
    private var songAdapter: SongAdapter? = null
    /**
     * The same list object is passed to SongBinder, so it must be updated in place rather than
     * replaced.
     */
    private val songs = ArrayList<KGSong>()


    private val playStateReceiver = object : SimplePlayStateChangeReceiver() {
        override fun onPlayStateChanged() {
            multiTypeAdapter.notifyDataSetChanged()
        }
    }

    /**
     * songs is cleared before refilling, so a second refresh does not append duplicates. The
     * adapter gets the same data with a play callback bound to this fragment.
     */
    override fun refreshSongs() {
        super.refreshSongs()
        songs.clear()
        songs.addAll(getDataList())
        songAdapter?.setSongs(getDataList(), SongPlayCallback(this))
    }


    private var positionListener: ((Int) -> Unit)? = null

    override fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>? {
        return multiTypeAdapter
    }

    private fun registerBinders() {
        multiTypeAdapter.register(KGSong::class.java, SongBinder(songs, sourcePath))
        multiTypeAdapter.register(SongHeader::class.java, SongTagBinder(sourcePath))
    }

    /**
     * The position argument is not used. Every call asks for the same list type, read from
     * SONG_LIST_TYPE with 0 as the default, or null when there are no arguments.
     */
    override fun loadSongPage(position: Int): Observable<List<KGSong>> {
        return DataSongRepository.getSongList(
            arguments?.getInt(
                "SONG_LIST_TYPE",
                0
            )
        )
            .flatMap(SongPageMapper(this))
    }

    /**
     * Returns null until the view is inflated; the layout must contain a view with
     * android.R.id.list.
     */
    override fun getListView(): View? {
        return view?.findViewById(android.R.id.list)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // itemWidth is 50 dp converted to pixels for this screen, laid out three per row.
        songAdapter = SongAdapter(
            activity,
            itemWidth = ScreenUtil.dp2px(50f),
            columnCount = 3
        )

        playStateReceiver.register()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.song_list_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        playStateReceiver.unregister()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerBinders()
        multiTypeAdapter.setItems(items)
    }

    override fun isRefreshable(): Boolean {
        return false
    }

    override fun isLoadMoreEnabled(): Boolean {
        return false
    }

}
