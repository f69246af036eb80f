/*
 * Wraps the search screen so that its history page is built with a true flag and its result page
 * is a SearchResultCheckFragment. It also keeps a lazily built map of views looked up by id, which
 * is emptied when the view is destroyed.
 */
package com.zaltatro.dj.business.search.select

import android.view.View
import com.zaltatro.dj.business.search.fragment.SearchFragment
import com.zaltatro.dj.business.search.fragment.SearchHistoryFragment
import com.zaltatro.dj.main.DJBaseFragment

class SearchCheckFragment : SearchFragment() {
    private var viewCache7: HashMap<Int, View?>? = null

    fun clearViewCache() {
        viewCache7?.clear()
    }

    override fun createHistoryFragment(): DJBaseFragment {
        return SearchHistoryFragment.create(sourcePath, true)
    }

    override fun createResultFragment(): DJBaseFragment {
        val frag = SearchResultCheckFragment()
        // The same arguments Bundle is handed over, so the result page reads the
        // KEY_ALREADY_PICKED_IDS extra that was given to this fragment.
        frag.arguments = arguments
        return frag
    }

    fun isCacheEnabled(): Boolean {
        return false
    }

    fun getCachedView(viewId: Int): View? {
        if (viewCache7 == null) {
            viewCache7 = HashMap()
        }
        var view = viewCache7!![viewId]
        if (view == null) {
            // Before onCreateView or after onDestroyView there is no root view, so null is
            // returned and nothing is cached.
            val rootView = this.view ?: return null
            view = rootView.findViewById(viewId)
            // An id that is not found is stored as null, so later calls search the view tree
            // again.
            viewCache7!![viewId] = view
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
