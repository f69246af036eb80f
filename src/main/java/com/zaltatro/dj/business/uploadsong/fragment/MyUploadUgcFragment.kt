/*
 * List page of the current user's uploaded UGC songs, loaded with UgcApi.listSongs and shown
 * through a SongListAdapter. BaseListPageFragment drives loading through requestPage and owns
 * items. onListUpdated copies items into the adapter. Selecting a song asks UgcSongManager to
 * confirm deleting it from the uploaded playlist, and on completion the row is removed locally.
 */
package com.zaltatro.dj.business.uploadsong.fragment

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.framework.api.PageScreen
import app.net.sign.RetrofitHolder
import app.player.local.SongListAdapter
import app.player.scan.UgcSongManager
import app.util3.UserSession
import app.util3.composeNetWithLifecycle

import com.zaltatro.android.common.entity.KGSong
import com.zaltatro.dj.R
import com.zaltatro.dj.business.BaseListPageFragment
import com.zaltatro.framework.rxlifecycle.android.FragmentEvent

import rx.Observable

import ugc.api.UgcApi
import ugc.api.UgcSong

class MyUploadUgcFragment : BaseListPageFragment<UgcSong>(), SongListAdapter.SongSelectListener {

    /**
     * Set in onCreate; createAdapter and onListUpdated throw if reached before that.
     */
    private lateinit var adapter: SongListAdapter

    /**
     * The caller supplies only the page number; the page size is fixed at 20 and the user id and
     * token come from UserSession.
     */
    override fun requestPage(page: Int): Observable<List<UgcSong>> {
        val param = mapOf(
            Pair("userid", UserSession.getUserId()),
            Pair("token", UserSession.getToken()),
            Pair("page", page),
            Pair("pagesize", 20)
        )
        // The request is composed with DESTROY_VIEW as its ending event, and DataExtractFunc
        // strips each response down to its song list.
        return (
            RetrofitHolder.getTertiary()
                .createService(UgcApi::class.java)
                .listSongs(param)).composeNetWithLifecycle(
            this, FragmentEvent.DESTROY_VIEW)
            .map(DataExtractFunc)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = SongListAdapter(activity!!)
        adapter.listener = this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.my_upload_ugc, container, false)
    }

    override fun initToolBar(screen: PageScreen?) {
        super.initToolBar(screen)
        screen?.title?.setTitle("歌曲上传记录")
    }

    override fun createAdapter(): RecyclerView.Adapter<out RecyclerView.ViewHolder> = adapter

    override fun isLoadMoreEnabled(): Boolean = false

    override fun onListUpdated() {
        super.onListUpdated()
        // toList() hands the adapter a copy, so later changes to items do not reach it until the
        // next setData.
        adapter.setData(items.toList())
        adapter.notifyDataSetChanged()
    }

    override fun onSongSelected(data: UgcSong) {
        // Builds a minimal KGSong for deletion. For example, singer A and song B give the display
        // name A-B, and mixId carries songId.
        val song = KGSong("UGC")
        song.displayName = data.singerName + '-' + data.songName
        song.mixId = data.songId
        val ugcManager = UgcSongManager
        ugcManager.confirmDeleteSongs(
            context,
            UgcSongManager.getUploadedPlaylist(),
            listOf(song),
            {
                // The callback can arrive after the page has gone, so isAlive guards all list and
                // UI work.
                if (isAlive) {
                    val index = items.indexOf(data)
                    // The row is no longer in items, for example after a reload, so only a redraw
                    // is done.
                    if (index == -1) {
                        adapter.notifyDataSetChanged()
                    } else {
                        items.removeAt(index)
                        // Unlike onListUpdated, this passes items itself rather than a copy.
                        adapter.setData(items)
                        adapter.notifyItemRemoved(index)
                        // Removing the last row shows showLoading2 instead of leaving an empty
                        // list.
                        if (items.isEmpty()) {
                            showLoading2()
                        }
                    }
                }
            }
        )
    }

    /**
     * Adds nothing to the base; the list request ends on its DESTROY_VIEW binding set in
     * requestPage.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
