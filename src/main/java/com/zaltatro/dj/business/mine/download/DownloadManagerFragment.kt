/*
 * Shows the downloads still in progress, lets the user pause or resume all of them from a header
 * bar, and clears the whole queue after a confirmation dialog. When the view is created, the views
 * are bound, the adapter is installed with an empty list, the task list is loaded through an Rx
 * chain, and a download callback registry is registered. That registry is unregistered when the
 * view is destroyed. Each callback posts to the view, finds the matching task by file key, and
 * then updates its progress, refreshes its row or removes it once it has finished. A shared lock
 * guards task state that is read by the background bulk pause/resume job and written by the
 * state-change handler.
 */
package com.zaltatro.dj.business.mine.download

import rx.Observable
import rx.functions.Func1
import rx.functions.Action1
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.dialog.message.MessageDialog
import app.dj.download.DownloadQueueManager
import app.dj.download.DownloadingTask
import app.dj.download.DownloadingTaskAdapter
import app.dj.network.ThreadSchedulerTransformer
import app.download.local.callback.DownloadCallbackRegistry
import app.framework.api.PageScreen
import app.song.tags.SongDialogBuilder
import app.util.AsyncRunner
import app.util.LogUtils
import app.view.util.setVisible
import com.zaltatro.common.filemanager.downloadengine.entity.FileDownloadState
import com.zaltatro.common.filemanager.entity.FileHolder
import com.zaltatro.common.filemanager.entity.FileHolderPool
import com.zaltatro.common.filemanager.entity.FileHolderType
import com.zaltatro.common.filemanager.entity.KGDownloadingInfo
import com.zaltatro.common.filemanager.service.util.FileServiceUtil
import com.zaltatro.dj.R
import com.zaltatro.dj.main.DJBaseFragment
import com.zaltatro.dj.ui.widget.load.CommonLoadPagerView
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class DownloadManagerFragment : DJBaseFragment(), View.OnClickListener {

    override fun getLayerMode(): Int = 2
    private lateinit var recyclerView: RecyclerView
    private lateinit var loadPagerView: CommonLoadPagerView

    private lateinit var optHeader: View
    private lateinit var ivAllStateImg: ImageView
    private lateinit var tvAllStateText: TextView
    private lateinit var btnAllClear: TextView
    private lateinit var tvCount: TextView
    private lateinit var adapter: DownloadingTaskAdapter

    /**
     * Monitor shared by onStateChanged and the bulk pause/resume job, so the job does not snapshot
     * a task while its info and errorCode are only half updated.
     */
    private val lock = Object()

    /**
     * Callbacks can arrive off the main thread, so each handler posts to the view; if the view is
     * already gone, view is null and the event is dropped.
     */
    private val downloadListener = object : DownloadCallbackRegistry() {
        override fun onProgressChanged(progress: Long, info: KGDownloadingInfo) {
            view?.post {
                // Tasks are matched by filekey, so an event for a file that is not in the list is
                // ignored, and the row position is taken afterwards with indexOf.
                val cur = getAllItems().find { it.initDownLoadInfo.filekey == info.filekey } ?: return@post
                cur.downloadingInfo = info

                adapter.updateProgress(getAllItems().indexOf(cur), info)
            }
        }

        override fun onStateChanged(progress: Long, info: KGDownloadingInfo, errorCode: Int) {
            view?.post {
                val cur = getAllItems().find { it.initDownLoadInfo.filekey == info.filekey } ?: return@post
                synchronized(lock) {
                    cur.downloadingInfo = info
                    cur.errorCode = errorCode
                    val position = getAllItems().indexOf(cur)
                    when (info.stateNow) {
                        // A finished download leaves this screen: its row is removed and the list
                        // is set again, so the count label drops too.
                        FileDownloadState.FILE_DOWNLOAD_STATE_SUCCEEDED -> {
                            adapter.removeItem(position)
                            updateList(adapter.datas)
                        }
                        else -> {
                            adapter.refreshItem(position)
                        }
                    }
                }

                updateOptHeader()
            }
        }

        // Reloads from the adapter's current data rather than from the queue manager, which only
        // refreshes the rows and the count.
        override fun onDeleteFileByHolder(holder: Int, keys: Array<out String>, paths: Array<out String>) {
            view?.post {
                updateList(getAllItems())
            }
        }
    }

    /**
     * Only tasks that have received a downloading info; the pause-all decision looks at these
     * alone.
     */
    fun getInfoItems() = adapter.datas.filter { it.downloadingInfo != null }

    fun getAllItems() = adapter.datas

    /**
     * The placeholder value only starts the chain; map fetches the tasks on whatever scheduler
     * ThreadSchedulerTransformer picks, and the subscriber fills the list and the header.
     */
    fun loadDownloadList() {
        Observable.just("NONE")
            .map(Func1<String, List<DownloadingTask>> { DownloadQueueManager.getDownloadTasks() })
            .compose(ThreadSchedulerTransformer())
            .subscribe(Action1<List<DownloadingTask>> { list ->
                updateList(list)
                updateOptHeader()
            })

    }

    /**
     * The header is hidden when the list is empty. Otherwise it offers pause-all if any task is
     * downloading or waiting, for example one waiting among three, and start-all if none is.
     */
    private fun updateOptHeader() {
        if (getAllItems().isEmpty()) {
            optHeader.visibility = View.GONE
        } else {
            if (getAllItems().any { it.isDownloadingOrWaiting() }) {
                ivAllStateImg.setImageResource(R.drawable.img_batch_stop)
                tvAllStateText.text = "全部暂停"
            } else {
                ivAllStateImg.setImageResource(R.drawable.img_batch_resume)
                tvAllStateText.text = "全部开始"
            }
            optHeader.visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_all_states, R.id.tv_all_states -> {
                // The loading dialog stays up until the background job posts releaseHelper back to
                // the UI thread.
                showLoadingWithMessage(false, false, getString(R.string.handing_in))
                AsyncRunner.getInstance().executeTask {
                    // Pause all when any task is running, otherwise resume or re-queue each task still listed
                    val pauseAble = synchronized(lock) { getInfoItems() }.run {
                        isNotEmpty() && any { it.isDownloadingOrWaiting() }
                    }
                    if (pauseAble) {
                        FileServiceUtil.stopDownloadByHolder(FileHolderPool.DOWNLOADHOLDER)
                    } else {
                        // Iterates a copy taken under the lock, so callbacks that change the
                        // adapter cannot disturb the loop. Each task is checked again before use,
                        // so a task removed in the meantime is skipped.
                        synchronized(lock) { getAllItems().toList() }.forEach { task ->
                            if (!synchronized(lock) { getAllItems().contains(task) }) {
                                return@forEach
                            }

                            // A task that already has an info is restarted by its jobID. A task
                            // without one is queued anew under downloadHolder.
                            if (task.hasInfo()) {
                                val info = task.downloadingInfo!!
                                FileServiceUtil.startDownload(info.jobID)
                            } else {
                                FileServiceUtil.addDownloadFile(task.kgFile, downloadHolder, true, 0)
                            }
                        }
                    }
                    activity?.runOnUiThread {
                        releaseHelper()
                    }
                }

            }
            R.id.btn_all_clear -> {
                val dialogBuilder = SongDialogBuilder(activity)
                    .setTitleText("提示")
                    .setMessage("是否清空该列表？")
                    .setPositiveText("清空")
                // On confirmation, removal runs on the io scheduler and the UI is reset on the
                // main thread.
                dialogBuilder.setConfirmListener(object : SongDialogBuilder.ConfirmListener {
                    override fun onConfirm(dialog: MessageDialog?) {
                        showLoading()
                        Observable.just<Any?>(null)
                            .doOnNext {
                                // Iterates a copy of the adapter data, and each removal is keyed
                                // by the task's initial download info.
                                getAllItems().toList().forEach {
                                    DownloadQueueManager.removeDownload(it.initDownLoadInfo, downloadHolder)
                                }
                            }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                // Observers are detached from the old tasks before the list is
                                // replaced with an empty one.
                                getAllItems().forEach { it.clearObservers() }
                                updateList(listOf())
                                updateOptHeader()
                                releaseHelper()
                            }, { e: Throwable ->
                                e.printStackTrace()
                                LogUtils.handleException(e)
                            })
                    }
                })
                dialogBuilder.build().show()
            }

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.djmusic_mine_download_manager_fragment, container, false)
    }

    /**
     * Unregistering here stops callbacks from reaching a fragment whose views and adapter no
     * longer match the screen.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        downloadListener.unregisterCallbacks()
    }

    override fun onViewCreated(parent: View, savedInstanceState: Bundle?) {
        super.onViewCreated(parent, savedInstanceState)
        bindViews(parent)
        initRecyclerView(parent)
        loadDownloadList()
        downloadListener.registerCallbacks(true)
    }

    override fun setupTitleBar(screen: PageScreen) {
        super.setupTitleBar(screen)
        screen.title.setTitle("正在下载")
    }

    /**
     * Each lookup uses !!, so a layout missing any of these ids fails at once. Every click is
     * routed to onClick.
     */
    fun bindViews(parent: View) {
        optHeader = parent.findViewById<View>(R.id.layout_header_opt_bar)!!
        btnAllClear = optHeader.findViewById<TextView>(R.id.btn_all_clear)!!
        tvAllStateText = optHeader.findViewById<TextView>(R.id.tv_all_states)!!
        ivAllStateImg = optHeader.findViewById<ImageView>(R.id.iv_all_states)!!
        tvCount = optHeader.findViewById<TextView>(R.id.tv_download_count)!!
        tvAllStateText.setOnClickListener(this)
        ivAllStateImg.setOnClickListener(this)
        btnAllClear.setOnClickListener(this)
    }

    fun initRecyclerView(parent: View) {
        recyclerView = parent.findViewById<RecyclerView>(R.id.recycler_view)!!
        loadPagerView = parent.findViewById<CommonLoadPagerView>(R.id.layout_pager)!!
        // The adapter starts empty, and the observer registered below drives the empty view from
        // its item count.
        adapter = DownloadingTaskAdapter(this, listOf())
        recyclerView.setAdapter(adapter)
        adapter.registerAdapterDataObserver(object :RecyclerView.AdapterDataObserver(){
            override fun onChanged() {
                refreshEmptyState()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                refreshEmptyState()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                refreshEmptyState()
            }

            // Runs on full data changes, insertions and removals, showing the empty pager and
            // hiding the header whenever the adapter has no items.
            private fun refreshEmptyState() {
                if (adapter.itemCount == 0) {
                    loadPagerView.showEmpty()
                    optHeader.setVisible(false)
                } else {
                    optHeader.setVisible(true)
                    loadPagerView.close()
                }
            }
        })

    }

    /**
     * The count label shows the size of the list passed in, not the number of tasks with info, and
     * the whole data set is redrawn.
     */
    fun updateList(downloadList: List<DownloadingTask>) {
        tvCount.text = downloadList.size.toString()
        adapter.setData(downloadList)
        adapter.notifyDataSetChanged()
    }

    companion object {
        /**
         * One holder shared by every instance, used both to re-queue tasks and to remove them from
         * the download queue.
         */
        val downloadHolder = FileHolder(FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.type, FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.name)
    }
}
