/*
 * Shows the user's favourite songs as a list with a batch-action bar, loaded page by page from
 * FavCollectManager. requestPage fetches a page, turns a failed result into a stream error,
 * records the server's total count and hands back the songs sorted by their sort field.
 * onListUpdated pushes that total to the batch bar and the base class's items to the adapter. A
 * play-state receiver and an EventBus subscription are registered in onViewCreated and released in
 * onDestroyView; they refresh rows on playback changes and drop songs removed from this playlist.
 */
package com.zaltatro.dj.business.mine.songlist

import rx.Observable
import rx.functions.Action1
import android.os.Bundle
import android.support.annotation.Keep
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.util2.ValueUtils
import app.cloudlist.request.SongListPageResult
import app.dj.mixlist.SongViewHolder
import app.dj.songmenu.BatchSongMenuBar
import app.playlist.model.PlaylistEnvelope
import app.dj.network.ThreadSchedulerTransformer
import app.util3.attachAlbumInfo
import com.zaltatro.android.common.entity.KGSong
import com.zaltatro.android.common.entity.Playlist
import com.zaltatro.common.widget.AbstractKGRecyclerAdapter
import com.zaltatro.dj.R
import com.zaltatro.dj.business.BaseListPageFragment
import com.zaltatro.dj.business.cloudlist.collect.FavCollectManager
import com.zaltatro.dj.business.radio.songlist.SimplePlayStateChangeReceiver
import com.zaltatro.dj.ui.widget.SongListBatchBar
import de.greenrobot.event.EventBus

class MyFavFragment : BaseListPageFragment<KGSong>() {

    private lateinit var batchBar: SongListBatchBar

    /**
     * Redraws every row on any play-state change, so row play indicators follow the player without
     * reloading the list.
     */
    private val playStateReceiver = object : SimplePlayStateChangeReceiver() {
        override fun onPlayStateChanged() {
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Evaluated when the fragment object is constructed; the !! throws there if favPlaylist is
     * still null, so the favourites playlist must exist before this fragment is created.
     */
    private val playlist: Playlist = FavCollectManager.favPlaylist!!.transform2Playlist()
    /**
     * Total reported by the last loaded page, or 0 when that page had no data; read by hasMoreData
     * and shown in the batch bar.
     */
    private var totalCount = 0

    override fun getPageTitle2(): String {
        return "歌曲"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_my_fav, container, false)
    }


    override fun isLoadMoreEnabled(): Boolean {
        return false
    }

    /**
     * Example: totalCount 50 with 20 items loaded and a 20-song page gives true; an empty page
     * gives false even below the total, so the list stops paging.
     */
    override fun hasMoreData(list: List<KGSong>): Boolean {
        return items.size < totalCount && !list.isEmpty()
    }

    override fun createAdapter(): RecyclerView.Adapter<out RecyclerView.ViewHolder> {
        return adapter
    }

    override fun requestPage(page: Int): Observable<List<KGSong>> {
        // The error check runs before the scheduler transformer and the mapping, so a failed page
        // reaches subscribers as an error rather than as an empty list; attachAlbumInfo is then
        // applied to the mapped stream.
        return with(FavCollectManager.loadFavPage(page)
                .doOnNext(ErrorRethrowAction)
                .compose(ThreadSchedulerTransformer())
                .map { t: SongListPageResult ->
                    totalCount = t.data?.count ?: 0
                    // compareValues puts null before any value, so songs without a sort value come
                    // first: sorts 3, null, 1 become null, 1, 3.
                    t.data?.songs?.sortedWith(SongSortComparator()) ?: emptyList()
                }) {
            attachAlbumInfo()
        }
    }

    override fun onListUpdated() {
        super.onListUpdated()
        // Uses the server's total rather than items.size, so the bar can show songs that are not
        // loaded yet.
        batchBar.setCount(totalCount)
        adapter.setData(items)
        adapter.notifyDataSetChanged()
    }

    val adapter = object : AbstractKGRecyclerAdapter<KGSong, SongViewHolder>(items) {
        override fun onBindViewHolder(viewHolder: SongViewHolder, position: Int) {
            viewHolder.bindSong(getItem(position))
        }

        override fun onCreateViewHolder(parent: ViewGroup,
                       viewType: Int): SongViewHolder {
            // Each holder gets the fragment's items list and this playlist, so its song menu works
            // on the same list the fragment shows.
            with(SongViewHolder(parent.context,
                    R.layout.item_play_list_cloud_song_item, parent,source)) {
                setFragment(this@MyFavFragment)
                setCustomMenu(true)
                setPlaylist(playlist)
                setSongList(this@MyFavFragment.items)
                return this
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        playStateReceiver.unregister()
        EventBus.getDefault().unregister(this)
    }

    @Keep
    fun onEventMainThread(event: PlaylistEnvelope) {
        val envelopePlaylist = ValueUtils.getOrNull(event.playlists, 0)
        // Only the first playlist in the event is checked; events for any other list id, or with
        // no playlist at all, are ignored.
        if (envelopePlaylist == null || envelopePlaylist.listid != playlist.listId.toLong()) return
        when (event.type) {
            // Only event type 4 changes this list; removing the event's songs from items and
            // rebinding updates the view without a new request.
            4 -> {
                items.removeAll(event.songs)
                adapter.setData(items)
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        batchBar = view.findViewById<SongListBatchBar>(R.id.opt_bar)!!
        batchBar.setOptAction(BatchSongMenuBar(context, playlist, true, items, source))
        playStateReceiver.register()
        EventBus.getDefault().register(MyFavFragment::class.java.classLoader, MyFavFragment::class.java.name, this)
    }

    object ErrorRethrowAction : Action1<SongListPageResult> {
        override fun call(t: SongListPageResult) {
            if (!t.isSuccess && t.exception != null) {
                // Throwing inside doOnNext makes RxJava deliver the exception as onError; a failed
                // result that carries no exception passes through unchanged.
                throw t.exception!!
            }
        }
    }

    class SongSortComparator : Comparator<KGSong> {
        override fun compare(o1: KGSong?, o2: KGSong?): Int = compareValues(o1?.sort, o2?.sort)
    }

}
