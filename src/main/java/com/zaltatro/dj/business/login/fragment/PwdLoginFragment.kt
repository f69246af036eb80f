/*
 * Handles username-and-password login. The layout's fields feed performLogin, which checks the
 * agreement and the input, records the name in MMKV, sends loginByPwd and passes the reply to
 * handleLoginResponse with 0. Saved names are kept in MMKV as one comma-joined string under
 * LOGIN_ACCOUNT_LIST, newest first, and they drive the drop-down AccountSelectDialog. Its
 * AccountSelectCallback writes a picked name back into the name field, or hides the arrow when the
 * list empties. When onLoginFallback runs, the fragment fetches a VerifyInfo and shows its url in
 * a WebPageDialog; on success it repeats performLogin with the "ThirdCode" type and the returned
 * value.
 */
package com.zaltatro.dj.business.login.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.util.LogUtils
import app.util.NetworkUtil
import app.song.adapter.ErrorLogger
import app.ui.scroll.PasswordFieldHelper
import app.ui.dialog.WebPageDialog
import app.util3.UserSession
import app.util3.showToast
import app.main.web.callback.WebPageCallback
import com.zaltatro.common.base.KGCommonApplication
import com.zaltatro.dj.R
import com.zaltatro.dj.data.entity.VerifyInfo
import com.zaltatro.dj.data.repository.DataLoginRepository
import com.zaltatro.dj.ui.dialog.AccountSelectDialog
import com.zaltatro.dj.util.MMKVUtil
import android.widget.EditText
import rx.functions.Action1

class PwdLoginFragment : BaseLoginFragment() {
    /**
     * Built on first use with the application context and wired to accountSelectListener. Any
     * access creates it, including the dismiss calls in onDestroyView and setUserVisibleHint,
     * which close the drop-down when the page is torn down or hidden.
     */
    private val accountSelectDialog: AccountSelectDialog by lazy {
        AccountSelectDialog(KGCommonApplication.getContext()).apply {
            selectListener = this@PwdLoginFragment.accountSelectListener
        }
    }
    private val accountSelectListener by lazy { AccountSelectCallback() }
    private val inputLinker = PasswordFieldHelper(this)

    override fun getPhoneNumber(): String? {
        return login_user_name.text.toString()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_pwd_login, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        accountSelectDialog.dismiss()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view getters below need the inflated view, so this binding and every listener here
        // must be set up in onViewCreated, not earlier.
        inputLinker.bindPasswordInputs(login_user_pwd, login_user_name)
        btn_login_submit.setOnClickListener {
            val uname = login_user_name.text.toString()
            val pwd = login_user_pwd.text.toString()
            performLogin(uname, pwd)
        }
        login_wechat.setOnClickListener {
            loginWithWechat()
        }

        login_qq.setOnClickListener {
            loginWithQQ()
        }

        login_account_arrow.setOnClickListener {
            if (accountSelectDialog.isShowing) {
                accountSelectDialog.dismiss()
            } else {
                accountSelectDialog.showAsDropDown(login_user_name)
            }
        }
        // FLAG_SECURE keeps the window content out of screenshots and screen recordings only while
        // the password field has focus, and it is cleared again when focus leaves. activity!!
        // throws if the fragment is detached.
        login_user_pwd.setOnFocusChangeListener { _, hasFocus ->
            val window = activity!!.window
            if (hasFocus) {
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
        // The arrow is shown only when a saved account string exists; a missing or empty value
        // hides it.
        val strList = MMKVUtil.getString("LOGIN_ACCOUNT_LIST", "")
        LogUtils.debug("ykf",strList)
        if (strList.isNullOrEmpty()||strList.split(",").isEmpty()) {
            login_account_arrow.visibility = View.GONE
        } else {
            login_account_arrow.visibility = View.VISIBLE
        }

        // Prefills the last name used and puts the cursor at its end. With no saved name the field
        // is left empty.
        val lastUser = MMKVUtil.getString("LAST_LOGIN_USER_NAME", "")
        login_user_name.setText(lastUser)
        if(!lastUser.isNullOrEmpty()) login_user_name.setSelection(login_user_name.text.length)
        // The listener returns true, so it consumes every touch on the root view; its only effect
        // is closing an open drop-down.
        view?.setOnTouchListener { _, _ ->
            if (accountSelectDialog.isShowing) {
                accountSelectDialog.dismiss()
            }
            true
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser) {
            accountSelectDialog.dismiss()
        }
    }

    /**
     * A reply carrying an error code shows the message mapped by UserSession; otherwise its data
     * goes to showVerifyWebView. Thrown failures go to PwdLoginErrorAction.
     */
    override fun onLoginFallback() {
        val subscription = DataLoginRepository.getVerifyCode()
            .subscribe({
                if (it.hasError()) {
                    showToast(
                        UserSession.getErrorMessage(
                            it.mErrorCode
                        )
                    )
                } else {
                    showVerifyWebView(it.data)
                }
            }, PwdLoginErrorAction())
        getDestroySubscriptions().add(subscription)
    }

    /**
     * Checks run in order: network, then empty name, then empty password. The first failure shows
     * its toast and stops, so at most one message appears per tap.
     */
    private fun validateInput(): Boolean {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            showToast("网络掉线了，请重新尝试~")
            return false
        }
        if (TextUtils.isEmpty(login_user_name.text)) {
            showToast("用户名不能为空")
            return false
        }
        if (TextUtils.isEmpty(login_user_pwd.text)) {
            showToast("密码不能为空")
            return false
        }

        return true
    }
    /**
     * The uname and pwdStr parameters are shadowed, so the values sent are always read fresh from
     * the two fields. Only tcType1 and tcValue1 come from the caller: null on a plain tap, or
     * "ThirdCode" plus a value after web verification.
     */
    private fun performLogin(uname: String?, pwdStr: String?, tcType1: String? = null, tcValue1: String? = null) {
        val uname = login_user_name.text
        val pwdStr = login_user_pwd.text
        if (!isAgreementChecked()) {
            return
        }
        if (!validateInput()) {
            return
        }
        // The name is saved before the request is sent, so it is remembered even if the login
        // fails.
        MMKVUtil.put("LAST_LOGIN_USER_NAME", uname.toString())
        //Add current user to Account list
        val accounts = MMKVUtil.getString("LOGIN_ACCOUNT_LIST", "")
        // Moves the name to the front without duplicates, then rejoins the non-empty entries, each
        // followed by a comma. Example: stored "a,b," with name "b" splits to [a, b, ""], becomes
        // [b, a, ""], and is saved as "b,a,".
        var accountlist = (accounts ?: "").split(",").toMutableList()
        val name = uname.toString()
        if (accountlist.contains(name)){
            accountlist.remove(name)
        }
        accountlist.add(0, name)
        var result = ""
        for (index in accountlist) {
            if (!TextUtils.isEmpty(index)) {
                result += "$index,"
            }
        }
        LogUtils.debug("ykf", "accountlist is $result")
        MMKVUtil.put("LOGIN_ACCOUNT_LIST", result)

        // Failures here reach only ErrorLogger, with no toast from this fragment.
        val subscription =
            DataLoginRepository.loginByPwd(
                uname.toString(),
                pwdStr.toString(),
                tcType1,
                tcValue1
            )
                .subscribe({
                    handleLoginResponse(
                        0,
                        it
                    )
                }, ErrorLogger)
        getDestroySubscriptions().add(subscription)
    }

    private fun showVerifyWebView(entity: VerifyInfo?) {
        // A null entity or url returns without showing anything.
        val url = entity?.url ?: return
        var dialog = WebPageDialog(context)
        dialog.showWebPage(object : WebPageCallback {
            // Retries the login with the value from the web check, then closes the dialog.
            override fun onVerified(tcValue: String, ticket: String) {
                val uname = login_user_name.text.toString()
                val pwd = login_user_pwd.text.toString()
                performLogin(uname, pwd, "ThirdCode", tcValue)
                dialog.dismiss()
            }


            override fun onFailed() {
                showToast("验证失败，请重试")
                dialog.dismiss()
            }
        }, url)
    }

    /**
     * An inner class, so it can reach the fragment's views through the extension getters below.
     */
    inner class AccountSelectCallback : AccountSelectDialog.AccountSelectListener {
        override fun onAccountSelected(account: String) {
            login_user_name?.run {
                setText(account)
            }
        }

        override fun onListEmpty() {
            login_account_arrow?.run {
                visibility = View.GONE
            }
        }
    }

    /**
     * A nested class without access to the fragment, so it can only show a fixed toast and print
     * the stack trace.
     */
    class PwdLoginErrorAction : Action1<Throwable> {
        override fun call(it: Throwable) {
            val message = it.message
            showToast("网络异常")
            it.printStackTrace()
        }
    }
}

// The layout's views (formerly kotlinx.android.synthetic), looked up in the fragment's view on each use.
private val PwdLoginFragment.login_user_name: EditText get() = view!!.findViewById<EditText>(R.id.login_user_name)!!
/**
 * Like the other getters here, it throws when the fragment has no view, that is before
 * onCreateView returns or after onDestroyView.
 */
private val PwdLoginFragment.login_user_pwd: EditText get() = view!!.findViewById<EditText>(R.id.login_user_pwd)!!
private val PwdLoginFragment.login_account_arrow: View get() = view!!.findViewById<View>(R.id.login_account_arrow)!!
private val PwdLoginFragment.login_wechat: View get() = view!!.findViewById<View>(R.id.login_wechat)!!
private val PwdLoginFragment.login_qq: View get() = view!!.findViewById<View>(R.id.login_qq)!!
private val PwdLoginFragment.btn_login_submit: View get() = view!!.findViewById<View>(R.id.btn_login_submit)!!
