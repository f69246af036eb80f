/*
 * Calls super.onNext, then passes data to onData only on a success status; any other status goes
 * to onError as a DJNetException.
 */
package app.mine.item

import com.zaltatro.dj.net.DJNetException
import com.zaltatro.dj.net.basebean.IHttpInfo

abstract class HttpDataSubscriber<T> : ApiSubscriber<IHttpInfo<T?>>() {
    override fun onNext(info: IHttpInfo<T?>) {
        super.onNext(info)
        if (info?.isStatusSuccess() == true) {
            onData(info.data)
        } else {
            onError(DJNetException("请求失败"))
        }
    }

    abstract fun onData(data: T?)
}
