/*
 * Tracks one download in the list: the file being downloaded, the download info it started with,
 * and the latest progress info, which is mirrored into a LiveData for observers. The size getters
 * fall back to the starting info or the file's own size until the first progress info is set. The
 * state checks all answer false while no progress info exists. clearObservers detaches observers
 * either for one lifecycle owner or, with no owner, every observer through reflection.
 */
package app.dj.download

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.os.Looper
import android.util.Log
import com.zaltatro.common.filemanager.downloadengine.entity.FileDownloadState
import com.zaltatro.common.filemanager.entity.KGDownloadingInfo
import com.zaltatro.common.filemanager.entity.KGFile
import com.zaltatro.common.filemanager.entity.KGFileDownloadInfo
import java.util.Map

class DownloadingTask(val kgFile: KGFile, val initDownLoadInfo: KGFileDownloadInfo) {

    /**
     * Mirror of downloadingInfo for observers; it is written only through that property's setter.
     */
    val liveData = MutableLiveData<KGDownloadingInfo>()
    var downloadingInfo: KGDownloadingInfo? = null
        set(value) {
            field = value

            // LiveData.setValue may only be called on the main thread, so other threads use
            // postValue. postValue delivers later on the main thread and keeps only the last value
            // posted before delivery, so until then the field is ahead of liveData.value.
            if(Looper.getMainLooper() == Looper.myLooper()){
                liveData.value = value
            }else{
                liveData.postValue(value)
            }
        }
    /**
     * Read by the list adapter to choose the failure message; it stays 0 unless set from outside.
     */
    var errorCode = 0


    val downloadSize: Long
        get() = (downloadingInfo ?: initDownLoadInfo).downloadSize

    val mFileSize : Long
        get() {
            val info = downloadingInfo
            return if (info != null)
                info.fileSize
            else
                kgFile.filesize
        }

    val musicName : String
        get() = kgFile.musicname

    fun hasInfo() : Boolean {
        return downloadingInfo != null
    }

    fun isDownloading() : Boolean {
        return downloadingInfo?.stateNow == FileDownloadState.FILE_DOWNLOAD_STATE_DOWNLOADING
    }

    fun isDownloadingOrWaiting() : Boolean {
        return downloadingInfo?.stateNow == FileDownloadState.FILE_DOWNLOAD_STATE_DOWNLOADING ||
                downloadingInfo?.stateNow == FileDownloadState.FILE_DOWNLOAD_STATE_WAITING
    }

    fun clearObservers(lifecycleOwner: LifecycleOwner? = null)
    {
        if (null == lifecycleOwner)
            liveData.clearLiveData()
        else
            liveData.removeObservers(lifecycleOwner)
    }

    // LiveData offers no way to drop every observer, so its private observer map is read by reflection
    private fun <T> LiveData<T>.clearLiveData() {
        try {
            val field = LiveData::class.java.getDeclaredField("mObservers")
            field.isAccessible = true
            val mObservers = field.get(this)
            val iterator = (mObservers as Iterable<Map.Entry<*, *>>).iterator()
            while (iterator.hasNext()) {
                val observer = iterator.next().key as Observer<T>
                this.removeObserver(observer)
            }
            Log.d(
                "LiveDate",
                "clear success "
            )
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(
                "LiveDate",
                "clearAllObserver: !!!!! clear liveData fail"
            )
        }
    }

}
