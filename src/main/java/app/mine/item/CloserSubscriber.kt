/*
 * Closes the given SubscriberCloser with true on onNext, and with false after super.onError.
 */
package app.mine.item

open class CloserSubscriber<T>(private val closer: SubscriberCloser) : ApiSubscriber<T>() {

    override fun onError(e: Throwable) {
        super.onError(e)
        closer.close(false)
    }

    override fun onNext(t: T) {
        closer.close(true)
    }
}
