/*
 * Rx error handler used for like requests: shows a fixed network-error toast and prints the stack
 * trace for any failure.
 */
package com.zaltatro.dj.business.home

import app.util3.showToast
import rx.functions.Action1

class ErrorCallback : Action1<Throwable> {
    override fun call(error: Throwable) {
        error.message
        showToast("网络异常")
        error.printStackTrace()
    }
}
