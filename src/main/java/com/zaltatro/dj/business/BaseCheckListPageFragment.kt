/*
 * Tracks which rows the user has checked, keyed by position, and turns those positions back into
 * songs from the paged list it extends. Each select callback updates the set and reports the new
 * count through onCheckedCountChanged.
 */
package com.zaltatro.dj.business

import android.util.SparseIntArray
import app.song.adapter.SongSelectViewHolder
import com.zaltatro.android.common.entity.KGSong
import java.util.HashMap

/**
 * 带有选择功能的列表基类
 */
abstract class BaseCheckListPageFragment : BaseListPageFragment<KGSong>(), SongSelectViewHolder.SelectListener {
    /**
     * The key is the row position and the value is always 1, so only whether a key is present
     * matters.
     */
    private val checkedPositions = SparseIntArray()

    var cacheMap3: HashMap<Any, Any>? = null


    override fun onItemDelete(position: Int) {

    }

    override fun onItemSelectChanged(position: Int, selected: Boolean) {
        if (selected) {
            checkedPositions.put(position, 1)
        } else {
            checkedPositions.delete(position)
        }
        onCheckedCountChanged(checkedPositions.size())
    }

    open fun onCheckedCountChanged(checkedCount: Int) {

    }

    override fun maxSelectCount(): Int {
        return 10
    }

    /**
     * Keys come out in ascending order, so the songs follow list order. Positions at or past the
     * current item count are skipped; for example, checked rows 3 and 25 with 20 items yield one
     * song.
     */
    fun getCheckedSongs(): ArrayList<KGSong> {
        val result = arrayListOf<KGSong>()
        if (getItems().isEmpty()) return result
        for (i in 0 until checkedPositions.size()) {
            val key = checkedPositions.keyAt(i)
            if (key < getItems().size) result.add(getItems()[key])
        }
        return result
    }

    /**
     * Returns the live array, so any change the caller makes alters the selection itself.
     */
    override fun selectedStates(): SparseIntArray {
        return checkedPositions
    }

    override fun clearCache() {
        cacheMap3?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

}
