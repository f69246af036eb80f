/*
 * Binds DownloadingTask rows in a RecyclerView; each row shows sizes, a progress bar, either a
 * speed or a status text, a name and a delete button. Row clicks read the task from the row's tag
 * and stop, resume or enqueue its download through FileServiceUtil, depending on its state.
 * updateProgress sends a KGDownloadingInfo payload so only bindTask reruns, while a full bind also
 * sets the name and the delete dialog. Deleting removes the download, drops the task from datas
 * and clears all observers of the task's LiveData.
 */
package app.dj.download

import android.support.v4.app.Fragment
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import app.dialog.message.MessageDialog
import app.dialog2.ExtendedOptionListener
import app.dialog2.OptionItem
import app.ui.recycler.CommonAdapter
import app.ui.recycler.CommonViewHolder
import app.util.LogUtils
import com.zaltatro.common.filemanager.downloadengine.entity.FileDownloadState
import com.zaltatro.common.filemanager.entity.KGDownloadingInfo
import com.zaltatro.common.filemanager.service.util.FileServiceUtil
import com.zaltatro.dj.R
import com.zaltatro.dj.business.mine.download.DownloadManagerFragment
import kotlin.math.roundToInt

class DownloadingTaskAdapter(private val mFragment: Fragment, list : List<DownloadingTask>)
    : CommonAdapter<DownloadingTask>(R.layout.item_download_task,list){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)
        // The listener is set once per holder, and it reads the task from the tag that bindTask
        // stores, so it follows the row as the holder is recycled.
        setupItemClick(holder)
        return holder
    }

    private fun setupItemClick(holder: CommonViewHolder) {
        holder.setItemClickListener {
            val task = holder.itemView.getTag(R.id.task) as? DownloadingTask
            if (task != null) {
                val info = task.downloadingInfo
                if (info != null) {
                    when (info.stateNow) {
                        // Waiting or downloading stops the download, and stopped or failed starts
                        // it again; other states, such as MOCK_WAITING, do nothing on click.
                        FileDownloadState.FILE_DOWNLOAD_STATE_DOWNLOADING, FileDownloadState.FILE_DOWNLOAD_STATE_WAITING -> FileServiceUtil.stopDownload(
                            info.jobID
                        )
                        FileDownloadState.FILE_DOWNLOAD_STATE_STOP -> FileServiceUtil.startDownload(info.jobID)
                        FileDownloadState.FILE_DOWNLOAD_STATE_FAILED -> FileServiceUtil.startDownload(info.jobID)
                        else -> {
                        }
                    }
                } else {
                    // There is no progress info yet, so the file is added as a new download.
                    FileServiceUtil.addDownloadFile(task.kgFile, DownloadManagerFragment.downloadHolder, true, 0)
                }
            }
        }
    }



    private fun bindTask(holder: CommonViewHolder, task: DownloadingTask){
        holder.itemView.setTag(R.id.task, task)
        val vError = holder.getView2<TextView>(R.id.tv_download_progress)
        val vSpeed = holder.getView2<TextView>(R.id.tv_download_speed)
        val mProgressBar = holder.getView2<ProgressBar>(R.id.progress_bar)
        val vStart = holder.getView2<TextView>(R.id.start)

        // State comes from liveData.value while the sizes come from downloadingInfo, which can be
        // newer when the info was posted from a background thread.
        val info = task.liveData.value
        val mDownloadSize = task.downloadSize
        vError.setText(formatSize(mDownloadSize) + "/" + formatSize(task.mFileSize))
        if (task.mFileSize == 0L) {
            mProgressBar.setProgress(0)
        } else {
            // Example: 3,000,000 of 6,000,000 bytes gives 1f * 3000000 / 6000000 * 100 = 50. The
            // float factor keeps the division from being integer division, and the zero check
            // above keeps it from dividing by zero.
            val progress = (1f * mDownloadSize / task.mFileSize * 100).roundToInt()
            mProgressBar.setProgress(progress)
        }

        // Speed shows only while downloading; the status text shows in every other case, including
        // when there is no info.
        setVisible(vSpeed, info?.stateNow == FileDownloadState.FILE_DOWNLOAD_STATE_DOWNLOADING)
        setVisible(vStart, info?.stateNow != FileDownloadState.FILE_DOWNLOAD_STATE_DOWNLOADING)

        // A task without info shows the same text as a stopped one.
        if (info == null) {
            vStart.setText("点击开始下载")
            return
        }

        when (info.stateNow) {

            FileDownloadState.FILE_DOWNLOAD_STATE_WAITING, FileDownloadState.FILE_DOWNLOAD_STATE_MOCK_WAITING -> {
                vStart.setText("等待下载")
            }
            FileDownloadState.FILE_DOWNLOAD_STATE_DOWNLOADING -> {
                vSpeed.setText(formatSize(info.speedNow) + "/" + "s")
            }
            FileDownloadState.FILE_DOWNLOAD_STATE_STOP -> {
                vStart.setText("点击开始下载")
            }
            FileDownloadState.FILE_DOWNLOAD_STATE_FAILED -> {
                vStart.setText(DownloadQueueManager.getDownloadFailMessage(task.errorCode))
            }
            FileDownloadState.FILE_DOWNLOAD_STATE_SUCCEEDED -> {
                LogUtils.error("download", "stateNow = SUCCEEDED，下载完成，其实对应ItemView应该消失的")
                vStart.setText("下载完成")
            }
            FileDownloadState.FILE_DOWNLOAD_STATE_NONE -> {
                LogUtils.error("download", "stateNow = NONE，不知什么是什么鬼，出现了再处理")
                setVisible(vStart, false)
            }
            else -> {
                LogUtils.error("download", "stateNow = Null，不应该出现的....")
                setVisible(vStart, false)
            }
        }
    }

    private fun formatSize(l: Long): String {
        // Below 1024000 bytes the size is shown in whole KB, otherwise in megabytes with one
        // decimal: 512000 gives 500KB, 1023999 gives 1000KB and 2097152 gives 2.0M. Negative sizes
        // show as 0KB.
        return if (l < 1024000) {
            "${Math.max(0, (l * 1.0f / 1024).roundToInt())}KB"
        } else {
            String.format("%.1fM", l.toDouble() / 1048576)
        }
    }

    /** Rebinds only the progress of the row at position (the info goes as the payload). */
    fun updateProgress(position: Int, info: KGDownloadingInfo) {
        notifyItemChanged(position, info)
    }

    fun removeItem(position: Int) {
        // datas must be a mutable list; the item is removed before the notify call so that
        // positions match.
        datas.removeAt(position)
        notifyItemRemoved(position)
    }

    fun refreshItem(position: Int) {
        notifyItemChanged(position)
    }

    private fun setVisible(v: View, visible: Boolean) {
        v.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    override fun onBindViewHolder(
        holder: CommonViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        // A bind with no payload, or with a payload of another type, runs the full bind.
        if (payloads.isNullOrEmpty()) {
            onBindViewHolder(holder,position)
            return
        }

        // Only the payload's type is checked; bindTask reads the task's own current values, not
        // the payload.
        if (payloads[0] is KGDownloadingInfo) {
            val task = getItem(position)
            bindTask(holder, task)
        }else{
            onBindViewHolder(holder,position)
        }

    }

    override fun onBindViewHolder(holder: CommonViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val task = this.getItem(position)
        bindTask(holder, task)

        holder.setText2(R.id.name,task.musicName)
        holder.setChildClickListener(R.id.delete,View.OnClickListener {
            MessageDialog.MessageDialogBuilder(mFragment.activity)
                .setTitleText ("提示")
                .setMessage ("删除正在下载的歌曲“${task.musicName}”？")
                .setPositiveText ("删除")
                .setListener( object : ExtendedOptionListener {
                    // The removal runs only here; selecting an option or cancelling does nothing.
                    override fun onDismissed() {
                        DownloadQueueManager.removeDownload(
                            task.initDownLoadInfo,
                            DownloadManagerFragment.downloadHolder
                        )
                        datas.remove(task)
                        // holder.adapterPosition gives the row's current position, which can
                        // differ from the position it was bound at after earlier removals.
                        notifyItemRemoved(holder.adapterPosition)
                        // With no owner given, this removes every observer of the task's LiveData.
                        task.clearObservers()
                    }

                    override fun onOptionSelected(option: OptionItem?) {
                    }

                    override fun onCancel() {
                    }

                }).build().show()
        })
    }



}
