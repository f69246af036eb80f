/*
 * Removes songs from a playlist by file id, sending delete parameters to the cloud-list
 * deleteSongs endpoint as the getObserver hook of SongAddBase.
 */
package app.cloudlist.request

import app.dj.network.api.ApiFactory
import app.playlist.response.UpdateResponse
import com.zaltatro.dj.business.cloudlist.bean.DJCloudPlaylist
import f.j.d.net.bean.DataHttpInfo
import rx.Observable

/**
 * 从歌单中移除歌曲的接口
 */
class MoveSongsRequest : SongAddBase(0) {

    override fun getObserver(
        fileIds: List<Long>,
        playList: DJCloudPlaylist
    ): Observable<DataHttpInfo<UpdateResponse>> {
        // The playlist's own list_ver and type go out as they are on the passed DJCloudPlaylist,
        // so its list_ver should be the one the caller currently holds.
        val requestMap = CollectRequestParams.deleteSongsParams(fileIds,playList.listid,playList.list_ver,playList.type)
        return ApiFactory.getCloudListApi().deleteSongs(requestMap)
    }

    companion object {

        @JvmField
        val instance: MoveSongsRequest = MoveSongsRequest()
    }
}
