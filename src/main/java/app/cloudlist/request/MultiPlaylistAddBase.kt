/*
 * Adds the same songs to several cloud playlists at once. addToPlaylists starts one addToPlaylist
 * request per playlist, each built by the subclass's buildRequest, and zips them into one list of
 * PlaylistOptResult. Failures on single playlists become failed results instead of errors, so the
 * zip can still emit. After it emits, the successful updates are applied, versions refreshed from
 * the manager's playlists, a playlist event posted, and the passed playlist objects patched with
 * new versions and counts.
 */
package app.cloudlist.request

import com.zaltatro.android.common.entity.KGSong
import com.zaltatro.dj.business.cloudlist.bean.DJCloudPlaylist
import com.zaltatro.dj.business.cloudlist.collect.CloudPlayListManager
import app.playlist.model.PlaylistEnvelope
import app.playlist.response.UpdateResponse
import f.j.d.net.bean.DataHttpInfo
import app.util.LogUtils
import de.greenrobot.event.EventBus
import android.util.Log
import rx.Observable

abstract class MultiPlaylistAddBase(apiVersion: Int) : CloudListBase(apiVersion) {


    fun addToPlaylists(kgSongs: List<KGSong>, playlists: List<DJCloudPlaylist>): Observable<List<PlaylistOptResult>> {
        val map = playlists.map { addToPlaylist(kgSongs, it) }
        // Each inner request turns errors into a failed PlaylistOptResult, so zip emits one list with
        // one result per playlist, in input order.
        val observable = Observable.zip(map) {
            it.map { (it as PlaylistOptResult) }
        }
        return observable.doOnNext {
            // data!! requires a successful response to carry data; a success with null data throws
            // here and the stream goes to the doOnError path.
            val successEntity = it.filter { it.isSuccess }
                .map { it.data!! }

            applyOptResults(successEntity)

            updateVersion(
                list = CloudPlayListManager.instance.getPlaylistsByType(listId)
            )
            EventBus.getDefault().post(PlaylistEnvelope.ofPlaylists(playlists))
            for (updateEntity in successEntity) {
                val cloudPlayList = playlists.find { it.listid == updateEntity.listId }
                if (cloudPlayList != null) {
                    // The new list_ver is taken only when the local copy still equals the server's
                    // preListVer, e.g. local 5, pre 5, new 6 gives 6, while local 7 stays 7; count
                    // is copied either way.
                    if (cloudPlayList.list_ver == updateEntity.preListVer) {
                        cloudPlayList.list_ver = updateEntity.listVer
                    }
                    cloudPlayList.count = updateEntity.count
                }
            }
        }.doOnError {
            // Request failures were already turned into results, so this path is reached by errors
            // raised in the zip function or the doOnNext block above; it logs them and rethrows
            // them wrapped.
            LogUtils.printException(it)
            throw RuntimeException("添加歌曲到多个歌单过程失败", it)
        }
    }


    /**
     * 将歌曲加入到一个歌单中
     */
    fun addToPlaylist(
        kgSongs: List<KGSong>,
        playlist: DJCloudPlaylist
    ): Observable<PlaylistOptResult> {
        // buildRequest runs right away, not on subscription, so an exception thrown while building
        // escapes addToPlaylist directly instead of becoming a failed result.
        val call = buildRequest(kgSongs, playlist)

        // A non-success status keeps the server error code, and transport or parsing errors are
        // kept as the exception by onErrorReturn, so this observable does not error for request
        // failures.
        return call.map { response ->
            if (response.isStatusSuccess()) {
                PlaylistOptResult(playlist, true, response.data)
            } else {
                PlaylistOptResult(playlist, false, errorCode = response.mErrorCode)
            }
        }.onErrorReturn { throwable ->
            PlaylistOptResult(playlist, false, exception = throwable)
        }.doOnNext { result ->
            if (!result.isSuccess) {
                Log.e("jdoe", "添加到歌单失败：songName=${result.targetList.name}, errorCode=${result.errorCode}, exception=${Log.getStackTraceString(result.exception)}")
            }
        }
    }

    /**
     * 构建把歌曲加入指定歌单的请求
     */
    abstract fun buildRequest(
        kgSongs: List<KGSong>,
        playList: DJCloudPlaylist
    ): Observable<DataHttpInfo<UpdateResponse>>
}
