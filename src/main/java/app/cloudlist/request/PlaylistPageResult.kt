/*
 * One page of a cloud playlist listing wrapping a CloudPlaylistResult; its toString puts the page
 * number before OptResult's text.
 */
package app.cloudlist.request

import app.cloud.bean.CloudPlaylistResult

class PlaylistPageResult(page:Int,
                         success:Boolean = false,
                         data: CloudPlaylistResult? = null,
                         total:Int = 0,
                         exception: Throwable? = null,
                         errorCode:Int = 0)
    : PagedOptResult<CloudPlaylistResult>(success, page, total, data, exception, errorCode) {
    override fun toString(): String {
        return "ListPageResult(page=$page) --->${super.toString()}"
    }
}
