/*
 * Wraps collect-list API calls for the CloudListDefault base and attaches side effects that keep
 * its cache and version in step with successful responses. Creating a playlist puts the returned
 * playlist at the front of the list known for listId, unless its global_collection_id is already
 * there. Deleting removes matching listid entries, and fetching saves the response's version data.
 * Create and delete requests carry vars.totalVersion and pass the server's new and previous total
 * versions to updateVersion. These doOnNext effects run only when the returned Observable is
 * subscribed.
 */
package com.zaltatro.dj.business.cloudlist.collect

import rx.Observable
import rx.functions.Action1
import app.cloudlist.request.CloudListDefault
import f.j.d.net.bean.DataHttpInfo
import app.dj.network.api.ApiFactory
import app.playlist.request.CreatePlaylistRequest
import app.playlist.request.DeletePlaylistRequest
import app.playlist.response.PlaylistDetailResponse
import app.playlist.response.PlaylistListResponse
import app.util3.UserSession
import com.zaltatro.dj.business.cloudlist.bean.DJCloudPlaylist
import java.util.HashMap

object DJOthersProtocol : CloudListDefault() {

    fun createSpecialList(
        name: String,
        createGid: String
    ): Observable<DataHttpInfo<PlaylistDetailResponse>> {
        val observable = ApiFactory.getCollectListApi().addListFromMap(CreatePlaylistRequest.toMap(
            name, vars.totalVersion, createGid
        ))
            .doOnNext(CreateCallback)
        return observable
    }

    fun fetchCollections(): Observable<DataHttpInfo<PlaylistListResponse>> {
        // userid and token are read when fetchCollections is called, not at subscription time.
        val params = HashMap<String, Any?>()
        params["userid"] = UserSession.getUserId()
        params["token"] = UserSession.getToken()
        val observable = ApiFactory.getCollectListApi().getVersion(params)
            .doOnNext(FetchCollectionsCallback)
        return observable
    }

    fun deleteSongList(globalCollectionId: Long, type: Int): Observable<DataHttpInfo<PlaylistDetailResponse>> {
        val request = DeletePlaylistRequest.create(globalCollectionId, type, vars.totalVersion)
        val observable = ApiFactory.getCollectListApi().deleteList(request)
            .doOnNext(object : Action1<DataHttpInfo<PlaylistDetailResponse>> {
                override fun call(ret: DataHttpInfo<PlaylistDetailResponse>) {
                    if (ret.isStatusSuccess) {
                        val items = cache.loadPlaylists().toMutableList()
                        // Removes every cached entry with that listid, duplicates included; if
                        // none match, the list is saved unchanged.
                        items.removeAll { it.listid == globalCollectionId }
                        cache.savePlaylists(items)
                        updateVersion(ret.data.totalVer, ret.data.preTotalVer)
                    }
                }
            })
        return observable
    }

    object CreateCallback : Action1<DataHttpInfo<PlaylistDetailResponse>> {
        override fun call(response: DataHttpInfo<PlaylistDetailResponse>?) {
            if (response == null || !response.isStatusSuccess) {
                return
            }
            val items: MutableList<DJCloudPlaylist> =
                CloudPlayListManager.getInstance().getPlaylistsByType(listId).toMutableList()
            val target = response.data.playlist
            // Already known locally: nothing to add
            for (item in items) {
                if (target.global_collection_id == item.global_collection_id) {
                    return
                }
            }
            // Tagged with this protocol's listId and stored at index 0, so the newest playlist
            // comes first.
            target.platform = listId
            items.add(0, target)
            cache.savePlaylists(items)
            // Only the newly created playlist is passed on as changed.
            updateVersion(response.data.totalVer, response.data.preTotalVer, listOf(target))
        }
    }

    object FetchCollectionsCallback : Action1<DataHttpInfo<PlaylistListResponse>> {
        override fun call(result: DataHttpInfo<PlaylistListResponse>) {
            if (result.isStatusSuccess) {
                val response = result.data
                // Failed responses leave the saved version untouched.
                cache.saveVersion(response)
            }
        }
    }
}
