/*
 * Keeps one lazily created default MMKV instance and exposes a writer that dispatches on the
 * value's runtime type, plus readers that return the caller's default when the instance is null.
 */
package com.zaltatro.dj.util

import android.os.Parcelable
import com.tencent.mmkv.MMKV

object MMKVUtil {
    @get:JvmName("lazyKv")
    private val kv by lazy {
        MMKV.defaultMMKV()
    }

    /**
     * Null or a value of any other type, such as Double, is silently not stored.
     */
    fun put(key: String, o: Any?) {
        when (o) {
            is String -> kv?.b(key, o)
            is Boolean -> kv?.a(key, o)
            is Int -> kv?.a(key, o)
            is Float -> kv?.a(key, o)
            is Long -> kv?.a(key, o)
            is Parcelable -> kv?.a(key, o)
            is ByteArray -> kv?.a(key, o)
        }
    }

    fun <T : Parcelable> getParcelable(key: String, t: Class<T>): T? = kv?.decodeParcelable(key, t)

    fun getString(key: String, s: String?) = kv?.getString(key, s)

    fun getBoolean(key: String, z: Boolean = false) = kv?.getBoolean(key, z) ?: z

    fun getLong(key: String, l: Long = 0L) = kv?.getLong(key, l) ?: l

    fun getKv() = kv
}
