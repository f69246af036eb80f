/*
 * Wraps a Kotlin lambda as an RxJava Action1 and passes each emitted value to it unchanged.
 */
package app.dj.hotlist

import rx.functions.Action1

class ActionAdapter(private val handler: (Any?) -> Unit) : Action1<Any?> {

    override fun call(t: Any?) {
        handler(t)
    }
}
