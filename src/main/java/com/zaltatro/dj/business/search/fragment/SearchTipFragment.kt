/*
 * Inflates fragment_search_tip as its whole view and adds no behaviour of its own beyond
 * DJBaseFragment; onDestroyView only calls through to the superclass.
 */
package com.zaltatro.dj.business.search.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zaltatro.dj.R
import com.zaltatro.dj.main.DJBaseFragment

class SearchTipFragment : DJBaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_search_tip, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
