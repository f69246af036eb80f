/*
 * Adds songs to a cloud playlist through a subclass's getObserver. For each successful response,
 * it updates the cached playlist, the version list and the caller's own playlist object.
 */
package app.cloudlist.request

import com.zaltatro.dj.business.cloudlist.bean.DJCloudPlaylist
import com.zaltatro.dj.business.cloudlist.collect.CloudPlayListManager
import com.zaltatro.dj.business.cloudlist.collect.KgProtocols
import com.zaltatro.dj.net.basebean.IHttpInfo
import app.playlist.response.UpdateResponse
import rx.Observable

abstract class SongAddBase(listId: Int) : CloudListBase(listId) {

    abstract fun getObserver(kgSong: List<Long>, playlist: DJCloudPlaylist)
        : Observable<out IHttpInfo<UpdateResponse>>

    fun addSongs(kgSongs: List<Long>, playList: DJCloudPlaylist)
        : Observable<out IHttpInfo<UpdateResponse>> {
        return getObserver(kgSongs, playList).doOnNext {
            if (it.isStatusSuccess){
                // 更新歌单表
                applyOptResults(listOf(it.data))

                // 更新列表版本
                CloudPlayListManager.getInstance().getPlaylistsByType(KgProtocols.listId).let {
                    // Merges all playlists of the KgProtocols.listId type into the cached version
                    // list; the total version is left as it is.
                    updateVersion(list = it)
                }

                // 同步传入歌单的版本号和歌曲数
                if (playList.list_ver == it.data.preListVer) {
                    playList.list_ver = it.data.listVer
                    playList.count = it.data.count
                }
            }
        }
    }
}
