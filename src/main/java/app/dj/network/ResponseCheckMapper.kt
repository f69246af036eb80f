/*
 * Unwraps each HttpResponse2 into its data body, or throws E2Exception with the response's
 * errorCode when hasError() is true, which ends the stream through onError.
 */
package app.dj.network

import f.j.d.net.bean.HttpResponse2
import com.zaltatro.common.apm.dj.E2Exception
import rx.Observable

//响应异常处理
//T: HttpReponse<R>      R : data数据体
class ResponseCheckMapper<T : HttpResponse2<R>, R> : Observable.Transformer<T, R> {
    override fun call(upstream: Observable<T>): Observable<R> {
        return upstream.map(this::checkResponse)
    }

    private fun checkResponse(source: T): R {
        if (source.hasError()) {
            throw E2Exception(source.errorCode)
        } else {
            return source.getData()
        }
    }
}
