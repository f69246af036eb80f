package app.cloudlist.request

import app.cloud.bean.CloudPlaylistResult
import app.dj.network.api.ApiFactory
import app.util3.UserSession
import f.j.d.net.bean.DataHttpInfo
import rx.Observable

object MySongListRequest : PagedPlaylistLoader(1) {


    override fun buildRequest(page: Int, pageSize: Int): Observable<DataHttpInfo<CloudPlaylistResult>> {
        // getToken()!! throws when no token exists, so this must only be called with a session.
        // The same userId is sent as both userid and t_userid.
        val param = mapOf("userid" to UserSession.userId, "token" to UserSession.getToken()!!,
                "t_userid" to UserSession.userId,
                "type" to 2, "page" to page, "pagesize" to pageSize)

        return ApiFactory.getCollectListApi().getMySongList(param)
    }
}
