/*
 * Implements the Toaster logging interface by writing straight to Android Logcat. The debug, error
 * and info levels each come in a plain form and in a form that also takes an optional Throwable.
 */
package app.state.impl

import android.util.Log
import app.monitor.core.common.api.Toaster

class LogcatLogger : Toaster {

    override fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    override fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }

    override fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    override fun d(tag: String, msg: String, trace: Throwable?) {
        Log.d(tag, msg, trace)
    }

    override fun e(tag: String, msg: String, trace: Throwable?) {
        Log.e(tag, msg, trace)
    }

    override fun i(tag: String, msg: String, trace: Throwable?) {
        Log.i(tag, msg, trace)
    }
}
