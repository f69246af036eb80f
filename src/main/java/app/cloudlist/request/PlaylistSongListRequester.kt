/*
 * Fetches one page of songs for a type-zero cloud playlist: it looks the playlist up in
 * CloudPlayListManager to get its type, calls the cloud-list getAllFiles endpoint and wraps the
 * outcome in SongListPageResult. SongListRequester.loadSongLists reaches it through requestPage
 * for each page.
 */
package app.cloudlist.request

import android.util.Log
import app.dj.network.api.ApiFactory
import com.zaltatro.dj.business.cloudlist.collect.CloudPlayListManager
import rx.Observable

/**
 * 歌单歌曲请求器，可以根据歌单id和类型拉取歌单中的歌曲列表
 */
class PlaylistSongListRequester : SongListRequester(0) {
    override fun fetchPage(
        listId: Long,
        page: Int,
        pageSize: Int
    ): Observable<SongListPageResult> {

        // Only type-zero playlists are searched, and !! throws when listId is not among them,
        // before any request is made, so the caller must pass a playlist the manager already
        // holds.
        val djCloudPlaylist = CloudPlayListManager.instance.getTypeZeroPlaylists().find {
            it.listid == listId
        }!!

        val requestMap = CollectRequestParams.playlistSongParams(
            listId, djCloudPlaylist.type, page, pageSize
        )

        val observable = ApiFactory.getCloudListApi().getAllFiles(requestMap)
        // Success records total from the response's count; a bad status or a thrown error becomes
        // a failed result for that page, so this observable does not error for request failures.
        return observable.map { response ->
            if (response.isStatusSuccess) {
                SongListPageResult(
                    page,
                    true,
                    total = response.data.count,
                    info = response.data
                )
            } else {
                SongListPageResult(page, false, errorCode = response.mErrorCode)
            }
        }.onErrorReturn { throwable ->
            SongListPageResult(page, false, exception = throwable)
        }.doOnNext { result ->
            if (!result.isSuccess) {
                Log.e("jdoe", "获取歌单：page=${result.page}, errorCode=${result.errorCode}, exception=${Log.getStackTraceString(result.exception)}")
            }
        }
    }

    companion object {

        @JvmField
        val instance: PlaylistSongListRequester = PlaylistSongListRequester()
    }

}
