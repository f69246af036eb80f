/*
 * Supplies the request for one page, given its number counted from 1 and its size.
 */
package app.cloudlist.request

import rx.Observable

interface PageFactory<R> {
    fun getPageObserver(page:Int, pageSize:Int): Observable<R>
}
