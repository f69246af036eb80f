package app.dialog.privacy

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import f.j.d.e.d0.pkginfo.AppInfoManager
import app.dialog2.ExtendedOptionListener
import app.dialog2.OptionItem
import app.stat.event.PageEvent
import app.core.common.statistics.report.StatisticsReporter
import com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask
import com.zaltatro.common.utils.SecretAccess
import com.zaltatro.dj.business.home.HomeRecommendFragment

class AppStoreLauncher {
    companion object {
        /**
         * 通过 https 链接打开 Google Play 中指定应用的页面
         */
        fun openPlayStore(context: Context, appPackageName: String) {
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-Activity context. Any
            // exception, such as having no browser, ends in a toast instead of a crash.
            try {
                val urlString = "https://play.google.com/store/apps/details?id=$appPackageName"
                val uri = Uri.parse(urlString)
                val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            } catch (anfe: Exception) {
                Toast.makeText(context, "无法打开应用商店", Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * 打开指定应用的商店页面
         * 优先通过 market:// 打开应用商店,
         * 没有可处理的应用或出错时,则通过 https 链接打开。
         */
        fun openMarket(context: Context, appPackageName: String) {
            try {
                val urlString = "market://details?id=$appPackageName"
                val uri = Uri.parse(urlString)
                val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intent)
                } else {
                    // 打开应用页面
                    openPlayStore(context, appPackageName)
                }
            } catch (anfe: Exception) {
                openPlayStore(context, appPackageName)
            }
        }

        fun showStopNotice(fragment: HomeRecommendFragment, content: String) {
            // Replaces each two-character sequence of a backslash followed by n with a real line
            // break, so server text can carry line breaks.
            val message = content.replace("\\n", "\n")
            val dialog = PrivacyNoticeDialog(fragment.context, message)
            dialog.setListener(object : ExtendedOptionListener {
                override fun onOptionSelected(optionRow: OptionItem) {

                }

                override fun onCancel() {
                    StatisticsReporter.report(AbsFunctionTask(PageEvent.STOP_SERVICE_POPUP_CLICK).setSvar1("明白了"))
                }

                override fun onDismissed() {
                    StatisticsReporter.report(AbsFunctionTask(PageEvent.STOP_SERVICE_POPUP_CLICK).setSvar1("去示例播放器APP"))
                    // The fragment must still be attached when the dialog closes, because a null
                    // context throws here.
                    val context = fragment.context!!
                    val info = AppInfoManager.getInstance().getApplicationInfo("com.zaltatro.android")
                    // Installation is checked through two lookups. Either one finding the package
                    // launches the app, and the store opens only when both return null.
                    if (info != null) {
                        openKugouScheme(context)
                    } else {
                        val info2 = SecretAccess.getApplicationInfo("com.zaltatro.android")
                        if (info2 != null) {
                            openKugouScheme(context)
                        } else {
                            openMarket(context, "com.zaltatro.android")
                        }
                    }
                }
            })

            dialog.show()
            // Exposure is reported right after showing, once per call.
            StatisticsReporter.report(AbsFunctionTask(PageEvent.STOP_SERVICE_POPUP_EXPOSE))
        }

        private fun openKugouScheme(context: Context) {
            val intent = Intent(
                    Intent.ACTION_VIEW, Uri.parse(
                    "kugou://start.weixin?{\"cmd\":\"304\",\"jsonStr\":\"\",\"launchBusinessParams\":{\"cmd\":304,\"ua\":\"示例电台\",\"os\":\"Android\",\"chl\":\"内部渠道\"}}"
            ))
            // If no app handles the scheme, nothing is launched. Any start failure is swallowed,
            // so the user sees no feedback.
            try {
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intent)
                }
            } catch (t: Exception) {

            }
        }
    }
}
