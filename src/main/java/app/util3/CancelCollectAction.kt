/*
 * Handles the response of a cancel-collect request: a success status leads to a success message, a
 * favourite envelope event, callback true and a statistic, and any other status gives callback
 * false and a failure message.
 */
package app.util3

import f.j.d.net.bean.DataHttpInfo
import app.playlist.model.PlaylistEnvelope
import app.playlist.response.PlaylistDetailResponse
import com.zaltatro.android.common.entity.Playlist
import com.zaltatro.dj.statistics.tasks.BIFavTask
import de.greenrobot.event.EventBus
import rx.functions.Action1

class CancelCollectAction(
    private val callback: ((Boolean) -> Unit)?,
    private val playList: Playlist,
    private val source: String
) : Action1<DataHttpInfo<PlaylistDetailResponse>> {
    override fun call(response: DataHttpInfo<PlaylistDetailResponse>) {
        if (response.isStatusSuccess) {
            showToast("取消收藏成功")
            // On success the data must be non-null, because a null here throws before the callback
            // and statistic run.
            EventBus.getDefault().post(PlaylistEnvelope.ofFavourite(response.data!!.playlist))
            callback?.invoke(true)
            BIFavTask.sendCancelCollect(playList, source)
        } else {
            callback?.invoke(false)
            showToast("取消收藏失败")
        }
    }
}
