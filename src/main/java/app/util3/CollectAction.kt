/*
 * Handles the response of a collect request. On a success status it posts a playlist envelope
 * built from the returned playlist, shows a success message, reports true and sends the collect
 * statistic. Any other status reports false and shows a failure message.
 */
package app.util3

import f.j.d.net.bean.DataHttpInfo
import app.playlist.model.PlaylistEnvelope
import app.playlist.response.PlaylistDetailResponse
import com.zaltatro.android.common.entity.Playlist
import com.zaltatro.dj.statistics.tasks.BIFavTask
import de.greenrobot.event.EventBus
import rx.functions.Action1

class CollectAction(
    private val callback: ((Boolean) -> Unit)?,
    private val playList: Playlist,
    private val source: String
) : Action1<DataHttpInfo<PlaylistDetailResponse>> {
    override fun call(response: DataHttpInfo<PlaylistDetailResponse>) {
        if (response.isStatusSuccess) {
            EventBus.getDefault().post(PlaylistEnvelope.ofPlaylist(response.data!!.playlist))
            showToast("收藏成功")
            callback?.invoke(true)
            BIFavTask.sendCollect(playList, source)
        } else {
            callback?.invoke(false)
            showToast("收藏失败")
        }
    }
}
