/*
 * Rx error callback that prints each received throwable's stack trace.
 */
package app.song.adapter

import rx.functions.Action1


object ErrorLogger : Action1<Throwable> {
    override fun call(thr: Throwable) {
        thr.printStackTrace()
    }
}
