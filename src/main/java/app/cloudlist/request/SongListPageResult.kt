/*
 * One page of a playlist's song list, carrying the RespSongListInfo along with its page number and
 * total.
 */
package app.cloudlist.request

import com.zaltatro.dj.data.response.RespSongListInfo

/**
 * Takes total before info, whereas PlaylistPageResult takes data before total, so positional calls
 * differ between the two.
 */
class SongListPageResult(page:Int,
                         success:Boolean = false,
                         total:Int = 0,
                         info: RespSongListInfo? = null,
                         exception: Throwable? = null,
                         errorCode:Int = 0)
    : PagedOptResult<RespSongListInfo>(success, page, total, info, exception, errorCode) {
    override fun toString(): String {
        return "ListPageResult(page=$page) --->${super.toString()}"
    }
}
