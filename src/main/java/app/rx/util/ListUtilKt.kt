/*
 * Null-tolerant helpers that return a fallback value instead of failing on null lists or strings,
 * bad indices or unparsable numbers.
 */
package app.rx.util

/** 列表空值安全处理的内联函数 */
inline fun <T> List<T>?.orEmpty(): List<T> = this ?: emptyList()

inline fun List<*>?.sizeOrZero(): Int = this?.let { it.size } ?: 0

inline fun String?.orDefault(defaultValue: String = ""): String = this ?: defaultValue

/**
 * Null input, or any exception from toInt such as for "12a", yields fallback.
 */
inline fun String?.parseIntOr(fallback: Int = 0): Int =
    try {
        this?.toInt()
    } catch (e: Exception) {
        null
    } ?: fallback

/**
 * 向目标集合中安全地添加元素集合
 */
inline fun <T> MutableCollection<T>?.addAllSafe(elements: Collection<T>?): Boolean? =
    this?.addAll(elements.orEmpty())

/**
 * Returns null for a null list or an index outside its indices.
 */
inline fun <T> List<T>?.getOrNull(index: Int): T? =
    if (this != null && index in indices) get(index) else null

inline fun <T> List<T>?.safeSubList(from: Int, to: Int): List<T> {
    if (this == null || isEmpty()) return emptyList()

    val size = size
    // from above to returns empty; otherwise from is clamped to 0..size-1 and to to 0..size, so
    // size 3, from 5, to 9 gives subList(2, 3).
    if (from > to) return emptyList()

    val safeFrom = from.coerceAtLeast(0).coerceAtMost(size - 1)
    val safeTo = to.coerceAtLeast(0).coerceAtMost(size)

    return subList(safeFrom, safeTo)
}
