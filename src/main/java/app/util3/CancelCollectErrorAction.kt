/*
 * On a failed cancel-collect request, reports false, shows a failure message and prints the trace.
 */
package app.util3

import rx.functions.Action1

class CancelCollectErrorAction(private val callback: ((Boolean) -> Unit)?) : Action1<Throwable> {
    override fun call(t: Throwable) {
        callback?.invoke(false)
        showToast("取消收藏失败")
        t.printStackTrace()
    }
}
