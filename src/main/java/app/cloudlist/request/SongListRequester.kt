/*
 * Pages through a playlist's songs: loadSongLists gives PagedLoader the vars.songLimit page size
 * and a factory that forwards each page to the subclass's fetchPage through requestPage.
 */
package app.cloudlist.request

import app.util.LogUtils
import rx.Observable

/**
 * 歌单歌曲分页请求器的基类。
 *
 * 作用：按页拉取指定歌单下的歌曲列表，由子类实现单页请求。
 */
abstract class SongListRequester(apiVersion: Int) : CloudListBase(apiVersion) {

    fun loadSongLists(listId: Long, page: Int): Observable<List<SongListPageResult>> {
        return PagedLoader(vars.songLimit, object : PageFactory<SongListPageResult> {
            override fun getPageObserver(page: Int, pageSize: Int): Observable<SongListPageResult> =
                requestPage(listId, page, pageSize)
        }).loadPages(page).doOnError {
            LogUtils.printException(it)
            throw RuntimeException("拉取歌曲列表失败", it)
        }
    }

    fun requestPage(listId: Long, page: Int, pageSize: Int): Observable<SongListPageResult> {
        return fetchPage(listId, page, pageSize)
    }

    abstract fun fetchPage(
        listId: Long,
        page: Int,
        pageSize: Int
    ): Observable<SongListPageResult>

}
