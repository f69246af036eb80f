/*
 * Shows the signed-in user's profile (avatar, nickname, sex, city, birthday, account and id) and
 * lets each item be edited. When the view is created it binds the locally cached UserData, wires
 * the click handlers, and then asks the server for fresh private info. A successful reply merges
 * into the cached user, saves it and rebinds the screen. Edits go through UserInfoEditor dialogs,
 * an item edit activity or AvatarUploader; the uploader's callback and EventBus UserHolder events
 * both trigger a rebind.
 */
package com.zaltatro.dj.business.mine.userinfo

import rx.functions.Action1
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.util.event.EventCallback
import app.crypto.RsaCrypto
import app.config.DjConfigKeys
import app.config.MainConfigManager
import app.user.UserManager
import app.util.DeviceUtils
import app.util.ToastUtils
import app.util2.ValueUtils
import app.playlist.model.UserHolder
import app.user.profile.edit.UserInfoEditor
import app.avatar.upload.AvatarUploader
import app.dj.network.ThreadSchedulerTransformer
import app.dj.network.api.UserApi
import app.net.sign.RetrofitHolder
import app.net.sign.SignBuilder
import app.util3.DateUtil
import app.util3.ImageLoadUtil
import app.util3.UserSession
import app.util3.UserSession2
import app.callback.ResultCallback
import app.framework.api.PageScreen
import com.zaltatro.android.common.entity.UserPrivateInfoResultInfo
import com.zaltatro.common.useraccount.CheckBindPhoneHelper
import com.zaltatro.common.useraccount.entity.UserData
import com.zaltatro.dj.R
import com.zaltatro.dj.data.response.GetKgUserInfo
import com.zaltatro.dj.main.DJBaseFragment
import com.zaltatro.dj.util.GsonUtil
import de.greenrobot.event.EventBus

class ModifyUserInfoFragment : DJBaseFragment(), View.OnClickListener {

    override fun getLayerMode(): Int = 2

    /**
     * Created in onViewCreated; onDestroy dismisses its dialogs.
     */
    private lateinit var dialogs: UserInfoEditor
    private val bindPhoneHelper = CheckBindPhoneHelper(this)
    /**
     * Built in onViewCreated; it receives forwarded activity results and is unsubscribed in
     * onDestroy.
     */
    lateinit var delegate: AvatarUploader
    /**
     * Holds the last UserData passed to bindUserData, even when no view was available; the
     * nickname editor is opened with its nickname.
     */
    private lateinit var userInfo: UserData
    /**
     * Holds the server reply from fetchUserInfo and stays null until a successful reply; its
     * servertime seeds the birthday dialog.
     */
    private var privateInfo: UserPrivateInfoResultInfo? = null

    /**
     * Builds signed query params (client time, uuid, plat=1), then RSA-encrypts a JSON of that
     * same clienttime plus the session token with the device public key and sends it as "p" with
     * userid and source 0.
     */
    private fun fetchUserInfo() {
        val params = SignBuilder.create()
            .withClientTime("clienttime")
            .withUuid("uuid")
            .addParam("plat", "1").params
        // clienttime is parsed back to a Long from the signed params, so the encrypted payload and
        // the query carry the same value.
        val p = RsaCrypto.encrypt(
            GsonUtil.toJson(
                mapOf(
                    "clienttime" to ValueUtils.parseLong(params["clienttime"]),
                    "token" to UserSession.getToken()
                )
            ), DeviceUtils.getPublicKey()
        )
        val p1 = mapOf(
            "userid" to UserSession.getUserId(),
            "p" to p,
            "source" to 0
        )
        RetrofitHolder.getTertiary().createService(UserApi::class.java)
            .getUserInfo(params, p1)
            .compose(ThreadSchedulerTransformer())
            .subscribe(object : Action1<GetKgUserInfo> {
                override fun call(t: GetKgUserInfo) {
                    if (t.isStatusSuccess) {
                        // Stored before the cached-user check, so the birthday dialog still gets
                        // servertime when no user is cached.
                        privateInfo = t.userInfo
                        val user = UserManager.getInstance().userData ?: return
                        val data: UserPrivateInfoResultInfo = t.userInfo
                        // Empty server strings are skipped so they do not blank cached values; sex
                        // is copied without any check.
                        if (!TextUtils.isEmpty(data.nickName)) {
                            user.nickname = data.nickName
                        }
                        if (!TextUtils.isEmpty(data.userName)) {
                            user.username = data.userName
                        }
                        if (!TextUtils.isEmpty(data.city)) {
                            user.city = data.city
                        }
                        if (!TextUtils.isEmpty(data.birthday)) {
                            user.birthday = data.birthday
                        }
                        if (!TextUtils.isEmpty(data.pic)) {
                            user.pic = data.pic
                        }
                        user.sex = data.sex
                        // Saved before rebinding; if the view is gone, bindUserData only records
                        // userInfo.
                        UserSession.saveUser(user)
                        bindUserData(view, user)
                    } else {
                        ToastUtils.postShortText(context, "网络错误")
                    }
                }
            }, ThrowableLogger)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Passes results on so the avatar picking flow receives the chosen image.
        delegate.onActivityResult(requestCode, resultCode, intent)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Logout and closing the page run only from the exit dialog's confirm callback.
            R.id.modify_user_info_logout_btn -> UserSession2.showExitDialog(activity) {
                UserSession2.logout()
                finish()
            }
            R.id.item_nick -> {
                // Opens the item editor with modifyType 1 and the current nickname under request
                // code 100; onActivityResult hands all results only to delegate.
                val callback = EventCallback {
                    val intent = Intent(activity, UserInfoItemEditActivity::class.java)
                        .putExtra("modifyType", 1)
                        .putExtra("data", userInfo.nickname)
                    startActivityForResult(intent, 100)
                }
                // When the ugcContentCheckPhone config flag is on, the edit runs only after the
                // bind-phone check passes; otherwise it runs at once. The avatar button follows
                // the same rule.
                if (MainConfigManager.getInstance().getBoolean(DjConfigKeys.ugcContentCheckPhone)) {
                    bindPhoneHelper.checkBindPhoneWithDialog("根据相关规定，请绑定手机号后再进行操作", callback)
                } else {
                    callback.call()
                }
            }
            R.id.item_sex -> {
                dialogs.showSexDialog(UserManager.getInstance().userData)
            }
            R.id.item_birthday -> {
                // Fallback date built from current seconds, e.g. 1,700,000,000,000 ms becomes
                // 1,700,000,000 s; it is used only when privateInfo or its servertime is null.
                val date =
                    DateUtil.formatSeconds(System.currentTimeMillis() / 1000, "yyyy-MM-dd")
                dialogs.showBirthdayDialog(UserManager.getInstance().userData, privateInfo?.servertime ?: date)
            }
            R.id.item_area -> {
                dialogs.showCityDialog()
            }
            R.id.modify_user_info_avatar_btn -> {
                if (MainConfigManager.getInstance().getBoolean(DjConfigKeys.ugcContentCheckPhone)) {
                    bindPhoneHelper.checkBindPhoneWithDialog("根据相关规定，请绑定手机号后再进行操作") {
                        delegate.pickImage()
                    }
                } else {
                    delegate.pickImage()
                }
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Registers with the class loader and class name; onDestroy unregisters the same instance.
        EventBus.getDefault().register(context!!.classLoader, javaClass.name, this)
        bindPhoneHelper.onCreate()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_modify_user_info, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this@ModifyUserInfoFragment)
        // Stops the uploader's pending work.
        delegate.unsubscribe()
        dismissDialogs()
        bindPhoneHelper.release()
    }

    @SuppressWarnings("unused")
    fun onEventMainThread(event: UserHolder) {
        if (view != null) {
            bindUserData(view, event.user)
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Created before the click handlers are wired, so the avatar button's handler can use it.
        delegate = AvatarUploader(this)
        delegate.callback = object : ResultCallback<String> {
            override fun call(result: String?) {
                // Ignores the result string and rebinds from UserManager's cached user.
                bindUserData(view, UserManager.getInstance().userData!!)
            }
        }
        dialogs = UserInfoEditor(activity)
        // bindClickListener needs the fragment's view, which is available here but not in
        // onCreate.
        bindClickListener(R.id.modify_user_info_avatar_btn, this)
        bindClickListener(R.id.item_nick, this)
        bindClickListener(R.id.item_sex, this)
        bindClickListener(R.id.item_area, this)
        bindClickListener(R.id.item_birthday, this)
        bindClickListener(R.id.modify_user_info_logout_btn, this)
        // The cached user is shown at once; fetchUserInfo then refreshes it asynchronously.
        val userData = UserManager.getInstance().userData!!
        bindUserData(view, userData)
        fetchUserInfo()
    }

    fun dismissDialogs() {
        dialogs.dismissDialogs()
    }

    override fun setupTitleBar(titleBar: PageScreen) {
        super.setupTitleBar(titleBar)
        titleBar.title.reset()
        titleBar.title.setTitle("个人信息")
        titleBar.title.closeButton.setImageResource(R.drawable.title_back)
    }

    /**
     * Records userData as userInfo first, then fills each profile item when a view is given.
     */
    private fun bindUserData(view: View?, userData: UserData) {
        userInfo = userData
        if (view == null) {
            return
        }
        ImageLoadUtil.loadImage(view.findViewById<ImageView>(R.id.modify_user_info_avatar), userData.pic)
        // Only 0 and 1 get their own labels; any other value, e.g. 2 or -1, gets the third label.
        val sex = when (userData.sex) {
            0 -> "女"
            1 -> "男"
            else -> "保密"
        }
        view.findViewById<UserInfoTextItem>(R.id.item_sex)!!.setContentText(sex)
        view.findViewById<UserInfoTextItem>(R.id.item_nick)!!.setContentText(userData.nickname)
        // City is written only when non-empty, so otherwise the item keeps its previous text.
        if (!TextUtils.isEmpty(userData.city)) {
            view.findViewById<UserInfoTextItem>(R.id.item_area)!!.setContentText(userData.city)
        }
        view.findViewById<UserInfoTextItem>(R.id.item_birthday)!!.setContentText(userData.birthday)
        view.findViewById<UserInfoTextItem>(R.id.item_account)!!.setContentText(userData.username)
        view.findViewById<UserInfoTextItem>(R.id.item_kugou_id)!!.setContentText(userData.userid.toString())
    }

    private fun bindClickListener(id: Int, listener: View.OnClickListener) {
        // Does nothing when the view is not available.
        val view = view ?: return
        val findViewById: View? = view.findViewById(id)
        findViewById?.setOnClickListener(listener)
    }

    override fun isSwipeBackEnabled() = false

    /**
     * Shared error handler for the user info request.
     */
    object ThrowableLogger : Action1<Throwable> {
        override fun call(t: Throwable) {
            t.printStackTrace()
        }
    }

}
