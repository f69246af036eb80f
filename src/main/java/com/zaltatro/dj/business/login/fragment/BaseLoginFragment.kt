/*
 * Holds the login logic shared by the login pages. Subclasses supply the phone number and SMS
 * code, and may override the fallback, verify-phone and account-chooser hooks. Server logins and
 * QQ or WeChat logins all end in handleLoginResponse. That method either sends an error code to a
 * page or toast, or parses the user data and calls onLoginSuccess. onLoginSuccess saves the
 * session, tells listeners through EventBus and a broadcast, and starts a user refresh whose
 * result updates VIP state through AccountInfoCallback. It then finishes the activity. Views are
 * found lazily through a per-fragment cache that is emptied when the view is destroyed.
 */
package com.zaltatro.dj.business.login.fragment

import rx.functions.Action1
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import app.broadcast.BroadcastHelper
import app.util.DeviceUtils
import app.account.CommonSettingPrefs
import app.userinfo.protocol.UserVipProtocol
import app.stat.event.PageEvent
import app.core.common.statistics.report.StatisticsReporter
import app.user.UserManager
import app.song.adapter.ErrorLogger
import app.core.dj.model.login.UserLoginEvent
import f.j.d.net.bean.DataHttpInfo
import app.share.SharePlatforms
import app.share.model.ThirdPartyLoginCallback
import app.util3.KeyboardUtil
import app.util3.UserSession
import app.util3.showToast
import app.rallanex.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.zaltatro.common.constant.KGIntent
import com.zaltatro.common.event.UpdateVIPInfoSucceedEvent
import com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask
import com.zaltatro.common.useraccount.entity.UserData
import com.zaltatro.common.useraccount.entity.UserInfoResponePackage
import com.zaltatro.dj.R
import com.zaltatro.dj.business.KDJBaseFragment
import com.zaltatro.dj.business.recommend.personal.PersonalPrefDataMgr
import com.zaltatro.dj.data.entity.KgUserInfo
import com.zaltatro.dj.data.entity.ThirdUser
import com.zaltatro.dj.data.repository.DataLoginRepository
import com.zaltatro.dj.flexowebview.CommonWebActivity
import de.greenrobot.event.EventBus
import org.json.JSONObject
import retrofit2.Response

@Suppress("DEPRECATION")
open class BaseLoginFragment : KDJBaseFragment() {

    /**
     * source names the login path and is stored as the login source on success. For codes 30768,
     * 34175 and 34216, source 0 takes the phone-verify branch and source 1 the account chooser.
     * The third-party listener passes 2, 3 or 4. A null response or null body returns with no
     * message.
     */
    fun handleLoginResponse(source: Int, resp: Response<DataHttpInfo<JsonElement>>?) {
        // Hides the keyboard first, so it is gone whether the call ends in a toast, a new page or
        // success.
        KeyboardUtil.clearFocusAndHide(activity)
        if (resp == null) {
            return
        }
        val body = resp.body()
        if (body == null) {
            return
        } else if (body.hasError()) {
            when (body.mErrorCode) {
                20028 -> {
                    // Code 20028 opens a verification web page whose path includes the value of
                    // the SSA-CODE response header.
                    val url = "https://h5.musicapp.example/apps/verify/dist/#/index/" + resp.headers().get("SSA-CODE") + "/musicapp"
                    CommonWebActivity.openUrl(context, url, "帐号绑定")
                }
                30709, 30791 -> onLoginFallback()
                30768, 34175, 34216 -> when (source) {
                    // For source 0 the verify page opens only when getPhoneNumber passes
                    // DeviceUtils.isPhoneNumber; otherwise the user is told to log in with an SMS
                    // code.
                    0 -> if (DeviceUtils.isPhoneNumber(getPhoneNumber()))
                        showVerifyPhone()
                    else
                        showToast("帐号异常，请使用手机验证码登录")
                    1 -> showAccountChooser(body.data)
                    else -> showToast(UserSession.getErrorMessage(body.mErrorCode))
                }
                else -> showToast(UserSession.getErrorMessage(body.mErrorCode))
            }
        } else {
            val userData: UserData
            try {
                // body.data is turned back into a string and parsed into an empty UserData. Any
                // parse error shows a failure toast, and nothing is saved.
                userData = UserData.newEmptyInstance()
                UserInfoResponePackage.parseDataPart(userData, JSONObject(body.data.toString()))
            } catch (e: Exception) {
                showToast("登录失败")
                return
            }
            // The login source and the auto-login flag are written only after parsing succeeds,
            // and before onLoginSuccess finishes the activity.
            CommonSettingPrefs.getInstance().userLoginSource = source
            CommonSettingPrefs.getInstance().setLoveAutoLogin(false)
            onLoginSuccess(userData)
        }
    }

    open fun showVerifyPhone() {
        val bundle = Bundle()
        bundle.putString("BUNDLE_PHONE", getPhoneNumber())
        startFragment(VerifyPhoneFragment::class.java, bundle)
    }

    /**
     * The checks run in order: agreement checkbox, then whether the QQ package is installed, then
     * dispatch with the shared listener from getLoginListener. loginWithWechat follows the same
     * order.
     */
    open fun loginWithQQ() {
        if (!isAgreementChecked()) {
            return
        }
        if (!DeviceUtils.isAppInstalled("com.tencent.mobileqq")) {
            showToast("未安装QQ")
            return
        }
        SharePlatforms.dispatchPlatform(activity, "QQ", getLoginListener())
    }

    open fun loginWithWechat() {
        if (!isAgreementChecked()) {
            return
        }
        if (!DeviceUtils.isAppInstalled("com.tencent.mm")) {
            showToast("未安装微信")
            return
        }
        SharePlatforms.dispatchPlatform(activity, "Wechat", getLoginListener())
    }

    /**
     * A layout with no agreement checkbox counts as checked, so such pages never block login. An
     * unchecked box shows a centered hint and returns false.
     */
    fun isAgreementChecked(): Boolean {
        val checkBox = getCachedView(R.id.agreement_select) as CheckBox?
        val checked = checkBox?.isChecked ?: true
        if (!checked) {
            ToastUtils.showCentered(context, getString(R.string.check_user_protocol))
        }
        return checked
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val tvUserService = getCachedView(R.id.kg_login_copyright_server) as TextView?
        tvUserService?.setOnClickListener { openUserAgreement() }

        val tvPrivacy = getCachedView(R.id.kg_login_copyright_privacy) as TextView?
        tvPrivacy?.setOnClickListener { openPrivacyPolicy() }
    }

    open fun openUserAgreement() {
        CommonWebActivity.openUrl(context, "https://activity.musicapp.example/privacy/v-77a78b00/index.html", "用户协议")
    }

    open fun openPrivacyPolicy() {
        CommonWebActivity.openUrl(context, "https://activity.musicapp.example/privacy/v-77a78b00/index.html#2", "隐私政策")
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * Called for error codes 30709 and 30791. It does nothing unless a subclass overrides it.
     */
    open fun onLoginFallback() {
    }

    open fun getPhoneNumber(): String? = ""

    open fun getMsgCode(): String = ""

    /**
     * Maps view ids to views found under this fragment's root view. The map is created on the
     * first lookup.
     */
    var viewCache: HashMap<Int, View?>? = null
    open fun getCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var value = viewCache!!.get(id)
        // Only non-null hits return early, so an id that was not found before is searched again on
        // each call.
        if (value != null) {
            return value
        }
        // Before the view exists or after it is gone, lookups return null and nothing is cached.
        val fragmentView = view ?: return null
        value = fragmentView.findViewById(id)
        viewCache!!.put(id, value)
        return value
    }

    override fun clearCache() {
        // Emptied when the view is destroyed, so a recreated view never gets views from the old
        // one.
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    /**
     * A null userData only shows a failure toast. Otherwise the steps run in this order: save the
     * session, post UserLoginEvent, broadcast success, refresh the user and preference data,
     * report the statistic, finish the activity.
     */
    fun onLoginSuccess(userData: UserData?) {
        if (userData == null) {
            showToast("登录失败")
            return
        }
        UserSession.saveUser(userData)
        EventBus.getDefault().post(UserLoginEvent(userData, false))

        val loginSuccessIntent = KGIntent("com.zaltatro.dj.user_login_success")
        // Copies the caller's RESULT_NOTIFY_TAG from the activity intent into the broadcast. The
        // fragment must be attached, because activity!! throws otherwise.
        loginSuccessIntent.putExtra("RESULT_NOTIFY_TAG", activity!!.intent?.getStringExtra("RESULT_NOTIFY_TAG"))
        BroadcastHelper.sendBroadcast2(loginSuccessIntent)

        showToast("登录成功")

        loginWithUserId(userData.userid, userData.token)
        PersonalPrefDataMgr.postRefreshPref()
        //上报登录成功日志
        val statEvent = AbsFunctionTask(PageEvent.LOGIN_CLICK)
        StatisticsReporter.report(statEvent)

        getActivity()?.finish()
    }

    fun loginWithUserId(userId: Long, token: String) {
        // The subscription is added to the destroy list so it is released with the fragment;
        // errors go to ErrorLogger.
        val subscription = DataLoginRepository.refreshUser(userId, token)
                .subscribe(AccountInfoCallback<Any>(), ErrorLogger)
        getDestroySubscriptions().add(subscription)
    }

    /**
     * 刷新vip状态
     */
    class AccountInfoCallback<T> : Action1<T> {
        /**
         * Casts what the refresh emits to Response<JsonElement>, and stops if the body is null.
         * VIP data is saved, and the VIP and music-package changes are announced, only when the
         * parsed status is 1. Parse errors are ignored.
         */
        override fun call(responseObject: T) {
            val response = responseObject as Response<JsonElement>
            val json = response.body()
            if (json == null) {
                return
            }
            try {
                val userVipData = UserVipProtocol.parseUserVip(json.toString())
                if (userVipData.status == 1) {
                    // 更新Vip数据
                    UserManager.getInstance().saveVipData(userVipData, true)

                    EventBus.getDefault().post(UpdateVIPInfoSucceedEvent(UpdateVIPInfoSucceedEvent.UPDATE_VIP_INFO_SUCCEED))
                    BroadcastHelper.sendBroadcast2(KGIntent("com.zaltatro.dj.action.vip_state_change"))
                    BroadcastHelper.sendBroadcast2(KGIntent("com.zaltatro.dj.action.music_package_state_change"))
                }
            } catch (e: Exception) {
                //donothing
            }
        }
    }

    /**
     * Expects data to hold an info_list array. Gson turns each element into a KgUserInfo, and the
     * list goes to MultipleAccountChooseFragment together with the phone number and SMS code. Null
     * data, a missing list or a bad element shows the failure toast.
     */
    open fun showAccountChooser(data: JsonElement?) {
        if (data == null) {
            showToast("登录失败")
        } else {
            try {
                val infoListObj = data.asJsonObject.get("info_list")
                val asJsonArray = infoListObj.asJsonArray
                val userInfoList = asJsonArray.map { Gson().fromJson(it.toString(), KgUserInfo::class.java) }
                val bundle = Bundle()
                bundle.putParcelableArrayList("BUNDLE_ACCOUNT_LIST", ArrayList(userInfoList))
                bundle.putString("BUNDLE_PHONE_NUM", getPhoneNumber())
                bundle.putString("BUNDLE_MSG_CODE", getMsgCode())
                startFragment(MultipleAccountChooseFragment::class.java, bundle)
            } catch (e: Exception) {
                showToast("登录失败")
            }
        }
    }

    /**
     * Built once per fragment on the first getLoginListener call, so QQ and WeChat logins share
     * one callback.
     */
    private val loginListenerLazy = lazy {
        ThirdPartyLoginCallback(object : ThirdPartyLoginCallback.LoginListener {
            override fun onCancel() {
                showToast("取消登录")
            }

            override fun onLogin(platform: String, info: ThirdUser?) {
                getDestroySubscriptions().add(DataLoginRepository.loginByOpen(info?.openid, info?.token, info?.code, platform, null)
                        .subscribe(Action1<Response<DataHttpInfo<JsonElement>>> { resp ->
                            var source = 0
                            // Maps the platform name to a login source: QQ is 3, Wechat is 2,
                            // SinaWeibo is 4, and any other name stays 0.
                            when (platform) {
                                "QQ" -> source = 3
                                "Wechat" -> source = 2
                                "SinaWeibo" -> source = 4
                            }
                            handleLoginResponse(source, resp)
                        }, {
                            // On a request error it logs and shows a toast; handleLoginResponse is
                            // not called.
                            ErrorLogger.call(it)
                            showToast("登录失败，请稍后再试")
                        })
                )
            }

            // A platform error shows the same toast as a cancel.
            override fun onLoginError(platform: String?, msg: String?) {
                showToast("取消登录")
            }
        })
    }

    open fun getLoginListener(): ThirdPartyLoginCallback = loginListenerLazy.value

}
