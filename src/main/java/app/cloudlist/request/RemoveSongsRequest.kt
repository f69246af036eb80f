/*
 * Removes songs from a collection-type playlist through the mix-song service. On success it lowers
 * the cached playlist count by the number of ids sent, saves the cache and copies the count onto
 * the caller's playlist, then builds an UpdateResponse so callers get the same response type as
 * the cloud-list delete.
 */
package app.cloudlist.request

import app.dj.network.api.MixSongApi
import app.net.sign.RetrofitHolder
import app.playlist.response.UpdateResponse
import app.playlist.response.UpdateResponse.UpdateItem
import app.util3.UserSession
import com.zaltatro.dj.business.cloudlist.bean.DJCloudPlaylist
import com.zaltatro.dj.net.basebean.IHttpInfo
import f.j.d.net.bean.HttpResponse2 as HttpResult
import rx.Observable

class RemoveSongsRequest : CloudListBase(2) {

    fun removeSongs(
        fileIds: List<Long>,
        playList: DJCloudPlaylist
    ): Observable<IHttpInfo<UpdateResponse>> {
        return RetrofitHolder.getTertiary().createService(MixSongApi::class.java)
            .deleteMixSong(
                mapOf(
                    "userid" to UserSession.getUserId(),
                    "token" to UserSession.getToken(),
                    "songid" to fileIds.joinToString(","),
                    "collection_id" to playList.listid
                )
            ).doOnNext {
                // The count drops by fileIds.size and is not checked against what the server
                // reports, e.g. 3 ids on a cached count of 10 gives 7; nothing changes when the
                // playlist is not in the cache.
                if (it.isStatusSuccess) {
                    // Reads and saves through the companion instance's cache, not this object's,
                    // so every RemoveSongsRequest updates that one cache.
                    val list = instance.cache.loadPlaylists()
                    val find = list.find { it.listid == playList.listid }
                    if (find != null) {
                        find.count -= fileIds.size
                        instance.cache.savePlaylists(list)
                        playList.count = find.count
                    }
                }
            }
            .map {
                val convert = HttpResult<UpdateResponse>()
                convert.mStatus = it.mStatus
                convert.mMsg = it.mMsg
                convert.setError(it.error)
                // Each id is reported with code 1 as both fileId and mixSongId; count is read
                // after doOnNext ran for the same item, so it is the already lowered value.
                convert.data = if (it.isStatusSuccess) {
                    UpdateResponse().apply {
                        totalVer = 0
                        userId = UserSession.getUserId()
                        count = playList.count
                        items = fileIds.map {
                            UpdateItem().apply {
                                code = 1
                                fileId = it
                                mixSongId = it
                            }
                        }
                    }
                } else {
                    null
                }
                convert
            }
    }
    companion object{

        @JvmField
        val instance: RemoveSongsRequest = RemoveSongsRequest()
    }


}
