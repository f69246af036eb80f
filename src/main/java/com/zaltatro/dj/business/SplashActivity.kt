/*
 * Entry activity that gates startup on privacy consent, then forwards the launch intent to the
 * main screen and finishes. If consent is missing, a dialog is shown and navigation starts one
 * second after agreement; otherwise startNavigation runs at once. startNavigation reports push
 * clicks, lets handleIntent short-circuit launches into an existing task, opens the target and
 * posts preference setup to a work thread.
 */
package com.zaltatro.dj.business

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import app.account.EqualizerPrefs
import app.core.lifecycle.MonitorManager
import app.fragment.intent.DeepLinkDispatcher
import app.fragment.intent.DeepLinkRouter
import app.fragment.intent.PushMessageHandler
import app.privacy.PrivacyManager
import app.lib.music.business.push.PushManager
import app.usage.AppUsageTracker
import app.util3.UserSession
import app.util.BuildInfo
import app.util.IntentUtils
import app.util.LogUtils
import app.util3.ActivityNavigator
import com.zaltatro.common.base.KGCommonApplication
import com.zaltatro.common.widget.base.NavigationBarCompat
import com.zaltatro.page.framework.KGFragmentActivity
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor

class SplashActivity : KGFragmentActivity() {

    val tag = "SplashActivity"

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // rootWindowInsets exists only from API 23, so older devices skip recording the bottom
        // inset.
        if (Build.VERSION.SDK_INT >= 23) {
            val window = this.window
            if (window != null) {
                val decorView = window.decorView
                val windowInsets = decorView.rootWindowInsets
                if (windowInsets != null) {
                    NavigationBarCompat.setWindowBottomInset(windowInsets.stableInsetBottom)
                }
            }


        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        IntentUtils.logIntent(intent)
        super.onCreate(savedInstanceState)
        Log.d("gitVersion", "current git:" + BuildInfo.getGitVersion())
        if (!PrivacyManager.isPrivacyAgreed()) {
            PrivacyManager.showPrivacyDialog(this, Runnable {
                MonitorManager.getInstance().setSystemInfo(true)
                PrivacyManager.broadcastPrivacyAgreed(KGCommonApplication.getContext())
                // The delayed start checks isDestroyed because the activity may close during the
                // one-second wait.
                KGCommonApplication.getHandler().postDelayed({
                    if (!isDestroyed) {
                        startNavigation()
                    }
                }, 1000)
            })
        } else {
            startNavigation()
        }
    }

    override fun onNewIntent(intent: Intent) {
        IntentUtils.logIntent(intent)
        super.onNewIntent(intent)
        // Replaces the stored intent so that later getIntent calls, such as the one in
        // startNavigation, see the newest launch.
        setIntent(intent)
    }

    private fun startNavigation() {
        PushManager.dispatchPushClick(this, intent)
        // When handleIntent returns true, initPreferences is not posted for this launch.
        if (handleIntent()) return
        openTarget()
        //在工作线程执行初始化
        KGCommonApplication.getWorkHandler().post {
            initPreferences()
        }
    }


    private fun handleIntent(): Boolean {
        val intent = intent
        // Applies only when another activity already sits below this one in the task.
        if (intent != null && !isTaskRoot) {
            val action = intent.action
            // A plain launcher tap into a running task just finishes this activity, leaving the
            // screen below it in place.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == action) {
                finish()
                return true
            }
            if (DeepLinkRouter.isDeepLink(intent) || PushMessageHandler.hasPushPayload(intent) || DeepLinkDispatcher.canDispatch(intent)) {
                LogUtils.debug(tag, "h5 ==>gotoMainActivity")
                openTarget()
                return true
            }
        }
        return false
    }


    private fun initPreferences() {
        val prefs = EqualizerPrefs.getInstance()
        // The first start time is written only while the stored value is 0 or negative, so later
        // launches keep the original value.
        if (prefs.getAppFirstStartTime() <= 0L) prefs.setAppFirstStartTime(System.currentTimeMillis())
        AppUsageTracker.reportUsageSafely()
        MonitorManager.getInstance().setUserId("" + UserSession.getUserId())
    }

    private fun openTarget() {
        try {
            val splashIntent = intent
            ActivityNavigator.openMainWithIntent(this, splashIntent)
            finish()
        } catch (e: SecurityException) {
            val splashIntent = intent
            splashIntent.data = null
            startActivity(splashIntent)
        }
    }

    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }


}
