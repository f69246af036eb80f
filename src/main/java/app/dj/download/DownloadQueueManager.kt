/*
 * Wraps the file service and file database for the download holder type. getDownloadTasks reads
 * the stored download records, drops those in state 1, and joins the rest by fileID with their
 * file rows and with the live queue entries. resumeDownloads walks those tasks to restart stopped
 * or failed jobs and to enqueue tasks that have no queue entry. Records with no file row are
 * dropped, and when reporting is enabled each one is logged and shown as a toast.
 */
package app.dj.download

import com.zaltatro.common.base.KGCommonApplication
import com.zaltatro.common.filemanager.downloadengine.entity.FileDownloadState
import com.zaltatro.common.filemanager.entity.FileHolder
import com.zaltatro.common.filemanager.entity.FileHolderPool
import com.zaltatro.common.filemanager.entity.FileHolderType
import com.zaltatro.common.filemanager.entity.KGDownloadingInfo
import com.zaltatro.common.filemanager.entity.KGFileDownloadInfo
import com.zaltatro.common.filemanager.service.util.FileServiceUtil
import com.zaltatro.dj.business.mine.download.DownloadManagerFragment
import app.util.LogUtils
import app.util.ToastUtils

/**
 * 下载队列管理器
 */
object DownloadQueueManager {
    /**
     * Type id used by every database query and queue lookup here.
     */
    val holderType = FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.type

    /**
     * 获取下载队列中的下载信息
     */
    fun getDownloadingInfos(): List<KGFileDownloadInfo> {
        return FileServiceUtil.getDownloadingInfoInQueueByHolder(holderType).orEmpty()
    }

    /**
     * 获取下载状态不为 1 且能找到对应 KGFile 的下载信息
     */
    fun getPendingDownloads(): List<KGFileDownloadInfo> {
        val infos = FileDaoUtils.queryDb().getDownloadInfos(holderType)
        // Records in state 1 are skipped. The rest are matched against file rows fetched in one
        // batch by id.
        val downloadingLists = infos.filter { it.downloadState != 1 }
        val allKgFiles = FileDaoUtils.queryDb()
            .getFilesByIds(downloadingLists.map { it.fileID }.toLongArray())
        return downloadingLists.filter { info ->
            if (!allKgFiles.any { it.fileid == info.fileID }) {
                if (LogUtils.isReportEnabled()) {
                    LogUtils.error("找不到KGFile, fileID=" + info.fileID + ", fileId=" + info.fileID)
                    ToastUtils.postShortText(
                        KGCommonApplication.getContext(),
                        "有异常，看日志"
                    )
                }
            }
            // An info is kept only if a fetched file has its fileID. With 3 infos and files for 2
            // of them, 2 are returned, and the third is reported when reporting is on.
            allKgFiles.any { it.fileid == info.fileID }
        }

    }

    /**
     * 返回 downloading tasks
     */
    fun getDownloadTasks(): List<DownloadingTask> {
        // Same state filter and batch file lookup as getPendingDownloads, but the records come
        // from getDownloadInfoList.
        val infos = FileDaoUtils.queryDb().getDownloadInfoList(holderType)
            .filter { it.downloadState != 1 }
        val allKgFiles = FileDaoUtils.queryDb()
            .getFilesByIds(infos.map { it.fileID }.toLongArray())
        // 队列中的下载信息，按 fileID 关联到对应的任务
        val downloadInfos = FileServiceUtil.getDownloadingInfoInQueueByHolder(holderType).orEmpty()

        return infos.mapNotNull { info ->
            val kgFile = allKgFiles.firstOrNull { it.fileid == info.fileID }
            if (kgFile == null) {
                if (LogUtils.isReportEnabled()) {
                    LogUtils.error("找不到KGFile, fileID=" + info.fileID + ", fileId=" + info.fileID)
                    ToastUtils.postShortText(
                        KGCommonApplication.getContext(),
                        "有异常，看日志"
                    )
                }
                return@mapNotNull null
            }
            DownloadingTask(kgFile, info).apply {
                // This is null when the queue has no entry for this fileID, and resumeDownloads
                // treats that as not yet queued.
                val stateInfo = downloadInfos.firstOrNull { it.fileID == info.fileID }
                downloadingInfo = stateInfo
            }
        }
    }

    /**
     * 继续所有暂停/失败的下载
     */
    fun resumeDownloads() {
        getDownloadTasks().forEach { item ->
            val downloadInfo = item.downloadingInfo
            // A task without a queue entry is added to the queue with its file, not restarted by
            // job id.
            if (downloadInfo != null) {
                // Downloading and waiting jobs are left alone. Stopped and failed jobs restart by
                // jobID, and other states are ignored.
                when (downloadInfo.stateNow) {
                    FileDownloadState.FILE_DOWNLOAD_STATE_DOWNLOADING,
                    FileDownloadState.FILE_DOWNLOAD_STATE_WAITING -> {
                        //已经开始下载了, 就不用处理
                    }

                    FileDownloadState.FILE_DOWNLOAD_STATE_STOP -> {
                        FileServiceUtil.startDownload(downloadInfo.jobID)
                    }

                    FileDownloadState.FILE_DOWNLOAD_STATE_FAILED -> {
                        FileServiceUtil.startDownload(downloadInfo.jobID)
                    }

                    else -> {}
                }
            } else {
                //downloading info不存在, 说明还没有添加到下载队列中, 添加到队列
                FileServiceUtil.addDownloadFile(
                    item.kgFile,
                    DownloadManagerFragment.downloadHolder,
                    true, 0
                )
            }
        }
    }

    /**
     * 暂停所有下载
     */
    fun stopAllDownloads() {
        // Acts on FileHolderPool.DOWNLOADHOLDER rather than on the holderType id used by the
        // lookups.
        FileServiceUtil.stopDownloadByHolder(FileHolderPool.DOWNLOADHOLDER)
    }

    /**
     * 移除下载
     */
    fun removeDownload(info: KGFileDownloadInfo, fileHolder: FileHolder) {
        // Only a KGDownloadingInfo has a job to delete, but the file-holder link is removed for
        // every info.
        if (info is KGDownloadingInfo) {
            FileServiceUtil.deleteDownload(info.jobID)
        }
        FileServiceUtil.deleteFileHolderByIDAndHolder(info.getFileID(), fileHolder, true)
    }

    /**
     * Null lists from the file service become empty, so the lookups above need no null checks.
     */
    fun <T> List<T>?.orEmpty(): List<T> = this ?: emptyList()

    /**
     * 根据错误码获取下载失败提示
     */
    fun getDownloadFailMessage(errorCode: Int): String {
        // Codes 18 and 120 share one message, as do 19 and 121. Any other code gets the generic
        // text.
        return when (errorCode) {
            18, 120 -> "音乐包份额不足"
            19, 121 -> "无版权歌曲"
            else -> "下载失败"
        }
    }

}
