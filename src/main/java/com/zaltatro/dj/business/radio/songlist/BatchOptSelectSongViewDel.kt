/*
 * Runs a song batch-selection screen whose check state lives in a BatchCheckDataHelper matching
 * songs by mixId. The caller sets songs, ownerPage and optionally lifecycleOwner, then calls
 * createView and onViewCreated. Row taps and the select-all box write into the helper, and its
 * LiveData observer refreshes the list, the count label and the select-all box. Each entry built
 * from batchMenu hands the currently checked songs to menuActionListener, and a strong enough
 * scroll on the container dismisses ownerPage.
 */
package com.zaltatro.dj.business.radio.songlist

import android.app.Activity
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.Observer
import android.graphics.Rect
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.zaltatro.android.common.entity.KGSong
import com.zaltatro.dj.R
import com.zaltatro.dj.business.radio.BatchCheckDataHelper
import com.zaltatro.dj.ui.widget.load.CommonLoadPagerView

import app.util2.Converter2
import app.util2.ValueUtils
import app.dj.songmenu.SongMenuDialog
import app.dj.songmenu.SongMenuListener
import app.playback.songlist.InvokeClickListener
import app.ui.recycler.CommonAdapter
import app.ui.recycler.CommonViewHolder
import app.util3.ImageLoadUtil
import app.util3.SongJsonParser

class BatchOptSelectSongViewDel(private val batchMenu: Menu) {
    lateinit var ownerPage: SongMenuDialog
    var menuActionListener: SongMenuListener? = null

    private var songs: List<KGSong> = ArrayList()

    /**
     * Built with the still-empty songs list; setSongs later replaces the data through
     * updateAllData, and items are compared with MixIdComparator.
     */
    private val checkDataHelper: BatchCheckDataHelper<KGSong> =
        BatchCheckDataHelper(emptyList(), songs, MixIdComparator())

    fun getCheckedSongs(): List<KGSong> {
        return checkDataHelper.getCheckedData()
    }

    private lateinit var view: View

    private lateinit var loading_view: CommonLoadPagerView

    private lateinit var scrollContainer: ScrollToDismissView
    private lateinit var cbCheckAll: CheckBox
    private lateinit var tvSongCount: TextView
    private lateinit var rvSongList: RecyclerView
    private lateinit var mAdapter: CheckedSongAdapter
    private val visibleRect = Rect()

    /**
     * bindClickListeners registers this observer before setupAdapter creates mAdapter, so a value
     * delivered in that gap is skipped instead of touching uninitialized views.
     */
    private val checkDataObserver: Observer<List<KGSong>> =
        Observer {
            if (::mAdapter.isInitialized) {
                mAdapter.notifyDataSetChanged()
                // The label shows the size of the delivered checked list, not of songs.
                tvSongCount.text = String.format("\u5df2\u9009%d\u9996", ValueUtils.sizeOf(it))
                cbCheckAll.isChecked = checkDataHelper.isAllChecked()
            }
        }

    /**
     * Without this call the observer stays attached until the lifecycle owner chosen in
     * bindClickListeners is destroyed.
     */
    fun unobserveCheckData() {
        checkDataHelper.getLiveData().removeObserver(checkDataObserver)
    }

    /**
     * setupAdapter captures the songs reference once, so this must run before onViewCreated for
     * the list to show these songs.
     */
    fun setSongs(value: List<KGSong>) {
        checkDataHelper.updateAllData(value)
        this.songs = value
    }

    var lifecycleOwner: LifecycleOwner? = null

    fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_batch_opt, container, false)
    }

    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        this.view = view
        scrollContainer = view.findViewById<ScrollToDismissView>(R.id.scroll_container)!!
        // Let the song list take the drag while the touch is inside it and it can still scroll
        scrollContainer.addInterceptor(ScrollToDismissView.Interceptor2 { downPosition, axisDirection ->
            rvSongList.getGlobalVisibleRect(visibleRect)
            // Both coordinates are truncated to Int before the hit test against the list's global
            // visible rectangle; a touch outside the list never lets it claim the drag.
            if (visibleRect.contains(downPosition[0].toInt(), downPosition[1].toInt())) {
                rvSongList.canScrollVertically(axisDirection)
            } else {
                false
            }
        })
        scrollContainer.setIScrollListener {
            // Strictly greater: a reported 0.95 dismisses, while exactly 0.9 does not.
            if (it > 0.9f) {
                ownerPage.dismiss()
            }
        }

        cbCheckAll = view.findViewById<CheckBox>(R.id.cb_check_all)!!
        tvSongCount = view.findViewById<TextView>(R.id.tv_count)!!
        rvSongList = view.findViewById<RecyclerView>(R.id.rv_list)!!
        loading_view = view.findViewById<CommonLoadPagerView>(R.id.loading_view)!!
        bindClickListeners(view)
        setupAdapter(rvSongList)
        addMenuItems(view)
    }

    fun bindClickListeners(view: View) {
        view.findViewById<View>(R.id.iv_back)!!.setOnClickListener {
            ownerPage.dismiss()
        }
        // The observer sets isChecked to match the helper, which fires this listener again; the
        // equality check stops that echo. For example, unchecking one row in a fully checked list
        // sets the box to false, isAllChecked is already false, so clearChecked is not run and the
        // other rows keep their checks.
        cbCheckAll.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked == checkDataHelper.isAllChecked()) {
                return@setOnCheckedChangeListener
            }
            if (isChecked) {
                checkDataHelper.checkAll()
            } else {
                checkDataHelper.clearChecked()
            }
        }
        // If lifecycleOwner is null and the view's context is not a LifecycleOwner, the cast
        // throws ClassCastException.
        checkDataHelper.getLiveData().observe(
            lifecycleOwner ?: view.context as LifecycleOwner,
            checkDataObserver
        )
    }

    fun setupAdapter(songListView: RecyclerView) {
        // The adapter keeps no check state of its own; each bind asks the helper, so
        // notifyDataSetChanged from the observer is enough to redraw checks.
        mAdapter = CheckedSongAdapter(songs, Converter2 { t -> checkDataHelper.isChecked(t) })
        mAdapter.itemCheckListener = object : CheckedSongAdapter.ItemCheckListener {
            override fun onSongChecked(kgSong: KGSong, checked: Boolean) {
                checkDataHelper.setChecked(kgSong, checked)
            }
        }
        songListView.adapter = mAdapter
        // The empty state is decided only here; a later setSongs does not show or hide it.
        if (songs.isEmpty()) {
            loading_view.showEmpty()
        }
    }

    fun addMenuItems(view: View) {
        val container = view.findViewById<LinearLayout>(R.id.container_batch_opt_menu)!!
        // One TextView is added per menu item, in the menu's item order.
        val size = batchMenu.size()
        for (i in 0 until size) {
            val menuItem = batchMenu.getItem(i)
            container.addView(createMenuItemView(menuItem, container))
        }
    }

    fun createMenuItemView(menuItem: MenuItem, menuContainer: ViewGroup): TextView {
        val itemView = LayoutInflater.from(activity2)
            .inflate(R.layout.stub_batch_opt_menu_item, menuContainer, false) as TextView
        itemView.setCompoundDrawablesWithIntrinsicBounds(null, menuItem.icon, null, null)
        itemView.text = menuItem.title
        itemView.setOnClickListener {
            // Checked songs are read at click time, so the listener gets the selection as it is
            // when the entry is tapped.
            menuActionListener?.onMenuItemSelected(ownerPage, menuItem, getCheckedSongs())
        }
        return itemView
    }

    val activity2: Activity
        get() {
            // Resolution order is lifecycleOwner as Activity, then its Fragment's activity, then
            // the inflated view's context; the last branch needs onViewCreated to have run.
            return when (val owner = lifecycleOwner) {
                is Activity -> owner
                is Fragment -> owner.activity!!
                else -> {
                    val context =
                        view.context
                    (if (context is ContextThemeWrapper) {
                        // Only one ContextThemeWrapper layer is unwrapped; a deeper wrapper or
                        // non-Activity context fails the cast.
                        context.baseContext
                    } else {
                        context
                    }) as Activity
                }
            }
        }

    class MixIdComparator : BatchCheckDataHelper.ItemMatcher<KGSong> {
        override fun matches(obj: KGSong, anther: KGSong): Boolean {
            // Two songs count as the same entry whenever their mixId values are equal, even if
            // other fields differ.
            return obj.mixId == anther.mixId
        }
    }

    class CheckedSongAdapter(
        private val kgSongList: List<KGSong>,
        val checkedPredict: Converter2<KGSong, Boolean>
    ) : CommonAdapter<KGSong>(
        R.layout.item_checked_song_list,
        kgSongList
    ) {
        var itemCheckListener: ItemCheckListener? = null
        fun interface ItemCheckListener {
            fun onSongChecked(kgSong: KGSong, checked: Boolean)
        }

        /**
         * The row's checkbox is set from the helper on every bind, so recycled holders never keep
         * a stale check.
         */
        override fun onBindViewHolder(holder: CommonViewHolder, pos: Int) {
            super.onBindViewHolder(holder, pos)
            val song = kgSongList[pos]
            val checked = checkedPredict.convert(song)
            holder.setChecked2(R.id.cb_song_selected, checked)
            // Toggles the checked state of the song
            val click: (View) -> Unit = {
                if (checkedPredict.convert(song)) {
                    holder.setChecked2(R.id.cb_song_selected, false)
                    itemCheckListener?.onSongChecked(song, false)
                } else {
                    holder.setChecked2(R.id.cb_song_selected, true)
                    itemCheckListener?.onSongChecked(song, true)
                }
            }
            holder.setText2(R.id.tv_song_name, song.getTrackName())
            holder.setText2(
                R.id.tv_song_singer,
                SongJsonParser.getSingerDisplayName(song)
            )
            ImageLoadUtil.loadImageDefault(
                holder.getView2(R.id.iv_song_cover) as ImageView,
                song.coverUrl
            )
            // Row and checkbox share one toggle, so tapping either flips the song exactly once.
            holder.setItemClickListener(InvokeClickListener(click))
            holder.setChildClickListener(
                R.id.cb_song_selected,
                InvokeClickListener(click)
            )
        }
    }
}
