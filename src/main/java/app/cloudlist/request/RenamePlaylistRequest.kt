/*
 * Renames a cloud playlist by sending the new name and list id to the cloud-list modifyList
 * endpoint, supplied as the getObserver hook of ModifyPlaylistBase.
 */
package app.cloudlist.request

import app.dj.network.api.ApiFactory
import com.zaltatro.dj.data.response.ModifyPlaylistResp
import f.j.d.net.bean.DataHttpInfo
import rx.Observable

class RenamePlaylistRequest : ModifyPlaylistBase(0) {

    override fun getObserver(listId: Long, name: String): Observable<DataHttpInfo<ModifyPlaylistResp>> {
        return ApiFactory.getCloudListApi().modifyList(CollectRequestParams.renameParams(name, listId))
    }

    companion object {
        @JvmField
        val instance: RenamePlaylistRequest = RenamePlaylistRequest()
    }
}
