/*
 * Lists songs found on device storage so the user can preview one or pick it for upload. After the
 * view is created it asks for storage permission. Granting starts load: requestPage runs
 * LocalSongScanner, and onListUpdated copies the result into the songs list behind the adapter.
 * Denial shows the no-permission panel over an empty list. A LocalSongPlayer plays previews from
 * the rows, and its state callback redraws every row so the play-state icons follow the service.
 * An UploadPlaceholder event on EventBus triggers a rescan, and both the subscription and the
 * player are released in onDestroyView.
 */
package com.zaltatro.dj.business.uploadsong.fragment

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import permission.PairCallback
import permission.PermissionRationaleRequest
import permission.Permissions
import permission.RationaleDialogs
import permission.ValueCallback2
import app.stat.event.PageEvent
import app.core.common.statistics.report.StatisticsReporter
import app.util.TimeUtils
import app.song.adapter.QuickAdapter
import app.core.dj.business.mixing.player.SegmentPlayerBase
import app.player.local.LocalSongPlayer
import app.player.local.UploadPlaceholder
import app.player.scan.LocalSongScanner
import app.dj.network.ThreadSchedulerTransformer
import app.ui.item.ColorTextItem
import app.util3.ActivityNavigator
import app.util3.UserSession
import app.view.util.setVisible
import app.dj.player.SegmentPlayerServiceUtils
import app.framework.api.PageItem
import app.framework.api.PageScreen
import com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask
import com.zaltatro.dj.R
import com.zaltatro.dj.business.BaseListPageFragment
import com.zaltatro.dj.business.uploadsong.entity.LocalSong
import com.zaltatro.dj.ui.widget.SongItemPlayStateView
import com.zaltatro.framework.service.segmentplayer.SegmentWrapper
import de.greenrobot.event.EventBus
import rx.Observable

/**
 * Paging is switched off: auto-load, refresh and load-more all return false, so one scan supplies
 * the whole list.
 */
open class UploadFragment : BaseListPageFragment<LocalSong>() {

    /**
     * The adapter holds this same list instance, which is why updateSongs clears and refills it
     * instead of assigning a new one.
     */
    private val songs = ArrayList<LocalSong>()
    private var mNoPermissionLayout: View? = null
    private lateinit var mAdapter: QuickAdapter<LocalSong>
    private lateinit var mPlayController: LocalSongPlayer
    private var cache: HashMap<*, *>? = null

    override fun isAutoLoadEnabled(): Boolean {
        return false
    }

    /**
     * Runs after a load completes and pushes the base class items into the adapter's list.
     */
    override fun onListUpdated() {
        setLoadMoreEnabled(false)
        updateSongs(items)
    }

    /**
     * mAdapter is built in onCreate, so this relies on the base class asking for the adapter after
     * onCreate; an earlier call would hit an uninitialized lateinit.
     */
    override fun createAdapter(): RecyclerView.Adapter<out RecyclerView.ViewHolder> {
        return mAdapter
    }

    fun updateSongs(songs: List<LocalSong>) {
        this.songs.clear()
        this.songs.addAll(songs)
        mAdapter.notifyDataSetChanged()

        // An empty result, including the one set on permission denial, also calls showLoading2
        // after the rows are cleared.
        if (this.songs.isEmpty()) {
            showLoading2()
        }
    }

    override fun isRefreshEnabled(): Boolean {
        return false
    }

    /**
     * The page number is ignored. just(null) emits once, so the scan runs only when load
     * subscribes, and threading is left to ThreadSchedulerTransformer.
     */
    override fun requestPage(page: Int): Observable<List<LocalSong>> {
        return Observable.just(null)
            .map { input: Void? ->
                LocalSongScanner.scanLocalSongs(
                    context
                )
            }
            .compose(ThreadSchedulerTransformer())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter exists before any view, ready for createAdapter and updateSongs.
        initAdapter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.upload_list_fragment, container, false)
    }

    /**
     * Undoes the EventBus registration and player setup from onViewCreated, so a recreated view
     * starts with a fresh player.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        mPlayController.onFinish()
        clearCache()
    }

    override fun clearCache() {
        cache?.clear()
    }

    override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    override fun isLoadMoreEnabled(): Boolean {
        return false
    }

    /**
     * greenrobot EventBus delivers this on the main thread because of the method name.
     */
    fun onEventMainThread(event: UploadPlaceholder) {
        page = 0 // a reload replaces the list, as a refresh does
        load(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initNoPermissionView(view)
        EventBus.getDefault().register(UploadFragment::class.java.classLoader, UploadFragment::class.java.name, this)

        StatisticsReporter.onEvent(PageEvent.UGC_LOCAL_SELECT_EXPOSE)
        // The empty state stays until the permission result decides what to show.
        getLoadPagerView()?.showEmpty()
        // The first request comes with clickShow false; the retry button later passes true.
        requestPermission(false)
        initPlayController()
    }

    fun requestPermission(clickShow: Boolean) {
        // The rationale dialog takes clickShow and a fixed key through setShowOnce. Its callback
        // leaves the page in the same state as a denial.
        Permissions.with(this).runtime().permission(*RationaleDialogs.STORAGE)
            .rationale(
                PermissionRationaleRequest.Builder(activity)
                    .setTitle(R.string.permission_rationale_title_storage)
                    .setMessage(R.string.permission_general_rationale)
                    .setShowOnce(
                        clickShow,
                        "bc238bd8-ba37-11eb-9033-e0d55e1f5c86",
                        object : PermissionRationaleRequest.SimpleCallback {
                            override fun call() {
                                updateSongs(emptyList())
                                setNoPermissionVisible(true)
                            }
                        }
                    )
                    .setDenyText(R.string.permission_general_deny)
                    .build()
            )
            .onGranted(object : PairCallback<List<String>> {
                // On grant the loading view appears, a full scan starts and the no-permission
                // panel is hidden.
                override fun onResult(action: String?, permissions: List<String>?) {
                    getLoadPagerView()?.showLoading()
                    load(true)
                    setNoPermissionVisible(false)
                }
            })
            .onDenied(object : ValueCallback2<List<String>> {
                override fun onResult(value: List<String>?) {
                    updateSongs(emptyList())
                    setNoPermissionVisible(true)
                }
            })
            .start()
    }

    private fun initAdapter() {
        // Rows bind straight to songs, so changes there appear after notifyDataSetChanged.
        mAdapter = object : QuickAdapter<LocalSong>(R.layout.upload_list_item, songs) {
            override fun bindItem(holder: QuickAdapter.QuickViewHolder, song: LocalSong, position: Int) {
                holder.findTextView(R.id.upload_favorite_title)?.text = song.songName
                // Artists that LocalSongScanner treats as unknown get a fixed placeholder label
                // instead.
                holder.findTextView(R.id.upload_favorite_artist)?.text =
                    if (LocalSongScanner.isUnknownArtist(
                            song.singer
                        )
                    ) "未知歌手" else song.singer
                val btnUpload: View = holder.findView(R.id.upload_btn)!!
                (btnUpload as TextView).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // A running preview is stopped and released before the edit page opens;
                        // the song goes along as a Parcelable under "extra_song".
                        if (mPlayController.isPlaying()) {
                            SegmentPlayerServiceUtils.stopAndRelease()
                        }

                        val params = Bundle()
                        params.putParcelable("extra_song", song)
                        startFragment(UploadSongInfoEditFragment::class.java, params)
                        StatisticsReporter.onTask(
                            AbsFunctionTask(PageEvent.UGC_UPLOAD_CLICK)
                                .setFt("选择本地歌曲")
                        )
                    }
                })

                // 列表项播放
                holder.setOnClick { mPlayController.playOrToggle(song) }

                val stateView =
                    holder.findView(R.id.upload_state_view) as SongItemPlayStateView?
                if (SegmentPlayerServiceUtils.isMixPlaying(song.mixId)) {
                    stateView?.setPlayState(1)
                } else {
                    stateView?.setPlayState(3)
                }

                // Song duration is in milliseconds, so 215000 becomes 215 seconds before
                // formatting.
                holder.findTextView(R.id.upload_favorite_duration)?.text =
                    TimeUtils.formatClock(song.duration / 1000L)
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuickAdapter.QuickViewHolder {
                val holder = super.onCreateViewHolder(parent, viewType)
                // The pause drawable is set once per created holder rather than on every bind.
                val stateView = holder.findView(R.id.upload_state_view) as SongItemPlayStateView?
                if (stateView != null) {
                    stateView.setPauseDrawable(
                        parent.context.resources.getDrawable(
                            R.drawable.playcn_icon_playing_eq_dark
                        )
                    )
                }
                return holder
            }
        }
    }

    fun getAdapter(): QuickAdapter<LocalSong> {
        return mAdapter
    }

    /**
     * Only state changes matter on this page, so progress callbacks are left empty.
     */
    private fun initPlayController() {
        mPlayController = LocalSongPlayer(context)
        mPlayController.init()
        mPlayController.setPlayerListener(object : SegmentPlayerBase.Listener {
            override fun onPlayStateChanged() {
                getAdapter().notifyDataSetChanged()
            }

            override fun onProgressUpdate(segmentWrapper: SegmentWrapper?) {
            }
        })
    }

    fun initNoPermissionView(view: View) {
        mNoPermissionLayout = view.findViewById(R.id.no_permission_layout)
        view.findViewById<View>(R.id.retry_button)!!
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    requestPermission(true)
                }
            })
        // The denial panel gets a fixed description text.
        mNoPermissionLayout!!.findViewById<TextView>(R.id.tvDeniedDesc)!!.setText("暂时无法获取本地内容")
    }

    fun setNoPermissionVisible(visible: Boolean) {
        mNoPermissionLayout?.setVisible(visible)
    }

    override fun initTitleBar(titleBar: PageScreen) {
        super.initTitleBar(titleBar)
        var title = titleBar.title
        title.setTitle("本地歌曲")

        // A text item added to the title bar opens the upload history.
        val item = ColorTextItem(102, "上传记录")
        item.setTextColor2(resources.getColor(R.color.p5))

        titleBar.router.addItem(item)
        titleBar.router.setListener(object : PageItem.ItemListener {
            override fun onItemChanged(pageItem: PageItem?) {
                // Users who are not logged in go to login instead, and the history page does not
                // open.
                if (!UserSession.isLoggedIn()) {
                    ActivityNavigator.openLogin(context)
                    return
                }
                startFragment(MyUploadUgcFragment::class.java, null)
            }
        })
    }
}
