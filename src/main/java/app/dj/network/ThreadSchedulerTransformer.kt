/*
 * Makes a stream subscribe, and so run its upstream work, on the io scheduler, and deliver its
 * items on the Android main thread.
 */
package app.dj.network

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 统一线程转换器
 */
class ThreadSchedulerTransformer<T> : Observable.Transformer<T, T> {
    override fun call(upstream: Observable<T>): Observable<T> {
        return upstream.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
