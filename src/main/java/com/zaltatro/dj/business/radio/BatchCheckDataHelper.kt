/*
 * Tracks which items of a list are checked and publishes every change as a fresh list through a
 * MutableLiveData. Each mutator copies the current checked list, edits the copy and assigns it
 * back, so observers always get a new list object. Whether two items are the same is decided by
 * the ItemMatcher, or by equality when none is given.
 */
package com.zaltatro.dj.business.radio

import android.arch.lifecycle.MutableLiveData

class BatchCheckDataHelper<T>(initCheckedData: List<T>, allDta: List<T>, itemMatcher: ItemMatcher<T>?) {
    private var allData: List<T> = allDta
    private val matcher = itemMatcher ?: DefaultMatcher()
    private val checkedLiveData = MutableLiveData<List<T>>()

    init {
        checkedLiveData.value = initCheckedData
    }

    fun getLiveData() = checkedLiveData
    fun getCheckedData(): List<T> = checkedLiveData.value!!
    /**
     * Compares counts only, and an empty checked list never counts as all checked: 3 checked of 3
     * gives true, 0 of 0 gives false.
     */
    fun isAllChecked() = getCheckedData().isNotEmpty() && getCheckedData().size == allData.size

    fun clearChecked() {
        val data = getCheckedData().toMutableList()
        data.clear()
        checkedLiveData.value = data
    }

    fun checkAll() {
        val data = getCheckedData().toMutableList()
        data.clear()
        data.addAll(allData)
        checkedLiveData.value = data
    }

    fun setChecked(item: T, checked: Boolean) {
        val data = getCheckedData().toMutableList()
        if (checked) {
            // Adds the item only when no matching entry exists, so checking the same item twice
            // keeps one entry.
            if (data.none { matcher.matches(it, item) }) {
                data.add(item)
            }
        } else {
            // Removes every matching entry, so duplicates are dropped too.
            data.removeAll { matcher.matches(it, item) }
        }
        checkedLiveData.value = data
    }

    fun isChecked(item: T) = getCheckedData().any { matcher.matches(it, item) }

    fun updateAllData(allDta: List<T>) {
        allData = allDta
        val data = getCheckedData().toMutableList()
        // Drop checked items that no longer exist in the new data
        data.removeAll { a -> allDta.none { matcher.matches(a, it) } }
        checkedLiveData.value = data
    }

    interface ItemMatcher<T> {
        fun matches(a: T, b: T): Boolean
    }

    class DefaultMatcher<T> : ItemMatcher<T> {
        override fun matches(a: T, b: T) = a == b
    }
}
