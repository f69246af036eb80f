/*
 * Decides whether the current user may continue, either from local shortcuts or from a server
 * check through LinkLiveProtocol. The answer goes to a callback with two flags. The first flag
 * means the check passed. The second is true only for status 3 when mode is not 2. The network
 * call runs on the io scheduler and the result is delivered on the main thread. Every failure path
 * shows a toast and reports (false, false). A passing status-1 answer is remembered for the
 * current user id, so later checks for that user skip the request.
 */
package priribex.chat.linklive

import rx.Subscriber
import android.text.TextUtils
import app.config.ListenConfigKeys
import app.config.MainConfigManager
import app.env.CommonEnvManager
import app.util.LogUtils
import app.event.filter.PriribexGroupManager as KuqunGroupStatusManager
import com.zaltatro.android.priribex.kuqunchat.linklive.protocol.LinkLiveProtocol
import com.zaltatro.common.base.KGCommonApplication
import com.zaltatro.common.kuqunapp.bean.PriribexNetResult
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class LinkLiveChecker {
    /**
     * Starts at -1 and is set only after a status-1 pass.
     */
    private var lastUserId = -1L

    fun isCheckEnabled(): Boolean {
        // If the config key is missing, the default of 1 applies, so the check counts as enabled.
        return MainConfigManager.getInstance().getInt(ListenConfigKeys.kugroupApplyMikeRealnameSwitchKey, 1) == 1
    }

    fun checkAdult(mode: Int, resultAction: (Boolean, Boolean) -> Unit) {
        // Only mode 1 is let through when the switch is off; every other mode still asks the
        // server.
        if (!isCheckEnabled() && mode == 1) {
            resultAction(true, false)
            return
        }

        // The lastUserId > 0 test keeps the initial -1 from matching a user id.
        if (lastUserId > 0 && lastUserId == CommonEnvManager.getUserId()) {
            resultAction(true, false)
            return
        }

        LinkLiveProtocol.checkAdult(KuqunGroupStatusManager.getInstance().getGroupId(), mode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<LinkLiveProtocol.CheckAdultResult>() {
                    override fun onCompleted() {}

                    override fun onError(e: Throwable) {
                        LogUtils.logException(TAG, e)
                        showError(null)
                    }

                    override fun onNext(checkResult: LinkLiveProtocol.CheckAdultResult?) {
                        if (PriribexNetResult.isNetSuceed(checkResult)) {
                            val status = checkResult!!.data.status
                            when (status) {
                                1 -> {
                                    resultAction(true, false)
                                    // The user id is cached after the callback has run, so only a
                                    // server pass ever fills the cache.
                                    lastUserId = CommonEnvManager.getUserId()
                                }
                                2 -> {
                                    showError(checkResult.data.notice)
                                }
                                3 -> {//无实名
                                    // When the server sends no notice text, a built-in real-name
                                    // prompt is shown instead.
                                    KGCommonApplication.showMsg(if (TextUtils.isEmpty(checkResult.data.notice)) "您目前尚未进行实名认证，请先进行实名认证" else checkResult.data.notice)
                                    // Mode 2 gets (false, false). Every other mode runs reset()
                                    // and then gets (false, true).
                                    if (mode != 2) {
                                        reset()
                                        resultAction(false, true)
                                    } else {
                                        resultAction(false, false)
                                    }
                                }
                                else -> {//其他情况
                                    showError(checkResult.error)
                                }
                            }
                        } else {
                            showError(checkResult?.error)
                        }
                    }

                    // When msg is empty or null, a generic network-error text is shown. This is
                    // why onError passes null.
                    fun showError(msg: String?) {
                        KGCommonApplication.showMsg(if (TextUtils.isEmpty(msg)) "网络错误，请稍后重试" else msg)
                        resultAction(false, false)
                    }
                })
    }

    fun onProgress(type: Int, value: Int) {
    }

    fun reset() {

    }

    companion object {
        private val TAG = "torahlog"
    }
}
