/*
 * Supplies the one-playlist add call that MultiPlaylistAddBase fans out over several playlists: it
 * builds the add-songs parameters and posts them through the cloud-list addSong endpoint.
 */
package app.cloudlist.request

import com.zaltatro.android.common.entity.KGSong
import com.zaltatro.dj.business.cloudlist.bean.DJCloudPlaylist
import app.dj.network.api.ApiFactory
import app.playlist.response.UpdateResponse
import f.j.d.net.bean.DataHttpInfo
import rx.Observable

/**
 * 添加音频到歌单的请求类
 */
class AddSongsRequest : MultiPlaylistAddBase(0) {

    override fun buildRequest(
        kgSongs: List<KGSong>,
        playList: DJCloudPlaylist
    ): Observable<DataHttpInfo<UpdateResponse>> {
        // The version sent comes from vars.totalVersion, not from the playlist, unlike
        // MoveSongsRequest, which passes the playlist's own list_ver.
        val requestMap =
            CollectRequestParams.addSongsParams(kgSongs, playList.listid, vars.totalVersion)
        return ApiFactory.getCloudListApi().addSong(requestMap)
    }

    companion object {

        @JvmField
        val instance: AddSongsRequest = AddSongsRequest()
    }
}
