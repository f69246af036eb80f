/*
 * Reports once per transition when an owner's lifecycle drops below a chosen state or is
 * destroyed, and leaves the reaction to subclasses.
 */
package com.zaltatro.dj.util.kt

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.OnLifecycleEvent

/**
 * 自定义生命周期观察
 */
abstract class LifecycleBoundObserver(val boundState: Lifecycle.State) : LifecycleObserver {

    /**
     * Suppresses repeat callbacks until the state climbs back to boundState; for example, with
     * STARTED, leaving that state fires once and a later ON_START rearms it.
     */
    var notified = false

    abstract fun onLifecycleLeft()

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    fun onEventChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        if (Lifecycle.Event.ON_DESTROY == event) {
            if (!notified) {
                onLifecycleLeft()
            }
            notified = true
        } else {
            if (!owner.lifecycle.currentState.isAtLeast(boundState)) {
                if (!notified) {
                    onLifecycleLeft()
                }
                notified = true
            } else {
                notified = false
            }
        }
    }
}
