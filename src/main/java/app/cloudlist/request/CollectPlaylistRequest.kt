/*
 * Creates a cloud playlist with the given name through addList, passing this type's totalVersion;
 * PlaylistCollectBase.collectPlaylist then applies the response to the local cache.
 */
package app.cloudlist.request

import app.dj.network.api.ApiFactory
import app.playlist.request.CreatePlaylistRequest
import app.playlist.response.PlaylistDetailResponse
import f.j.d.net.bean.DataHttpInfo
import rx.Observable

object CollectPlaylistRequest: PlaylistCollectBase(1) {

    /**
     * 请求添加歌单
     */
    override fun getObserver(name: String):
            Observable<DataHttpInfo<PlaylistDetailResponse>> {
        return ApiFactory.getCollectListApi().addList(CreatePlaylistRequest.create(
                name, false, vars.totalVersion))
    }

}
