/*
 * Builds the request that adds songs to one cloud playlist: the playlist's listid, list_ver and
 * type plus the songs form an UploadRequest, sent through the collect-list API's addFile.
 */
package app.cloudlist.request

import com.zaltatro.android.common.entity.KGSong
import com.zaltatro.dj.business.cloudlist.bean.DJCloudPlaylist
import app.dj.network.api.ApiFactory
import app.playlist.request.UploadRequest
import app.playlist.response.UpdateResponse
import f.j.d.net.bean.DataHttpInfo
import rx.Observable

/**
 * 歌曲上传请求。
 */
object AddSongsToPlaylistRequest: MultiPlaylistAddBase(1) {

    override fun buildRequest(kgSongs: List<KGSong>, playList: DJCloudPlaylist): Observable<DataHttpInfo<UpdateResponse>> {
        val req = UploadRequest.ofSongs(playList.listid, playList.list_ver, playList.type, kgSongs)
        return ApiFactory.getCollectListApi().addFile(req)
    }
}
