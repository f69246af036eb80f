/*
 * An RxJava Action1 that prints a non-null Throwable's stack trace and ignores null.
 */
package app.rx.util

import rx.functions.Action1

/** 公共错误处理Action */
object ErrorLogger : Action1<Throwable?> {
    override fun call(e: Throwable?) {
        e?.printStackTrace()
    }
}
