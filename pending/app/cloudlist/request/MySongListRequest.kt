package app.cloudlist.request

import app.cloud.bean.CloudPlaylistResult
import app.dj.network.api.ApiFactory
import f.j.d.net.bean.DataHttpInfo
import rx.Observable

/**
 * 从接口中拉取我的歌单
 */
class MySongListRequest : PagedPlaylistLoader(0) {

    /**
     * Page and page size are passed through as given to the type-zero list API.
     */
    override fun buildRequest(page: Int, pageSize: Int): Observable<DataHttpInfo<CloudPlaylistResult>> {
        return ApiFactory.cloudListApi.getMySongList(
            CollectRequestParams.listPageParams(
                page,
                pageSize
            )
        )
    }

    companion object {

        @JvmField
        val instance: MySongListRequest = MySongListRequest()
    }

}
