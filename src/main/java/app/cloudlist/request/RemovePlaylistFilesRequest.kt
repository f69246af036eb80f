package app.cloudlist.request

import app.dj.network.api.ApiFactory
import app.playlist.request.UploadRequest
import app.playlist.response.UpdateResponse
import com.zaltatro.dj.business.cloudlist.bean.DJCloudPlaylist
import f.j.d.net.bean.DataHttpInfo
import rx.Observable

/**
 * Removes songs (by file id) from a collected (type 1) playlist through the collect list service.
 */
object RemovePlaylistFilesRequest : SongAddBase(1) {

    override fun getObserver(kgSong: List<Long>, playlist: DJCloudPlaylist): Observable<DataHttpInfo<UpdateResponse>> {
        return ApiFactory.getCollectListApi().deleteFile(
            UploadRequest.ofFileIds(playlist.listid, playlist.list_ver, playlist.type, kgSong))
    }
}
