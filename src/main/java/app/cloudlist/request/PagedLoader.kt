/*
 * Loads a paged listing by asking a PageFactory for each page and zipping every page's result into
 * one list in page order. loadAllPages reads page 1 first to learn the total; loadPages requests
 * enough pages for a known count at once. The list is emitted only after every page has emitted,
 * and an onError from any page ends the whole load, so factories should report failures as
 * unsuccessful results.
 */
package app.cloudlist.request

import rx.Observable
import kotlin.math.ceil

/**
 * 只涉及到分页的加载。
 */
class PagedLoader<T, R : PagedOptResult<T>> (val pageSize: Int, private val factory: PageFactory<R>) {

    /**
     * 加载所有剩余页。
     * 调用次方法时，将从第一页开始加载。
     */
    fun loadAllPages(): Observable<List<R>> {
        return factory.getPageObserver(1, pageSize).flatMap { pageResult ->
            when {
                pageResult.success -> {
                    when {
                        pageResult.total > pageSize -> {
                            // 加载全部歌曲
                            val playlists = mutableListOf<Observable<R>>()
                            // 第一页已加载，直接发出，不发出完成事件
                            val firstPage: Observable<R> = Observable.create<R> {
                                it.onStart()
                                it.onNext(pageResult)
                            }

                            playlists.apply {
                                add(firstPage)
                                val total = pageResult.total
                                // Example: total 45, pageSize 20 gives ceil(2.25) = 3, so pages 2
                                // and 3 are added after page 1.
                                val totalPage: Int = ceil(total.toDouble() * 1 / pageSize).toInt()
                                for (page in 2..totalPage) {
                                    add(factory.getPageObserver(page, pageSize))
                                }
                            }

                            Observable.zip(playlists) {
                                it.map {
                                    // zip over a list hands the items over untyped, so each one is
                                    // cast back to R.
                                    it as R
                                }
                            }
                        }
                        else -> Observable.just(listOf(pageResult))
                    }
                }
                else -> Observable.just(listOf(pageResult))
            }
        }
    }

    /**
     * 加载预期页展示的条目数量
     */
    fun loadPages(count: Int): Observable<List<R>> {
        return when {
            count > 0 -> {
                // 加载全部歌曲
                val playlists = mutableListOf<Observable<R>>()

                playlists.apply {
                    // Example: count 30, pageSize 20 gives pages 1 and 2, both requested without
                    // first checking the server total.
                    val totalPage: Int = ceil(count.toDouble() * 1 / pageSize).toInt()
                    for (page in 1..totalPage) {
                        add(factory.getPageObserver(page, pageSize))
                    }
                }

                Observable.zip(playlists) {
                    it.map {
                        it as R
                    }
                }
            }

            else -> loadAllPages()
        }
    }
}
