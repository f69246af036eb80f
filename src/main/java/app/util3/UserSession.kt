/*
 * Wraps the login state held by UserManager and mirrors it into several stores. isLoggedIn needs
 * both a non-empty token and a positive user id, and getCurrentUserInfo returns null unless it
 * passes. saveUser fills these stores and logout clears them. Each ends by posting a UserHolder on
 * EventBus, carrying the new user or null. migrateUserData rebuilds a UserData from the KgUserInfo
 * cached in MMKV and saves it through UserManager.
 */
package app.util3

import android.util.Log
import app.account.CommonSettingPrefs
import app.core.lifecycle.MonitorManager
import app.env.CommonEnvManager
import app.playlist.model.UserHolder
import app.user.UserManager
import app.user.session.SessionManager
import app.util.LogUtils
import com.zaltatro.common.useraccount.entity.BusiVipInfo
import com.zaltatro.common.useraccount.entity.UserData
import com.zaltatro.dj.data.entity.KgUserInfo
import com.zaltatro.dj.util.MMKVUtil
import de.greenrobot.event.EventBus

/**
 * 用户会话管理
 */
object UserSession {

    /** 是否已登录，同时检查 token 和 userId */
    fun isLoggedIn(): Boolean {
        val token = getToken()
        // Example: userId 0 gives false whatever the token, and a null token gives false even with
        // userId 42.
        return !token.isNullOrEmpty() && getUserId() > 0L
    }

    /** 获取用户 ID */
    fun getUserId(): Long = UserManager.getInstance().userId

    /** 获取 Token */
    fun getToken(): String? = UserManager.getInstance().token

    /** 获取 userId 和 token 的组合对象 */
    fun getUidAndToken(): Pair<Long, String?> = Pair(getUserId(), getToken())

    /** 保存用户信息（登录成功后调用） */
    fun saveUser(userInfo: UserData) {
        CommonEnvManager.setUserId(userInfo.userid)
        CommonSettingPrefs.getInstance().setUserImageUrl(userInfo.pic)
        CommonSettingPrefs.getInstance().setLoveLoginNickName(userInfo.nickname)
        UserManager.getInstance().saveUserData(userInfo)
        SessionManager.getInstance().saveLoginSession(userInfo.token, userInfo.userid)
        // Subscribers run after UserManager and the session have been saved, so they can read the
        // new user from them.
        EventBus.getDefault().post(UserHolder(userInfo))
        MonitorManager.getInstance().setUserId("" + userInfo.userid)
    }

    /** 清除登录态（退出登录时调用） */
    fun logout() {
        // These are the MMKV keys that loadCachedUserInfo reads. With userid reset to 0, it then
        // returns null.
        MMKVUtil.put("token", "")
        MMKVUtil.put("userid", 0L)
        MMKVUtil.put("userinfo", null)
        CommonEnvManager.setUserId(0L)
        CommonSettingPrefs.getInstance().setUserImageUrl(null)
        SessionManager.getInstance().saveLoginSession("", 0L)
        CommonSettingPrefs.getInstance().setLoveLoginNickName("")
        UserManager.getInstance().clearUserData()
        // Posting a UserHolder with null tells subscribers that no user is logged in.
        EventBus.getDefault().post(UserHolder(null))
        MonitorManager.getInstance().setUserId("")
    }

    /**
     * 获取当前用户信息快照
     */
    fun getCurrentUserInfo(): KgUserInfo? {
        if (!isLoggedIn()) return null
        val userData = UserManager.getInstance().getUserData()
        return KgUserInfo.createFromKgUserData(userData)
    }

    /** 加载缓存中的用户信息 */
    fun loadCachedUserInfo(): KgUserInfo? {
        // A stored userid of 0 or less counts as no cached user, so the parcelable is never read.
        if (MMKVUtil.getLong("userid") > 0L) {
            return MMKVUtil.getParcelable<KgUserInfo>("userinfo", KgUserInfo::class.java)
        }
        return null
    }

    /**
     * 用户数据迁移：将 KgUserInfo 中的数据重新映射到 UserData 中
     */
    fun migrateUserData() {
        // Returns without saving anything when there is no cached user.
        val userInfo = loadCachedUserInfo() ?: return
        val userData = UserData.newEmptyInstance()
        userData.userid = userInfo.userid
        userData.token = userInfo.token
        userData.username = userInfo.username
        userData.nickname = userInfo.nickname
        userData.sex = userInfo.sex
        userData.pic = userInfo.pic
        userData.setIsVip(userInfo.is_vip)
        userData.musicType = userInfo.m_type

        val commPref = CommonSettingPrefs.getInstance()
        val isVip = commPref.getInt("dj_is_vip", 0)
        // Only a stored dj_is_vip of exactly 1 enters this branch. This flag is separate from
        // userInfo.is_vip, which was copied above.
        if (isVip == 1) {
            val vipInfo = BusiVipInfo()
            vipInfo.is_vip = isVip
            vipInfo.vip_end_time = commPref.getString("dj_vip_end_time", vipInfo.vip_end_time)
        }
        UserManager.getInstance().saveUserData(userData)

        // Values are read back from UserManager after saving, so the log shows what was stored.
        LogUtils.debug("userInfo", "升级后数据：uid=${UserManager.getInstance().userId}, " +
            "imgUrl=${UserManager.getInstance().userImageUrl}, " +
            "name=${UserManager.getInstance().username}nickname=${UserManager.getInstance().nickname}" +
            "sex=${UserManager.getInstance().sex}")
        Log.d("userInfo", "数据升级完成 uid=${UserManager.getInstance().userId}, " +
            "name=${UserManager.getInstance().username}")
    }

    /** 错误码转换为用户可读文本 */
    fun getErrorMessage(errorCode: Int): String? {
        // Codes that mapErrorCode does not list fall back to a generic login-failed text.
        return mapErrorCode(errorCode, "登录失败")
    }

    /**
     * Maps known server error codes to fixed messages; 34111 and 20020 share the
     * expired-verification text. Any other code returns defaultMsg, so mapErrorCode(1, null) gives
     * null.
     */
    fun mapErrorCode(errorCode: Int, defaultMsg: String?): String? {
        return when (errorCode) {
            34111, 20020 -> "验证码过期"
            20021 -> "验证码错误"
            20010 -> "帐号状态异常，请先在乐听内登录"
            20018 -> "帐号状态异常，请先在乐听内重新登录"
            20015 -> "该号码发送的短信数已经超过上限"
            30702 -> "密码错误"
            30703 -> "用户帐号不存在"
            30706 -> "登录失败次数太多"
            30712 -> "手机号已存在"
            30733 -> "手机号已被占用"
            30786 -> "帐号被锁定"
            34189 -> "您的QQ因近期频繁注册，所以暂时无法注册，请使用微信或手机号注册登录"
            34262 -> "该第三方帐号已经绑定其他帐号"
            34182 -> "用户名或密码不正确"
            else -> defaultMsg
        }
    }
}
