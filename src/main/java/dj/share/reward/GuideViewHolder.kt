/*
 * Handles clicks on the share guide item: it reports the click, requires login, then checks
 * network and share availability before opening the share dialog. The availability check is a
 * Callable run through an Rx Observable with ThreadSchedulerTransformer, refreshing the share
 * state first when the user had to log in during this click. On success a RewardShareManager
 * callback is kept in guideState and passed to the dialog, so a completed share reports a success
 * event.
 */
package dj.share.reward

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.common.login.LoginGuard
import app.core.common.statistics.report.StatisticsReporter
import app.stat.event.PageEvent
import app.util.NetworkUtils
import app.util.ToastUtils
import app.dj.network.ThreadSchedulerTransformer
import app.share.ShareDialogHelper
import app.share.model.ShareStatusListener
import app.ui.recycler.CommonViewHolder
import app.util3.UserSession
import app.callback.VoidCallback
import com.zaltatro.android.common.activity.AbsBaseActivity
import com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask
import com.zaltatro.dj.R
import rx.Observable
import java.util.concurrent.Callable

class GuideViewHolder(inflater: LayoutInflater, layoutResId: Int, parent: ViewGroup) : CommonViewHolder(inflater, layoutResId, parent) {

    /**
     * Holds the callback for the latest dialog; each opening replaces it.
     */
    private var guideState: ShareStatusListener? = null

    fun bindClickListener(shareModel: ShareModel) {
        setItemClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (shareModel.type == 1) {
                    StatisticsReporter.report(AbsFunctionTask(PageEvent.SHARE_RANK_CLICK)
                        .setFt("排行榜分享")
                        .setFs("引导栏"))
                } else if (shareModel.type == 2) {
                    StatisticsReporter.report(AbsFunctionTask(PageEvent.SHARE_RANK_CLICK)
                        .setFt("歌单分享")
                        .setFs("引导栏"))
                }

                // Read before the login check, so it is false when the user logs in from this
                // click, which makes needRefresh true.
                val isLoggedIn = UserSession.isLoggedIn()
                LoginGuard().checkLogin(getContext(), object : LoginGuard.Callback {
                    override fun onLogin() {
                        showShareDialog(context, !isLoggedIn, shareModel)
                    }

                    override fun onCancel() {
                    }
                })
            }
        })
    }

    fun showShareDialog(context: Context, needRefresh: Boolean, shareModel: ShareModel) {
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showShortRes(context, R.string.common_tip_no_internet)
            return
        }
        // The Boolean is whether sharing is enabled; false shows a data error toast and stops.
        Observable.fromCallable(LoginCheckCallable(needRefresh, context)).compose(ThreadSchedulerTransformer()).subscribe { shareData ->
            if (!shareData) {
                ToastUtils.showShortRes(context, R.string.share_dialog_default_data_error)
                return@subscribe
            }
            // Share info is refreshed before being read; a null result skips the dialog with no
            // message.
            shareModel.refreshShareInfo()
            val shareInfo = shareModel.shareInfo
            if (shareInfo != null) {
                // Any type other than 1 gets the playlist label here, while the click and success
                // reports skip unknown types.
                val fs = if (shareModel.type == 1) "排行榜-引导栏" else "歌单-引导栏"
                val logContext = ShareOrigin(fs, true)
                guideState = RewardShareManager.createShareCallback(logContext, object : VoidCallback {
                    override fun call() {
                        if (shareModel.type == 1) {
                            StatisticsReporter.report(AbsFunctionTask(PageEvent.SHARE_SUCCESS_CLICK)
                                .setFo1("排行榜-引导栏"))
                        } else if (shareModel.type == 2) {
                            StatisticsReporter.report(AbsFunctionTask(PageEvent.SHARE_SUCCESS_CLICK)
                                .setFo1("歌单-引导栏"))
                        }

                    }
                })
                ShareDialogHelper.showShareDialog(context, shareInfo, guideState)
            }
        }
    }

    // 需要时先刷新分享状态（期间显示加载框），再返回是否可分享
    class LoginCheckCallable(private val needRefresh: Boolean, private val ctx: Context) : Callable<Boolean> {
        /**
         * A context that is not an AbsBaseActivity still refreshes, just without the progress
         * dialog.
         */
        override fun call(): Boolean {
            if (needRefresh) {
                (ctx as? AbsBaseActivity)?.showProgressDialog()
                RewardShareManager.refreshShareState()
                (ctx as? AbsBaseActivity)?.dismissProgressDialog()
            }
            return RewardShareManager.isCachedShareEnabled()
        }
    }

}
