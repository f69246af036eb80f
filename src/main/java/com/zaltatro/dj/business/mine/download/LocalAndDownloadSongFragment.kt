package com.zaltatro.dj.business.mine.download

import rx.Observable
import rx.functions.Func1
import rx.functions.Action1
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.support.v4.content.res.ResourcesCompat
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zaltatro.android.common.activity.AbsBaseActivity
import com.zaltatro.android.common.entity.KGSong
import com.zaltatro.android.common.entity.LocalMusic
import com.zaltatro.common.base.KGCommonApplication
import com.zaltatro.common.dialog8.ListMoreDialog
import com.zaltatro.common.filemanager.entity.KGDownloadingInfo
import com.zaltatro.common.filemanager.entity.KGFile
import com.zaltatro.common.player.manager.Initiator
import com.zaltatro.common.widget.AbstractKGRecyclerAdapter
import app.song.adapter.SongItemView
import com.zaltatro.dj.R
import com.zaltatro.dj.business.radio.songlist.SimplePlayStateChangeReceiver
import com.zaltatro.dj.business.radio.songlist.SongListWithBatchBarFragment
import com.zaltatro.dj.ui.widget.SongListBatchBar
import com.zaltatro.dj.ui.widget.load.LoadStatePagerView
import com.zaltatro.framework.service.PlaybackServiceUtil
import app.music.fee.filter.DJFeeFilterUtils
import core.base.biz.song.cover.SongCoverRepository
import permission.ValueCallback2
import permission.PermissionRationaleRequest
import permission.PairCallback
import permission.RationaleDialogs
import permission.Permissions
import com.zaltatro.common.prefs.DefaultPrefs
import app.util.LogUtils
import core.base.common.util.ThreadPool
import app.util.ToastUtils
import core.base.common.util.safe.SafeValueUtils
import core.base.dj.event.local.LocalMusicChangedEvent
import core.base.dj.rx.SchedulerTransformer
import core.base.dj.song.MoreDialogHelper
import core.base.dj.song.SongViewHolder
import core.base.dj.song.mine.SimpleSubscriber
import core.base.dj.song.mine.dialog.SongInfoDialog
import core.base.dj.song.mine.download.DownloadTaskManager
import app.dj.download.LocalMusicLoader
import app.dj.download.LocalSongBatchAction
import app.dj.playlist.DeleteFileDialog
import core.base.dj.song.mine.download.callback.DownloadStateCallback
import core.base.dj.ui.ImageLoader
import core.base.dj.ui.view.ViewUtils
import core.base.dj.widget.load.state.LoadState
import app.framework.api.PageScreen as CommonTitleBar
import de.greenrobot.event.EventBus
import kotlin.Pair

class LocalAndDownloadSongFragment : SongListWithBatchBarFragment() {

    /**
     * Rebinds every row whenever playback state changes, so each row's play indicator follows the
     * current song; registered in onViewCreated and unregistered in onDestroyView.
     */
    private val receiver: SimplePlayStateChangeReceiver = object : SimplePlayStateChangeReceiver() {
        override fun onPlayStateChanged() {
            adapter.notifyDataSetChanged()
        }
    }

    private lateinit var ivDownloadAnim: ImageView
    private lateinit var tvDownloadCount: TextView
    private lateinit var tvDownloadBtn: TextView
    private lateinit var layoutDownloadInfo: View
    private lateinit var mLoadingStateView: LoadStatePagerView
    /**
     * Built on first use from the activity's resources, so it must first be touched while the
     * fragment is attached; updateDownloadInfo is its only user and starts or stops it.
     */
    private val anim by lazy {
        ResourcesCompat.getDrawable(activity!!.resources, R.drawable.local_scan_anim, null) as AnimationDrawable
    }

    private lateinit var noPermissionLayout: View
    /**
     * Kept index-aligned with songs: updateLocalFiles converts each entry in order, so
     * localFiles[i] backs songs[i], and getFilesFor and onPlayClick depend on that.
     */
    private val localFiles = mutableListOf<LocalMusic>()

    /**
     * Used only by LocalMusicViewHolder.bind to fetch a cover for songs that arrive without one.
     */
    private val feeDialogState = SongCoverRepository()

    /**
     * Rows are created as LocalMusicViewHolder so that the more-menu, play and cover handling
     * below replace the base SongViewHolder behaviour.
     */
    override fun initAdapter() {
        adapter = object : AbstractKGRecyclerAdapter<KGSong, SongItemView>() {
            override fun onBindViewHolder(holder: SongItemView, position: Int) {
                (holder as SongViewHolder).bind(getItem(position))
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SongViewHolder {
                return LocalMusicViewHolder(LayoutInflater.from(activity), R.layout.local_song_item, parent).apply {
                    setOnItemClickListener(itemClickListener)
                }
            }

        }
        adapter.setData(songs)
    }

    override fun createBatchBarAction(): SongListBatchBar.BatchAction {
        return LocalSongBatchAction(this, songs, getSource())
    }

    /**
     * The count query runs inside map, so whatever thread SchedulerTransformer assigns does the
     * task-manager lookup, and the result is delivered asynchronously.
     */
    fun loadDownloadCount() {
        Observable.just(null)
                .map(DownloadCountQuery)
                .compose(SchedulerTransformer())
                .subscribe(object : Action1<Pair<Int, Int>> {
                    override fun call(pair: Pair<Int, Int>) {
                        LogUtils.debug("djDownload", "数据更新完成")
                        // The result can arrive after the page is gone, so the download views are
                        // touched only while the fragment is attached, has an activity and
                        // isAlive() holds.
                        if (!isDetached && activity != null && isAlive()) {
                            updateDownloadInfo(pair.first, pair.second)
                        }
                    }
                })
    }


    /**
     * forceShow puts up the loading page first; it is true only on the permission-granted path,
     * while event and download-callback refreshes reload quietly.
     */
    fun loadLocalMusic(forceShow: Boolean = false) {
        if (forceShow) {
            mLoadingStateView.showLoading()
        }

        Observable.just(null)
                .map(LocalMusicQuery)
                .compose(SchedulerTransformer())
                .subscribe(object : Action1<List<LocalMusic>> {
                    override fun call(t: List<LocalMusic>) {
                        // The loading page is closed before the detach check, so it is dismissed
                        // even when the result is then dropped.
                        mLoadingStateView.close()
                        if (isDetached) {
                            return
                        }
                        updateLocalFiles(t)
                    }
                })
    }

    /**
     * Pairs with downloadCallback.register(false) in the granted path, so the download listener
     * lives until the fragment itself is destroyed, not just its view.
     */
    override fun onDestroy() {
        super.onDestroy()
        downloadCallback.unregister()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        receiver.unregister() // 反注册
        // Undoes the register call in onViewCreated, which is keyed by the same class name.
        EventBus.getDefault().unregister(javaClass.name)
    }

    /**
     * Called through EventBus when local music changes; it reloads without the loading page.
     */
    fun onEventMainThread(event: LocalMusicChangedEvent) {
        loadLocalMusic()
    }

    /**
     * Views must be bound before requestStoragePermission, because its grant and deny paths use
     * noPermissionLayout, a lateinit field set by bindNoPermission.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        receiver.register() // 注册
        EventBus.getDefault().register(javaClass.classLoader, javaClass.name, this)

        mLoadingStateView = view.findViewById<LoadStatePagerView>(R.id.pager_load_view)!!.apply {
            setOnEmptyPagerClickListener(EmptyPagerClickListener)
            showLoading()
        }
        bindDownloadInfo(view)
        bindNoPermission(view)
        requestStoragePermission(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(R.layout.local_and_download_song_page, container, false)

    /**
     * @param forceShow 是否由用户点击触发
     */
    fun requestStoragePermission(forceShow: Boolean) {
        // Shared success path: it shows the loading page and scans local music, loads download
        // counts, starts listening for download changes and hides the no-permission layout.
        val onGranted = {
            loadLocalMusic(true)
            loadDownloadCount()
            downloadCallback.register(false)
            setNoPermissionVisible(false)
        }

        // When the stored version code is at least 12300, the runtime permission flow is skipped
        // and onGranted runs directly.
        if (DefaultPrefs.getInstance().getVersionCode() >= 12300) {
            onGranted()
        } else {
            Permissions.with(this).runtime().permission(
                    *RationaleDialogs.STORAGE
            ).rationale(PermissionRationaleRequest.Builder(activity).apply {
                setTitle(R.string.comm_rational_storage_ask)
                setMessage(R.string.comm_rational_storage_content)

                // 权限高频弹出
                setShowOnce(forceShow, "bc238bd8-ba37-11eb-9033-e0d55e1f5c86", object : PermissionRationaleRequest.SimpleCallback {
                    override fun call() {
                        // The callback passed to setShowOnce empties the list and shows the
                        // no-permission layout, the same result as a denial.
                        updateLocalFiles(emptyList())
                        setNoPermissionVisible(true)
                    }
                })
                setPositiveRes(R.string.comm_rational_permission_location)
            }.build()).onGranted(PermissionResultCallback(onGranted)).onDenied(object : ValueCallback2<List<String>> {
                override fun onResult(p0: List<String>) {
                    updateLocalFiles(emptyList())
                    setNoPermissionVisible(true)
                }
            }).start()
        }

    }

    /**
     * 显示/隐藏"无权限"的布局
     */
    fun setNoPermissionVisible(visible: Boolean) {
        ViewUtils.setVisible(noPermissionLayout, visible)
    }

    /**
     * Replaces the whole list rather than merging: an empty list clears the page, as the
     * permission-denied paths do, and each LocalMusic becomes one KGSong at the same index.
     */
    fun updateLocalFiles(list: List<LocalMusic>) {
        localFiles.clear()
        localFiles.addAll(list)
        val tmp = mutableListOf<KGSong>()
        localFiles.forEach {
            tmp.add(toKGSong(it))
        }

        updateSongs(tmp, true, true)
    }

    fun bindDownloadInfo(root: View) {
        layoutDownloadInfo = root.findViewById<View>(R.id.layout_download_info)!!
        ivDownloadAnim = layoutDownloadInfo.findViewById<ImageView>(R.id.iv_anim_download)!!
        tvDownloadCount = layoutDownloadInfo.findViewById<TextView>(R.id.tv_download_count)!!
        tvDownloadBtn = layoutDownloadInfo.findViewById<TextView>(R.id.btn_download_opt)!!
        // Tapping anywhere in the download banner opens DownloadManagerFragment.
        layoutDownloadInfo.setOnClickListener {
            getFragmentManagerBase()?.startFragment(null, DownloadManagerFragment::class.java, null, true, false, false, false)
        }
    }

    fun bindNoPermission(root: View) {
        noPermissionLayout = root.findViewById<View>(R.id.local_song_no_permission_layout)!!
        noPermissionLayout.findViewById<View>(R.id.btn_permission_request)!!.setOnClickListener {
            requestStoragePermission(true)
        }
    }

    override fun setupTitleBar(titleBar: CommonTitleBar) {
        super.setupTitleBar(titleBar)
        titleBar.title.setTitle("本地与下载")
    }

    /**
     * Maps songs back to their files through their position in this.songs, e.g. a song at index 2
     * yields localFiles[2].getFile(); songs no longer in the list are skipped and trigger a full
     * adapter refresh, so the result can be shorter than the input or empty.
     */
    fun getFilesFor(songs: List<KGSong>): List<KGFile> {
        val files = mutableListOf<KGFile>()
        var changed = false
        songs.forEach {
            val pos = this.songs.indexOf(it)
            if (pos != -1) {
                files.add(localFiles[pos].getFile())
            } else {
                changed = true
            }
        }

        if (changed) {
            adapter.notifyDataSetChanged()
        }

        return files
    }

    /**
     * The arguments come from DownloadCountQuery: taskCount is the number of unfinished tasks and
     * playState the number currently downloading. For (3, 0) the banner reads "3首单曲已暂停下载" with a
     * 开始 button; for (3, 2) it animates and reads "正在下载3首单曲" with 暂停; for (0, any) it is hidden.
     */
    fun updateDownloadInfo(taskCount: Int, playState: Int) {
        if (taskCount <= 0) {
            layoutDownloadInfo.visibility = View.GONE
        } else {
            layoutDownloadInfo.visibility = View.VISIBLE
            if (playState == 0) {
                ivDownloadAnim.setImageResource(R.drawable.local_download_icon)
                anim.stop()
                tvDownloadCount.text = "${taskCount}首单曲已暂停下载"
                tvDownloadBtn.text = "开始"
                // The button shows a loading dialog, then runs startAll on a pool thread;
                // StartDownloadTask hides the dialog on the UI thread afterwards.
                tvDownloadBtn.setOnClickListener {
                    showLoadingWithMessage(false, false, getString(R.string.loading_tips_primary))
                    ThreadPool.getInstance().execute(StartDownloadTask(this))
                }
            } else {
                // The static icon is swapped for the animation drawable before starting it, and
                // the paused branch stops it, so only one of the two is shown at a time.
                ivDownloadAnim.setImageDrawable(anim)
                anim.start()
                tvDownloadCount.text = "正在下载${taskCount}首单曲"
                tvDownloadBtn.text = "暂停"
                tvDownloadBtn.setOnClickListener {
                    showLoadingWithMessage(false, false, getString(R.string.loading_tips_primary))
                    ThreadPool.getInstance().execute(PauseDownloadTask(this))
                }
            }
        }
    }

    /**
     * Copies the file's path, mime type, bitrate, quality and transfer parameters onto the song,
     * and tags it with this page's source label so later playback and menu actions know where it
     * came from.
     */
    fun toKGSong(music: LocalMusic): KGSong {
        val tmp = KGSong.fromKGMusic(music)
        tmp.setSource("我的-本地与下载")
        val file = music.getFile()
        tmp.setFilePath(file.getFilepath())
        tmp.setExtName(music.getExtname())
        tmp.setMimeType(file.getMimetype())
        tmp.setBitrate(file.getBitrate())
        tmp.setAudioQuality(file.getQualitytype())
        tmp.setMusicTransParamEnenty(file.getMusicTransParamEnenty())
        return tmp
    }

    /**
     * Download and delete events can arrive in bursts; each one cancels the pending refresh and
     * reposts it 200 ms later. For example, events at 0, 50 and 120 ms produce a single reload at
     * 320 ms.
     */
    private val downloadCallback: DownloadStateCallback = object : DownloadStateCallback() {

        private val refresh: Runnable = Runnable {
            LogUtils.debug("djDownload", "notify remote changed")
            loadDownloadCount()
            loadLocalMusic()
        }

        // File deletions trigger the same delayed refresh as state changes, so removed files
        // disappear from both the list and the download count.
        override fun onDeleteFileByHolder(i1: Int, ss: Array<out String>?, ss1: Array<out String>?) {
            KGCommonApplication.getHandler().removeCallbacks(refresh)
            KGCommonApplication.getHandler().postDelayed(refresh, 200)
        }

        override fun onStateChanged(l1: Long, info: KGDownloadingInfo, i1: Int) {
            KGCommonApplication.getHandler().removeCallbacks(refresh)
            KGCommonApplication.getHandler().postDelayed(refresh, 200)
        }
    }

    inner class LocalMusicViewHolder(inflater: LayoutInflater, layoutRes: Int, itemContainer: ViewGroup)
        : SongViewHolder(inflater, layoutRes, itemContainer, getSource()) {
        /**
         * The info and delete items are resolved to files through getFilesFor; info opens only
         * when a file is found, delete dismisses the menu before opening its dialog, and every
         * other item uses the base handler.
         */
        override fun onMoreClick(song: KGSong?) {
            moreDialog = MoreDialogHelper.create(getHostActivity(), song, object : ListMoreDialog.OnMenuItemClickListener {
                override fun onItemClick(item: MenuItem, v: View) {
                    if (item.itemId == R.id.pop_rightmenu_info) {
                        val file = getFilesFor(listOf(song!!))
                        if (file.isNotEmpty()) {
                            SongInfoDialog(getHostActivity(), file[0]).show()
                        }
                    } else if (item.itemId == R.id.pop_rightmenu_delete) {
                        moreDialog.dismiss()
                        DeleteFileDialog(getHostActivity(), getFilesFor(listOf(song!!))).show()
                    } else {
                        onMenuItemClick(item, v)
                    }
                }
            })
        }

        /**
         * A song missing from songs means the list changed under the row, so the adapter refreshes
         * instead of playing. A fee-limited song only shows a toast. Otherwise the whole list is
         * filtered and played from the clicked song's position in the filtered list. For example,
         * with files [A, B, C] where A is limited, clicking C plays [B, C] from index 1.
         */
        override fun onPlayClick(kGSong: KGSong) {
            val index = songs.indexOf(kGSong)
            if (index == -1) {
                adapter.notifyDataSetChanged()
                return
            }
            val music = localFiles[index]
            if (DJFeeFilterUtils.isFeeLimited(music)) {
                ToastUtils.showShortToast(getHostActivity(), "歌曲暂不支持播放等功能")
                return
            }
            // Filtering runs on the list returned by SafeValueUtils.getList rather than on
            // localFiles directly.
            val localMusic = SafeValueUtils.getList<LocalMusic>(localFiles)
            val filtered = DJFeeFilterUtils.filter(localMusic)
            val playIndex = filtered.indexOf(music)
            if (playIndex != -1) {
                val initiator = Initiator.espCreate(1024L).carryPagePath(getSource())
                val playCallback = getHostActivity().getPlaybackCallback()
                val files = filtered.map { it.file }.toTypedArray()
                PlaybackServiceUtil.playFiles(files, initiator, playIndex, 0, playCallback)
            }
        }

        override fun bind(kgSong: KGSong) {
            super.bind(kgSong)
            // The row's hashValue is stored on the cover view so that a late cover result can be
            // matched against whatever song the recycled row shows by then.
            ivCover.setTag(R.id.tag_album_key, kgSong.hashValue)
            // 没有封面时先显示默认图，再异步获取封面
            if (TextUtils.isEmpty(kgSong.coverUrl) && TextUtils.isEmpty(kgSong.imgUrl)) {
                ivCover.setImageResource(R.drawable.pic_buffer_list_cover)
                feeDialogState.fetchCover(kgSong).subscribe(object : SimpleSubscriber<String>() {
                    override fun onNext(s: String) {
                        if (this@LocalAndDownloadSongFragment.isAlive()
                                && ivCover.getTag(R.id.tag_album_key) === kgSong.hashValue) {
                            ImageLoader.load(ivCover, s)
                        }
                    }
                })
            }
        }
    }

}

/**
 * Loads the device's local music when the Observable in loadLocalMusic emits; the input is always
 * null and ignored.
 */
object LocalMusicQuery : Func1<Void?, List<LocalMusic>> {
    override fun call(t: Void?): List<LocalMusic> {
        return LocalMusicLoader.loadLocalMusic()
    }
}

/**
 * Returns (unfinished task count, downloading task count), the two values updateDownloadInfo uses
 * for banner visibility and for the paused or downloading mode.
 */
object DownloadCountQuery : Func1<Void?, Pair<Int, Int>> {
    override fun call(p0: Void?): Pair<Int, Int> {

        val pauseDownloadCount = DownloadTaskManager.INSTANCE.getUnfinishedTasks().size
        val loadingtList = DownloadTaskManager.INSTANCE.getDownloadingTasks()
        return Pair(pauseDownloadCount, loadingtList.size)
    }

}

/**
 * Runs on a ThreadPool thread; hiding the loading dialog is posted to the UI thread, and is
 * skipped if the fragment no longer has an activity.
 */
class StartDownloadTask(val fragment: LocalAndDownloadSongFragment) : Runnable {
    override fun run() {
        DownloadTaskManager.INSTANCE.startAll()
        fragment.activity?.runOnUiThread {
            fragment.hideLoading()
        }

    }
}

/**
 * Same as StartDownloadTask but pauses all tasks; the banner changes only on the next
 * download-state callback refresh.
 */
class PauseDownloadTask(val fragment: LocalAndDownloadSongFragment) : Runnable {
    override fun run() {
        DownloadTaskManager.INSTANCE.pauseAll()
        fragment.activity?.runOnUiThread {
            fragment.hideLoading()
        }
    }
}

object EmptyPagerClickListener : LoadState.OnEmptyPagerClickListener {
    override fun onEmptyPagerClick() {
    }
}

/**
 * Adapts the permission library's pair callback to a plain lambda so the grant path can reuse the
 * onGranted closure.
 */
class PermissionResultCallback(val onGranted: () -> Unit) : PairCallback<List<String>> {
    override fun onResult(p0: String?, p1: List<String>?) {
        onGranted()
    }
}
