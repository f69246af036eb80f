/*
 * Fetches one page of a cloud playlist's songs and turns every outcome into a SongListPageResult:
 * server success, server failure with its error code, or a thrown error. Because errors become
 * items instead of onError, a PagedLoader zip over these pages still finishes with every page
 * present.
 */
package app.cloudlist.request

import android.util.Log
import app.dj.network.api.ApiFactory
import app.util3.UserSession
import rx.Observable

/**
 * 歌曲列表分页查询
 */
object SongListPageRequest : SongListRequester(1) {
    /**
     * 加载某一页
     */
    override fun fetchPage(listId: Long, page: Int, pageSize: Int): Observable<SongListPageResult> {
        // A missing token gives a failed result at once, because a throw here would come before
        // the Observable exists, where onErrorReturn cannot catch it.
        val token = UserSession.getToken()
                ?: return Observable.just(SongListPageResult(page, false,
                        exception = NullPointerException("token is null")))
        val param = mapOf(
                "userid" to UserSession.getUserId(),
                "token" to token,
                "t_userid" to UserSession.getUserId(),
                "page" to page,
                "pageSize" to pageSize,
                "listid" to listId,
                "area_code" to "1"
        )

        return ApiFactory.getCollectListApi().getFile(param).map {
            if (it.isStatusSuccess) {
                // On success the page's total is the response's count, which loaders use to plan
                // the remaining pages.
                SongListPageResult(page, true, it.data.count, it.data)
            } else {
                SongListPageResult(page, false, errorCode = it.mErrorCode)
            }
        }.onErrorReturn { SongListPageResult(page, false, exception = it) }.doOnNext {
            if (!it.success) {
                Log.e("jdoe", "获取歌单：page=${it.page}, errorCode=${it.errorCode}, " +
                        "exception=${Log.getStackTraceString(it.exception)}")
            }
        }
    }
}
