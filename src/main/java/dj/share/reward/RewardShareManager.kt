/*
 * Runs the share-to-claim-reward flow and a one-time play reward. refreshShareState fetches the
 * server switch and share content, stores them in UserManager and ForegroundPrefs, and posts
 * RewardShareEvent when the derived enabled value changes. readShareRewardSwitch lets that stored
 * value override the config-center flag. createShareCallback installs a ShareRewardCallback whose
 * share events lead to requestShareReward on a background thread. That call toasts the result or,
 * while the app is not active, sets rewardPending for showPendingRewardToast. requestPlayReward
 * sends the play report until a stored flag marks it done, guarded by the requesting field.
 */
package dj.share.reward

import android.content.Context
import app.config.DjConfigKeys
import app.config.MainConfigManager
import app.env.CommonEnvManager
import app.stat.event.PageEvent
import app.core.common.statistics.report.StatisticsReporter
import app.storage.ForegroundPrefs
import app.user.UserManager
import app.util.AppStatus
import app.util.AsyncRunner
import app.util.LogUtils
import app.util.ToastUtils
import app.util.ref.RefUtils
import com.zaltatro.android.common.activity.AbsBaseActivity
import com.zaltatro.common.base.KGCommonApplication
import com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask
import com.zaltatro.dj.R
import com.zaltatro.dj.util.GsonUtil
import de.greenrobot.event.EventBus
import f.j.d.net.bean.HttpResponse2
import app.net.sign.RetrofitHolder
import app.share.model.ShareCancelEvent
import app.share.model.ShareCompleteEvent
import app.share.model.ShareErrorEvent
import app.share.model.ShareStatusListener
import app.util3.UserSession
import app.callback.VoidCallback
import f.j.a.vip.VipManager
import retrofit2.Response
import rx.functions.Action1
import rx.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.concurrent.locks.ReentrantLock

/**
 * 播放领奖，分享
 */
object RewardShareManager {
    /**
     * Read by ShareRewardCallback to find the context for the progress dialog while a reward is
     * claimed.
     */
    var contextRef: WeakReference<Context>? = null
        private set
    /**
     * Enabled value as of object init or the last refreshShareState; its finally block compares
     * against it so RewardShareEvent is posted only when the value changes.
     */
    private var mCachedShareEnabled = isShareRewardEnabled()
    /**
     * Holds the listener from createShareCallback until a terminal share event or the delayed
     * onStart task sets it back to null.
     */
    private var shareCallback: ShareStatusListener? = null
    private val requestLock = ReentrantLock()
    /**
     * Set while the play report is in flight so repeated requestPlayReward calls send nothing;
     * PlayRewardErrorAction or a successful response resets it.
     */
    private var requesting = false
    /**
     * Set when a share reward succeeded while the app was not active; showPendingRewardToast
     * consumes it.
     */
    private var rewardPending = false

    private object RefreshShareStateTask : Runnable {
        override fun run() {
            refreshShareState()
        }
    }

    /**
     * 刷新分享配置（配置中心开关控制、本地缓存开关控制、默认开关控制）
     */
    fun refreshShareState() {
        try {
            // A caller that finds another refresh running blocks until it ends, then returns
            // without a second request; finally still unlocks and re-checks the switch, so it sees
            // the other thread's result.
            if (!requestLock.tryLock()) {
                requestLock.lock()
                return
            }
            val userIdAndToken = UserSession.getUidAndToken()
            val userId = userIdAndToken.first
            val token = userIdAndToken.second
            // Logged-out users keep the previously stored switch; the change check in finally
            // still runs.
            if (userId <= 0) {
                return
            }
            val map = mapOf(
                "userid" to userId,
                "token" to token
            )
            // Synchronous execute blocks the calling thread, which is why refreshShareStateAsync
            // runs this on AsyncRunner.
            val response = createShareApi().checkShare(map).execute()
            if (!response.isSuccessful) {
                return
            }
            val body = response.body()
            if (body != null) {
                if (body.isStatusSuccess && body.data != null) {
                    // The stored status overrides the config-center flag in readShareRewardSwitch;
                    // e.g. config 0 with stored status 1 makes isShareRewardEnabled true.
                    UserManager.getInstance().putInt("dj_can_share_reword", body.data.status)
                    // Read back by ShareInfoFactory.loadRewardShareInfo.
                    ForegroundPrefs.getInstance().putString("share_reward_app_json", GsonUtil.toJson(body.data.toShareInfo()))
                    LogUtils.d("RewardShare", "checkRefreshEntry success")
                } else {
                    LogUtils.e("RewardShare", "checkRefreshEntry fail," + body.toDebugString())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (requestLock.isHeldByCurrentThread) {
                requestLock.unlock()
            }
            // Runs on every exit path, including early returns and caught exceptions.
            if (mCachedShareEnabled != isShareRewardEnabled()) {
                mCachedShareEnabled = isShareRewardEnabled()
                EventBus.getDefault().post(RewardShareEvent())
            }
        }
    }

    /**
     * 异步刷新
     */
    fun refreshShareStateAsync() {
        AsyncRunner.execute(RefreshShareStateTask)
    }

    fun createShareApi(): ShareApi {
        return RetrofitHolder.getTertiary().createService(ShareApi::class.java)
    }

    fun isShareRewardEnabled(): Boolean {
        return readShareRewardSwitch() == 1
    }

    /**
     * The config-center flag, default 1, is only the fallback passed to UserManager.getInt; only a
     * result of exactly 1 counts as enabled.
     */
    fun readShareRewardSwitch(): Int {
        val cloudFlag = MainConfigManager.getInstance()
                .getInt(DjConfigKeys.shareRewardShowEntry, 1)
        return UserManager.getInstance()
                .getInt("dj_can_share_reword", cloudFlag)
    }

    fun isCachedShareEnabled(): Boolean {
        return mCachedShareEnabled
    }

    private object ShowVipDialogTask : Runnable {
        override fun run() {
            VipManager.refreshVipMusicInfo(true)
        }
    }

    private fun showPlayRewardDialog() {
        AsyncRunner.execute(ShowVipDialogTask)
    }

    private object PlayRewardSuccessAction : Action1<HttpResponse2<ResponseStatus>> {
        override fun call(stringHttpResponse: HttpResponse2<ResponseStatus>) {
            if (stringHttpResponse.isStatusSuccess && stringHttpResponse.data != null) {
                requesting = false
                // Persisted so every later requestPlayReward returns early, even when status is
                // not 1.
                UserManager.getInstance().putBoolean("dj_has_req_play_reward", true)
                // Only status 1 refreshes VIP info and shows the success toast.
                if (stringHttpResponse.data.status == 1) {
                    showPlayRewardDialog()
                    ToastUtils.showLongRes(KGCommonApplication.getContext(), R.string.play_reword_success_tip)
                }
                LogUtils.d("RewardShare", "播放领vip请求成功，接口返回: " + stringHttpResponse.toDebugString())
            } else {
                LogUtils.e("RewardShare", "播放领vip请求,接口失败" + stringHttpResponse.toDebugString())
            }
        }
    }

    private object PlayRewardErrorAction : Action1<Throwable> {
        override fun call(throwable: Throwable) {
            // Clears the guard so a later requestPlayReward can send again.
            requesting = false
        }
    }

    fun requestPlayReward() {
        if (requesting) {
            return
        }
        val userIdAndToken = UserSession.getUidAndToken()
        val userId = userIdAndToken.first
        val token = userIdAndToken.second
        if (userId <= 0) {
            return
        }
        if (UserManager.getInstance().getBoolean("dj_has_req_play_reward", false)) {
            return
        }
        // Users for whom CommonEnvManager.isValidUserType returns true are not sent the report.
        if (CommonEnvManager.isValidUserType()) {
            return
        }
        requesting = true
        val map = mapOf(
            "userid" to userId,
            "token" to token
        )
        // Subscribed on the io scheduler with no observeOn, so the success and error actions,
        // including the toast, run on that io thread.
        createShareApi().reportPlayMusic(map)
                .subscribeOn(Schedulers.io())
                .subscribe(PlayRewardSuccessAction, PlayRewardErrorAction)
    }

    /**
     * 领奖
     */
    fun requestShareReward(shareOrigin: ShareOrigin?) {
        val userIdAndToken = UserSession.getUidAndToken()
        val userId = userIdAndToken.first
        val token = userIdAndToken.second
        if (userId <= 0) {
            return
        }
        val context = KGCommonApplication.getContext()
        val map = mapOf(
            "userid" to userId,
            "token" to token
        )
        var response: Response<HttpResponse2<ResponseStatus>>? = null
        try {
            // Blocking call; a thrown exception is swallowed and leaves response null, which falls
            // through to the network-failure toast below.
            response = createShareApi().reportShareCallback(map).execute()
        } catch (e: Exception) {
        }

        val result = response?.body()
        if (result != null && result.isStatusSuccess) {
            if (result.data != null && result.data.status == 1) {
                showPlayRewardDialog()
                // When the app is not active the toast is deferred through rewardPending; the
                // statistic is reported either way.
                if (AppStatus.isActive()) {
                    ToastUtils.showLongRes(context, R.string.share_reword_success_tip)
                } else {
                    rewardPending = true
                }

                StatisticsReporter.report(AbsFunctionTask(PageEvent.VIP_GIFT_STAT)
                        .setFo1(if (shareOrigin != null) shareOrigin.fo else null))
            } else if (shareOrigin != null && shareOrigin.showErrorToast) {
                val extraMessage = if (result.data != null) result.data.message else null
                ToastUtils.postShortText(context, if (extraMessage.isNullOrEmpty()) "领取失败" else result.data.message)
            }
        } else {
            val message = if (result != null) result.error else null
            // Empty or missing error text, including a null response, shows the generic
            // network-failure string; otherwise the server error is shown.
            if (message.isNullOrEmpty()) {
                ToastUtils.showShortRes(context, R.string.network_fail_toast)
            } else {
                ToastUtils.postShortText(context, if (result != null) result.error else null)
            }
            LogUtils.e("RewardShare", "requestShareReword fail," + if (result != null) result.toDebugString() else null)
        }
    }

    /**
     * 展示之前在后台时未能展示的领奖提示
     */
    fun showPendingRewardToast() {
        // The flag is cleared either way, so each pending reward is announced once.
        if (rewardPending) {
            ToastUtils.showLongRes(KGCommonApplication.getContext(), R.string.share_reword_success_tip)
        }
        rewardPending = false
    }

    fun setShareCallback(shareStatusListener: ShareStatusListener?) {
        shareCallback = shareStatusListener
    }

    fun createShareCallback(shareOrigin: ShareOrigin?, callback: VoidCallback?): ShareStatusListener {
        // Replaces any earlier listener; only the latest one is kept in shareCallback.
        shareCallback = ShareRewardCallback(callback, shareOrigin)
        return shareCallback!!
    }

    /**
     * 领取分享奖励
     */
    private class ShareRewardCallback(
        private val callback: VoidCallback?,
        private val origin: ShareOrigin?
    ) : ShareStatusListener.ShareStatusDelegate() {
        override fun onStart(platformId: Int) {
            super.onStart(platformId)
            // For platform ids 101 and 102 the claim is not tied to onComplete: 3000 ms after
            // onStart it is made only if the app is no longer active, and the listener is cleared
            // in both cases.
            if (platformId == 101 || platformId == 102) {
                KGCommonApplication.getHandler().postDelayed({
                    if (!AppStatus.isActive()) {
                        showRewardResult(RefUtils.get(RewardShareManager.contextRef))
                        if (callback != null) {
                            callback.call()
                        }
                    }
                    RewardShareManager.setShareCallback(null)
                }, 3000L)
            }
        }

        override fun onComplete(platformId: Int, event: ShareCompleteEvent) {
            super.onComplete(platformId, event)
            // Skips 101 and 102 so those platforms are not claimed a second time here.
            if (platformId != 101 && platformId != 102) {
                showRewardResult(RefUtils.get(RewardShareManager.contextRef))
                if (callback != null) {
                    callback.call()
                }
            }
            RewardShareManager.setShareCallback(null)
        }

        fun showRewardResult(context: Context?) {
            // Uses the cached switch, not a fresh read, so it matches the last refreshShareState
            // result.
            if (!isCachedShareEnabled()) {
                return
            }

            // requestShareReward blocks on the network, hence the background runner; the dialog is
            // shown and dismissed from that thread.
            AsyncRunner.execute(Runnable {

                // Only an AbsBaseActivity context gets the progress dialog; null or any other
                // Context skips it.
                val activity = if (context is AbsBaseActivity) context else null
                activity?.showProgressDialog()
                requestShareReward(origin)
                val activityI = if (context is AbsBaseActivity) context else null
                activityI?.dismissProgressDialog()
            })
        }

        override fun onCancel(platformId: Int, event: ShareCancelEvent) {
            super.onCancel(platformId, event)
            RewardShareManager.setShareCallback(null)
        }

        override fun onError(platformId: Int, event: ShareErrorEvent) {
            super.onError(platformId, event)
            RewardShareManager.setShareCallback(null)
        }
    }
}
