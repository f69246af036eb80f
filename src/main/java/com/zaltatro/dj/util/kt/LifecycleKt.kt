/*
 * Builds a dynamic proxy for an interface that forwards calls to a target only while the owner's
 * lifecycle is above dieState. The target is added to the owner's LifecycleBinder and removed once
 * the owner falls below dieState or is destroyed; the proxy reaches owner and target only through
 * weak references.
 */
package com.zaltatro.dj.util.kt

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import android.util.Log
import app.view.util.LifecycleBinder
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

/**
 *  对象声明存在两种
 *  1、类  2、接口
 *
 *  Proxy.newProxyInstance()生成的是接口的对象声明，并且传入的不能是接口的实现类，必须是接口声明类型
 */
fun <T : Any> createLifecycleSafeProxy(owner: LifecycleOwner, clz: Class<T>, obj: T, dieState: Lifecycle.State): T {
    if (!clz.isInterface || clz.interfaces.isNotEmpty()) {
        throw IllegalArgumentException("obj declarations must be interfaces.")
    }
    LifecycleBinder.getOrCreate(owner).addObserver(obj)
    owner.lifecycle.addObserver(object : LifecycleBoundObserver(dieState) {
        override fun onLifecycleLeft() {
            val binder = LifecycleBinder.get(owner)
            binder?.removeObserver(obj)
            Log.d("lifecycleSafeProxy", "生命周期过期，放弃引用${obj}")
        }
    })

    val ownerRef = WeakReference(owner)
    val targetRef = WeakReference(obj)
    return Proxy.newProxyInstance(
            clz.classLoader,
            arrayOf<Class<*>>(clz),
            object : InvocationHandler {
                override fun invoke(proxy: Any, method: Method, args: Array<out Any>?): Any? {
                    val owner = ownerRef.get()
                    val target = targetRef.get()
                    if (owner != null && target != null) {
                        val lifecycle = owner.lifecycle
                        // Lifecycle states are ordered DESTROYED < INITIALIZED < CREATED < STARTED
                        // < RESUMED, and this check is strict: with dieState CREATED, calls pass
                        // only in STARTED or RESUMED.
                        if (lifecycle.currentState > dieState) {
                            // Proxy passes null args for methods without parameters
                            return method.invoke(target, *(args?.copyOf() ?: arrayOfNulls<Any>(0)))
                        }
                    }
                    // Calls made after the owner or target is gone, or while the state is not
                    // above dieState, are dropped and yield null.
                    return null
                }
            }
    ) as T
}
