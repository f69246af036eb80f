/*
 * Runs as an Rx map step that sets each tag's handler in place and returns the same list. A click
 * hides the keyboard, then opens the received tag's category in the given history fragment.
 */
package com.zaltatro.dj.business.search.fragment

import rx.functions.Func1
import app.util3.KeyboardUtil
import com.zaltatro.dj.data.entity.SearchTag

// Attaches a click handler to every loaded tag
class LoadDataMapper(private val mFragment: SearchHistoryFragment) : Func1<List<SearchTag>, List<SearchTag>> {
    override fun call(tags: List<SearchTag>): List<SearchTag> {
        tags.forEach { category ->
            category.onItemClick = { tv, itemTag ->
                KeyboardUtil.clearFocusAndHide(mFragment.activity)
                mFragment.openCategory(itemTag)
            }
        }
        return tags
    }
}
