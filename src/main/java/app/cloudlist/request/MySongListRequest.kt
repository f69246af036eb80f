/*
 * Loads the user's cloud playlists page by page. The class instance loads type 0 from the
 * cloud-list getAllLists endpoint, while the companion object is itself a type-1 loader that reads
 * the collect-list API with type 2 in its parameters.
 */
package app.cloudlist.request

import app.cloud.bean.CloudPlaylistResult
import app.dj.network.api.ApiFactory
import app.util3.UserSession
import f.j.d.net.bean.DataHttpInfo
import rx.Observable

/**
 * 从接口中拉取我的歌单
 */
class MySongListRequest : PagedPlaylistLoader(0) {

    override fun buildRequest(page: Int, pageSize: Int): Observable<DataHttpInfo<CloudPlaylistResult>> {
        return ApiFactory.getCloudListApi().getAllLists(
            CollectRequestParams.listPageParams(
                page,
                pageSize
            )
        )
    }

    /**
     * The type-one list (collected playlists): `MySongListRequest.fetchPlaylists` loads it, `instance` the
     * type-zero one.
     */
    companion object : PagedPlaylistLoader(1) {

        @JvmField
        val instance: MySongListRequest = MySongListRequest()

        override fun buildRequest(page: Int, pageSize: Int): Observable<DataHttpInfo<CloudPlaylistResult>> {
            // getToken()!! throws when there is no session token; the current user id is sent both
            // as userid and as t_userid.
            val param = mapOf("userid" to UserSession.getUserId(), "token" to UserSession.getToken()!!,
                    "t_userid" to UserSession.getUserId(),
                    "type" to 2, "page" to page, "pagesize" to pageSize)

            return ApiFactory.getCollectListApi().getList(param)
        }
    }

}
