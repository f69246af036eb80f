/*
 * Starts the app's screens from any Context by building an explicit Intent for one activity per
 * method. The Intent-copying variants retarget a caller's Intent so its extras and action carry
 * over. They add NEW_TASK when the context is not an Activity. Every login entry goes through
 * openLoginWithNotifyTag, which openYoungModeOrLogin falls back to when UserSession reports no
 * login.
 */
package app.util3

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.stat.event.PageEvent
import app.core.common.statistics.report.StatisticsReporter
import com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask
import com.zaltatro.dj.business.AppGuidersActivity
import com.zaltatro.dj.business.SplashActivity
import com.zaltatro.dj.business.login.MainLoginActivity
import com.zaltatro.dj.business.settings.youngmode.YoungModeActivity
import com.zaltatro.dj.flexowebview.CommonWebActivity
import com.zaltatro.dj.main.MainActivity

/**
 * Activity 跳转统一入口
 */
object ActivityNavigator {

    /** 打开登录页 */
    fun openLogin(context: Context) {
        openLoginWithNotifyTag(context, null)
    }

    /** 打开登录页，带通知标记 */
    fun openLoginWithNotifyTag(context: Context, notifyTag: String?) {
        val intent = Intent(context, MainLoginActivity::class.java)
        // Marks this launch as not the main login page. The notify tag is null when the call comes
        // through openLogin.
        intent.putExtra("IS_MAIN_LOGIN_PAGE", false)
        intent.putExtra("RESULT_NOTIFY_TAG", notifyTag)
        context.startActivity(intent)
    }

    /** 打开主页 */
    fun openMain(context: Context) {
        context.startActivity(Intent(context, MainActivity::class.java))
    }

    /** 打开青少年模式，若未登录则先去登录 */
    fun openYoungModeOrLogin(context: Context) {
        // Being logged in requires both a non-empty token and a positive user id.
        if (UserSession.isLoggedIn()) {
            context.startActivity(Intent(context, YoungModeActivity::class.java))
        } else {
            openLogin(context)
        }
    }

    /** 通过 Intent 打开闪屏页 */
    fun openSplashWithIntent(context: Context, paramIntent: Intent) {
        // setClass changes only this copy, so the caller's Intent keeps its original target.
        val intent = Intent(paramIntent)
        intent.setClass(context, SplashActivity::class.java)
        // Starting an activity from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK. An Activity context already belongs to a task.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /** 通过 Intent 打开主页（带参数） */
    fun openMainWithIntent(context: Context, paramIntent: Intent) {
        val intent = Intent(paramIntent)
        intent.setClass(context, MainActivity::class.java)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /** 打开会员中心 */
    fun openMemberPage(context: Context, fo: String) {
        // The exposure event is reported with the fo source value before the member web page
        // opens.
        StatisticsReporter.report(
            AbsFunctionTask(PageEvent.VIP_PAGE_EXPOSE)
                .setFo1(fo)
        )
        CommonWebActivity.openUrl(context, "https://h5.musicapp.example/musicpack/v-de47a560/index.html", "我的会员")
    }

    /** 打开应用引导页 */
    fun openAppGuiders(context: Context) {
        context.startActivity(Intent(context, AppGuidersActivity::class.java))
    }
}
