/*
 * Shows one of two login pages, chosen by the launching intent. If the boolean extra
 * IS_MAIN_LOGIN_PAGE is true it shows MainLoginFragment; otherwise, including when the extra is
 * missing, it shows FastLoginFragment.
 */
package com.zaltatro.dj.business.login

import com.zaltatro.dj.business.WrapperActivity
import com.zaltatro.dj.business.login.fragment.FastLoginFragment
import com.zaltatro.dj.business.login.fragment.MainLoginFragment
import com.zaltatro.dj.main.DJBaseFragment
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor

/**
 * @desc: 常用登录Activity
 */
class MainLoginActivity : WrapperActivity() {

    override fun createFragment(): DJBaseFragment {
        val isMainLoginPage = intent.getBooleanExtra("IS_MAIN_LOGIN_PAGE", false)
        return if (isMainLoginPage) MainLoginFragment() else FastLoginFragment()
    }

    override fun onUserInteraction() {
        // Reports the interaction to SilentCallMonitor before the default handling runs.
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }

}
