package app.song.adapter

import k.n.b

/**
 * A shared error handler that only prints the throwable's stack trace.
 */
object ErrorLogger : b<Throwable> {
    override fun call(thr: Throwable) {
        thr.printStackTrace()
    }
}
