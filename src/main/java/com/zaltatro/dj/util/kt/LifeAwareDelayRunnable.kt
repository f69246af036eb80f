/*
 * Wraps a Runnable so a delayed call is skipped once its owner is destroyed; run() unregisters the
 * observer, then invokes the inner runnable only if it has not been released.
 */
package com.zaltatro.dj.util.kt

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import app.util.LogUtils
import java.lang.ref.WeakReference

class LifeAwareDelayRunnable(owner: LifecycleOwner?, runnable: Runnable) : Runnable {
    var ownerRef = WeakReference<LifecycleOwner?>(owner)

    private var runnable :Runnable ?= runnable

    /**
     * Bound to DESTROYED, isAtLeast never fails, so only ON_DESTROY releases the runnable.
     */
    private var mLifeObserver = object : LifecycleBoundObserver(Lifecycle.State.DESTROYED) {
        override fun onLifecycleLeft() {
            this@LifeAwareDelayRunnable.runnable = null
            LogUtils.debug("LifeAwareDelayRunnable", "生命周期过期，放弃runnable引用")
        }
    }

    init {
        owner?.lifecycle?.addObserver(mLifeObserver)
    }

    override fun run() {
        ownerRef.get()?.lifecycle?.removeObserver(mLifeObserver)
        runnable?.run()
    }
}
