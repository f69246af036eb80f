/*
 * Sends a playlist change and mirrors the server's answer locally. Subclasses supply the request
 * in getObserver. modifyPlaylist adds a side effect on each successful response: it copies name,
 * intro and status into the cached playlist, then advances the cached total version. The response
 * itself passes through unchanged, and nothing runs until the caller subscribes.
 */
package app.cloudlist.request

import com.zaltatro.common.base.KGCommonApplication
import com.zaltatro.dj.data.response.ModifyPlaylistResp
import app.util.LogUtils
import app.util.ToastUtils
import f.j.d.net.bean.DataHttpInfo
import rx.Observable

abstract class ModifyPlaylistBase(listId:Int):CloudListBase(listId){

    abstract fun getObserver(listId: Long, name:String):
            Observable<DataHttpInfo<ModifyPlaylistResp>>

    fun modifyPlaylist(listId: Long, name:String):
            Observable<DataHttpInfo<ModifyPlaylistResp>> {

        return getObserver(listId, name).doOnNext{ ret ->
            ret.takeIf { it.isStatusSuccess }?.also {
                // 更新本地rom缓存
                cache.apply {
                    val playlists = loadPlaylists()
                    // The lambda's listId is the Long parameter, which shadows the base class's
                    // Int list id, so playlists are matched by server playlist id; the cache is
                    // saved only when a match is found.
                    playlists.find { it.listid == listId }?.apply {
                        this.name = ret.data.playlistInfo.name
                        intro = ret.data.playlistInfo.intro
                        status = ret.data.playlistInfo.status
                        savePlaylists(playlists)
                    }?: run {
                        if(LogUtils.toastEnabled){
                            ToastUtils.postShortText(KGCommonApplication.getContext(), "修改歌单更新缓存异常！！")
                            LogUtils.logException(Exception("异常定位点"))
                        }
                    }
                }

                // 更新list版本号
                updateVersion(totalVer = ret.data.totalVer,
                        preTotalVer = ret.data.preTotalVer)
            }
        }
    }
}
