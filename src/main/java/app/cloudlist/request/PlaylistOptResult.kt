/*
 * Outcome of one song update paired with the DJCloudPlaylist it targeted, so results for several
 * playlists can be told apart.
 */
package app.cloudlist.request

import com.zaltatro.dj.business.cloudlist.bean.DJCloudPlaylist
import app.playlist.response.UpdateResponse

class PlaylistOptResult(val targetList: DJCloudPlaylist,
                        success: Boolean = false,
                        data: UpdateResponse? = null,
                        exception: Throwable? = null,
                        errorCode: Int = 0)
    : OptResult<UpdateResponse>(success, data, exception, errorCode){
}
