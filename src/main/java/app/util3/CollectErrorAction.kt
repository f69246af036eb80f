/*
 * On a failed collect request, reports false, shows a failure message and prints the trace.
 */
package app.util3

import rx.functions.Action1

class CollectErrorAction(private val callback: ((Boolean) -> Unit)?) : Action1<Throwable> {
    override fun call(t: Throwable) {
        callback?.invoke(false)
        showToast("收藏失败")
        t.printStackTrace()
    }
}
