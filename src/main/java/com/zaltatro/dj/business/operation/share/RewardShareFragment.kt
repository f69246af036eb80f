/*
 * Shows a share-for-reward page. Tapping the share button passes a login check, then doShare
 * checks connectivity, refreshes the share state for users who were logged out when they tapped,
 * and opens the share dialog. A successful share is reported to statistics. adjustContentLayer
 * saves the content layer's top offset, zeroes it and dismisses the layer. setupTitleBar then pads
 * the title bar by that saved offset, so the padding only carries over when adjustContentLayer
 * runs first.
 */
package com.zaltatro.dj.business.operation.share

import rx.Observable
import rx.functions.Action1
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.dj.network.ThreadSchedulerTransformer
import app.framework.api.PageScreen
import app.framework.api.Popup
import dj.share.reward.RewardShareManager
import dj.share.reward.ShareInfoFactory
import dj.share.reward.ShareOrigin
import app.share.ShareDialogHelper
import app.share.model.ShareStatusListener
import app.stat.event.PageEvent
import app.core.common.statistics.report.StatisticsReporter
import app.util.NetworkUtil
import app.util.ToastUtils
import app.common.login.LoginGuard
import app.util3.UserSession
import app.callback.VoidCallback
import com.zaltatro.android.common.activity.AbsBaseActivity
import com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask
import com.zaltatro.common.widget.ViewUtils
import com.zaltatro.dj.R
import com.zaltatro.dj.main.DJBaseFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.util.concurrent.Callable

class RewardShareFragment : DJBaseFragment(), View.OnClickListener {

    override fun getLayerMode(): Int = 2


    /**
     * Reports the share-success event with the "APP分享" label each time the share listener built in
     * doShare fires it.
     */
    private val shareCallback = object : VoidCallback {
        override fun call() {
            StatisticsReporter.report(AbsFunctionTask(PageEvent.SHARE_SUCCESS_CLICK).setFo1("APP分享"))
        }
    }

    /**
     * Replaced on every share with the listener built for that dialog.
     */
    private var shareImage: ShareStatusListener? = null

    override fun onClick(v: View) {
        when (v.id) {
            R.id.order_share_btn -> {
                // Captured before the login check, so it records whether the user was logged out
                // at tap time, even though onLogin runs after a sign-in.
                val anonymous = !UserSession.isLoggedIn()
                LoginGuard().checkLogin(context, object : LoginGuard.Callback {
                    override fun onLogin() {
                        // context!! throws if the fragment has been detached by the time login
                        // completes.
                        doShare(context!!, anonymous)
                    }

                    override fun onCancel() {}
                })
            }
        }
    }
    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.app_reward_share_fragment, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view!!.findViewById<View>(R.id.order_share_btn)!!.setOnClickListener(this)
        val iv : ImageView = view!! .findViewById<ImageView>(R.id.iv_reward_order_share_logo)!!
        // Int.MIN_VALUE is Glide's original-size marker, so the banner loads at its full size
        // rather than the view's size.
        with(Glide.with(iv)
                .load("https://img.example/commendpic/20220615/20220615102422543596.png")
                .override(Int.MIN_VALUE, Int.MIN_VALUE)
                .diskCacheStrategy(DiskCacheStrategy.ALL)) {
            into(iv)
        }
    }

    /**
     * Written by adjustContentLayer and read by setupTitleBar. It stays 0 if the title bar is set
     * up first.
     */
    private var savedTop = 0

    override fun adjustContentLayer(contentLayer: Popup) {
        super.adjustContentLayer(contentLayer)
        savedTop = contentLayer.bounds.top
        contentLayer.bounds.top = 0
        contentLayer.dismiss()
    }

    override fun setupTitleBar(titleBar: PageScreen) {
        super.setupTitleBar(titleBar)
        // Falls back to the built-in title when no "title" argument is given.
        val title = arguments?.getString("title") ?: "分享得会员"
        titleBar.title.setTitle(title)
        ViewUtils.setPaddingTop(titleBar.rootView, savedTop)
    }


    override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun doShare(context: Context, anonymous: Boolean) {
        // When offline, the user gets a toast and no share state is read.
        if (!NetworkUtil.isConnected(context)) {
            ToastUtils.showShortRes(context, com.zaltatro.dj.R.string.network_error)
            return
        }

        Observable.fromCallable(Callable {
            // Only users who were logged out at tap time refresh the share state, inside a
            // progress dialog that shows only when the context is an AbsBaseActivity. Everyone
            // then reads the cached flag.
            if (anonymous) {
                (context as? AbsBaseActivity)?.showProgressDialog()
                RewardShareManager.refreshShareState()
                (context as? AbsBaseActivity)?.dismissProgressDialog()
            }
            RewardShareManager.isCachedShareEnabled()
        }).compose(ThreadSchedulerTransformer()).subscribe(Action1<Boolean> {
            // When the flag is false, a toast is shown: users who were anonymous stop here, while
            // logged-in users still get the dialog.
            if (!it) {
                ToastUtils.showShortRes(context, R.string.app_loading_user_info_error)
                if (anonymous) return@Action1
            }
            val info = ShareInfoFactory.loadRewardShareInfo()
            // A new listener is built for each share and wraps shareCallback, so success is
            // reported through it.
            shareImage = RewardShareManager.createShareCallback(ShareOrigin("APP分享", true), shareCallback)
            ShareDialogHelper.showShareDialog(context, info, shareImage)
        })
    }

    companion object {

    }

}
