/*
 * Keeps one LifecycleBinder per LifecycleOwner in a shared WeakHashMap. Each binder holds a list
 * of observers without duplicates. getOrCreate makes and stores a binder on first use, while get
 * only looks one up and may return null.
 */
package app.view.util

import android.arch.lifecycle.LifecycleOwner
import java.util.WeakHashMap

/** 每个 LifecycleOwner 对应一个实例，以弱引用为键缓存 */
class LifecycleBinder {
    companion object {
        /**
         * Weak keys let an owner be garbage-collected, and its entry then drops out of the map.
         */
        val instances: WeakHashMap<LifecycleOwner, LifecycleBinder> = WeakHashMap()

        fun get(owner: LifecycleOwner): LifecycleBinder? = instances.get(owner)

        fun getOrCreate(owner: LifecycleOwner): LifecycleBinder {
            var binder = instances.get(owner)
            if (binder == null) {
                binder = LifecycleBinder()
                instances.put(owner, binder)
            }
            return binder
        }
    }

    val observers: MutableList<Any> = mutableListOf()

    fun addObserver(observer: Any) {
        // Duplicates by equals are ignored, so the same observer added twice is stored once.
        if (observers.contains(observer)) return
        observers.add(observer)
    }

    fun removeObserver(observer: Any) {
        observers.remove(observer)
    }
}
