/*
 * Activity shell whose page is a YoungModeFragment, and which reports each user interaction to
 * SilentCallMonitor before the default handling.
 */
package com.zaltatro.dj.business.settings.youngmode

import com.zaltatro.dj.business.WrapperActivity
import com.zaltatro.dj.main.DJBaseFragment
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor

/**
 * @Description 青少年模式入口
 */
class YoungModeActivity : WrapperActivity() {
    override fun createFragment(): DJBaseFragment {
        return YoungModeFragment()
    }

    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }
}
