/*
 * Download task for one song segment that holds its HTTP call so that cancel can stop it and
 * notify the callback.
 */
package app.mixing.segment

import com.zaltatro.dj.business.mixing.model.SongSegment
import okhttp3.Call

class SegmentDownloadTask(
    val song: SongSegment,
    val callback: SegmentCallback?
) {
    private var call: Call? = null
    var isCancelled: Boolean = false
        private set

    // 取消任务
    fun cancel() {
        // Cancelling before setCall still notifies the callback and marks the task cancelled.
        if (call != null) {
            call!!.cancel()
        }
        callback?.onSegmentCancelled(song)
        isCancelled = true
    }

    val featureFileName: String
        // 获取特征文件名
        get() = song.label + "_1_feature.zip"

    fun setCall(call: Call?) {
        this.call = call
    }
}
