package app.cloudlist.request

import app.dj.network.api.ApiFactory
import com.zaltatro.dj.data.response.ModifyPlaylistResp
import f.j.d.net.bean.DataHttpInfo
import rx.Observable

/**
 * Renames a collected (type 1) playlist through the collect list service; RenamePlaylistRequest does it for the
 * user's own (type 0) lists.
 */
object PlaylistRenameRequest : ModifyPlaylistBase(1) {

    override fun getObserver(listId: Long, name: String): Observable<DataHttpInfo<ModifyPlaylistResp>> {
        return ApiFactory.getCollectListApi().modifyList(CollectRequestParams.renameParams(name, listId))
    }
}
