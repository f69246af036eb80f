/*
 * Attaches a SubscriberCloser to the Releasable with the flag set to true, so a failure closes it
 * and then calls its release.
 */
package app.mine.item

import app.resource.Releasable

open class LoadingDataSubscriber<T> constructor(loadPagerView: Releasable) : HttpDataSubscriber<T>() {
    private val closer: SubscriberCloser = SubscriberCloser().attach(loadPagerView, true)

    override fun onError(e: Throwable) {
        super.onError(e)
        closer.close(false)
    }

    override fun onData(data: T?) {
        closer.close(true)
    }
}
