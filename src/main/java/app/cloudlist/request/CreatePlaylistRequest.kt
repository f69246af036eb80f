/*
 * Creates a cloud playlist from a name by sending the create-playlist parameters to the cloud-list
 * addList endpoint, supplied as the getObserver hook of PlaylistCollectBase.
 */
package app.cloudlist.request

import app.dj.network.api.ApiFactory
import app.playlist.response.PlaylistDetailResponse
import f.j.d.net.bean.DataHttpInfo
import rx.Observable

class CreatePlaylistRequest : PlaylistCollectBase(0) {


    companion object {
        @JvmField
        val instance: CreatePlaylistRequest = CreatePlaylistRequest()
    }

    override fun getObserver(name: String): Observable<DataHttpInfo<PlaylistDetailResponse>> {
        return ApiFactory.getCloudListApi().addList(CollectRequestParams.createPlaylistParams(name))
    }
}
