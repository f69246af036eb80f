/*
 * Checks each HttpResponse2 like a mapper but keeps the whole response, so callers still see
 * fields beyond the data body.
 */
package app.dj.network

import f.j.d.net.bean.HttpResponse2
import com.zaltatro.common.apm.dj.E2Exception
import rx.Observable

/**
 *
 * Function: 抽离成操作符
 */

class ResponseCheckOperator<T : HttpResponse2<R>, R> : Observable.Transformer<T, T> {

    /**
     * The return value of checkResponse is dropped; only its throw matters, and map turns that
     * into onError.
     */
    override fun call(upstream: Observable<T>): Observable<T> =
        upstream.map { source -> checkResponse(source); source }

    private fun checkResponse(source: T): T {
        return if (source.hasError()) {
            throw E2Exception(source.errorCode)
        } else {
            source
        }
    }
}
