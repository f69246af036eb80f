/*
 * Loads the collection-type "my playlists" from the mix-song service page by page as
 * PagedPlaylistLoader type 2, and reshapes each page into the CloudPlaylistResult type that the
 * other loaders in this package return.
 */
package app.cloudlist.request

import app.cloud.bean.CloudPlaylistResult
import app.net.sign.RetrofitHolder
import app.dj.network.api.MixSongApi
import app.rx.util.sizeOrZero
import app.util3.UserSession
import com.zaltatro.dj.net.basebean.IHttpInfo
import f.j.d.net.bean.HttpResponse2 as HttpResult
import rx.Observable

/**
 * 拉取合集类型的「我的歌单」，并把结果转换为 [CloudPlaylistResult]。
 */
class MySongListHttpRequest : PagedPlaylistLoader(2) {

    override fun buildRequest(page: Int, pageSize: Int): Observable<IHttpInfo<CloudPlaylistResult>> {
        return RetrofitHolder.getTertiary().createService(MixSongApi::class.java)
            .getCollectionList(
                mapOf<String, Any?>(
                    "userid" to UserSession.getUserId(),
                    "token" to UserSession.getToken(),
                    "page" to page,
                    "pagesize" to MySongListRequest.instance.pageSize
                )
            ).map {
                // Copies status and message into a fresh HttpResult so success checks on the
                // converted response give the same answer as on the original.
                val convert = HttpResult<CloudPlaylistResult>()
                convert.mStatus = it.mStatus
                convert.mMsg = it.mMsg
                convert.setError(it.mMsg)
                convert.data = if (it.isStatusSuccess) {
                    CloudPlaylistResult().apply {
                        // This service gives no total version, so 0 is stored; listCount is the
                        // size of this page's data, 0 when data is null.
                        totalVer = 0
                        userId = UserSession.getUserId()
                        listCount = it.data.sizeOrZero()
                        playlists = it.data?.map {
                            it.toDjCloudPlayList()
                        } ?: emptyList()
                    }
                } else {
                    null
                }
                convert
            }
    }

}
