/*
 * Rx error handler that shows a fixed toast and prints the throwable's stack trace.
 */
package com.zaltatro.dj.business.settings.youngmode

import app.util3.showToast

import rx.functions.Action1

class NetworkErrorAction : Action1<Throwable> {
    override fun call(e: Throwable) {
        e.message
        showToast("网络异常")
        e.printStackTrace()
    }
}
