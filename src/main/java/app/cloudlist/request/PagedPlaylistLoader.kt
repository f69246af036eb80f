package app.cloudlist.request

import app.cloud.bean.CloudPlaylistResult
import com.zaltatro.dj.net.basebean.IHttpInfo
import f.j.d.net.bean.AbstractHttpInfo
import rx.Observable

/**
 * 分页拉取某一 type 的歌单列表（0 自建，1 收藏，2 合集）。
 * A failed page becomes a failed [PlaylistPageResult]; the stream itself does not error.
 */
abstract class PagedPlaylistLoader(val type: Int) : PageFactory<PlaylistPageResult> {

    val pageSize: Int = PAGE_SIZE

    /** The request of one page of this type's list. */
    abstract fun buildRequest(page: Int, pageSize: Int): Observable<out IHttpInfo<CloudPlaylistResult>>

    override fun getPageObserver(page: Int, pageSize: Int): Observable<PlaylistPageResult> {
        return buildRequest(page, pageSize).map<PlaylistPageResult> {
            if (it.isStatusSuccess && it.data != null) {
                // list_count is the page total PagedLoader uses to work out the number of pages.
                PlaylistPageResult(page, true, it.data, it.data.listCount)
            } else {
                PlaylistPageResult(page, false, errorCode = (it as? AbstractHttpInfo<*>)?.mErrorCode ?: 0)
            }
        }.onErrorReturn { PlaylistPageResult(page, false, exception = it) }
    }

    /**
     * Loads the pages that hold [cachedListCount] playlists, or every page from the first when nothing is cached
     * (0 or less).
     */
    fun fetchPlaylists(cachedListCount: Int): Observable<List<PlaylistPageResult>> {
        return PagedLoader<CloudPlaylistResult, PlaylistPageResult>(pageSize, this).loadPages(cachedListCount)
    }

    companion object {
        const val PAGE_SIZE = 30
    }
}
