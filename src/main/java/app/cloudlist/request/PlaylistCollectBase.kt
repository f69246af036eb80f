/*
 * Creates a playlist through a subclass's getObserver and, on each successful response, writes the
 * new playlist into the local cache and version list.
 */
package app.cloudlist.request

import com.zaltatro.dj.business.cloudlist.collect.CloudPlayListManager
import app.playlist.response.PlaylistDetailResponse
import f.j.d.net.bean.DataHttpInfo
import rx.Observable

abstract class PlaylistCollectBase (listId:Int):CloudListBase(listId){

    abstract fun getObserver(name: String)
            :Observable<DataHttpInfo<PlaylistDetailResponse>>

    fun collectPlaylist(name: String):
            Observable<DataHttpInfo<PlaylistDetailResponse>> {

        return getObserver(name).doOnNext {ret ->
            ret?.takeIf { it.isStatusSuccess }?.also {
                // The name is checked against the playlists known before the insert; the new
                // playlist is tagged with this list id and saved at the front of a copy of that
                // list.
                CloudPlayListManager.getInstance().getPlaylistsByType(listId).let {it2 ->
                    // 询问歌单是否已存在
                    var isExist = it2.any { item -> item.name == ret.data.playlist.name}

                    // 更新本地rom缓存
                    var savePlaylists = ArrayList(it2)
                    it.data.playlist.platform = listId
                    savePlaylists.add(0, it.data.playlist)
                    cache.savePlaylists(savePlaylists)

                    // 更新list版本号
                    if (!isExist) {
                        // For a new name the total version advances if preTotalVer matches. For an
                        // existing name, only the per-list entry is merged and a full sync is
                        // requested through postFavSync.
                        updateVersion(it.data.totalVer, it.data.preTotalVer, listOf(it.data.playlist))
                    } else {
                        updateVersion( list = listOf(it.data.playlist))

                        // 提示一下，获取全部的数据去
                        CloudPlayListManager.getInstance().postFavSync()
                    }
                }
            }
        }
    }

}
