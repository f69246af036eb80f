/*
 * Hosts the search screen: createFragment supplies a SearchFragment, and each user interaction is
 * reported to SilentCallMonitor before the default handling.
 */
package com.zaltatro.dj.business.search

import com.zaltatro.dj.business.WrapperActivity
import com.zaltatro.dj.business.search.fragment.SearchFragment
import com.zaltatro.dj.main.DJBaseFragment
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor

class SearchActivity : WrapperActivity() {

    override fun createFragment(): DJBaseFragment {
        return SearchFragment()
    }

    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }
}
