/*
 * Adds a refresh call and lazy adapter creation to the base holder. Expanding before the first
 * bind therefore creates the subclass's adapter, and bind later reuses it.
 */
package app.category.tags

import android.view.View

/**
 *@description holder延展
 */
open class SubTagHolder(itemView: View, listener: TagSelectionCallback) :
    TagHolderBase(itemView, listener) {

    /**
     * 刷新adapter
     */
    fun refreshAdapter() {
        adapter?.apply {
            notifyItemRangeChanged(0, itemCount, "changed")
        }
    }

    fun setExpanded(expand: Boolean) {
        adapter = adapter ?: createAdapter()
        adapter?.showCount = expand
    }

}
