/*
 * Drives the phone-number login form: one button requests an SMS code and the other submits the
 * number and code. Both paths first run validatePhoneInput, which checks the network and then the
 * number. Sending a code starts a countdown that disables the send button and shows the seconds
 * left. A successful submit stores the number with MMKVUtil, and onViewCreated puts it back into
 * the field next time. The timer is kept in a field so that onDestroy can cancel it.
 */
package com.zaltatro.dj.business.login.fragment

import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.zaltatro.dj.R
import com.zaltatro.dj.data.repository.DataLoginRepository
import com.zaltatro.dj.ui.widget.ClearEditText
import com.zaltatro.dj.ui.widget.PressTextView
import com.zaltatro.dj.ui.widget.PressedCenterTextView
import com.zaltatro.dj.util.MMKVUtil

import app.song.adapter.ErrorLogger

import app.util.DeviceUtils
import app.util.NetworkUtil

import app.util3.showToast

class PhoneLoginFragment : BaseLoginFragment() {

    /**
     * 计时器的总时间
     */
    private val countdownMillis = 60_000L

    private var countDownTimer: CountDownTimer? = null

    override fun getPhoneNumber(): String {
        return requireView().findViewById<ClearEditText>(R.id.login_phone_num)!!.text.toString()
    }

    override fun getMsgCode(): String {
        return requireView().findViewById<ClearEditText>(R.id.login_msg_code)!!.text.toString()
    }

    /**
     * Checks run in order: network, then empty field, then phone format. The first one that fails
     * shows its toast and returns false, so only one message appears.
     */
    private fun validatePhoneInput(): Boolean {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            showToast("网络掉线了，请重新尝试~")
            return false
        }
        val phone = requireView().findViewById<ClearEditText>(R.id.login_phone_num)!!
        if (TextUtils.isEmpty(phone.text)) {
            showToast("手机号码不能为空")
            return false
        }
        val phoneNum = requireView().findViewById<ClearEditText>(R.id.login_phone_num)!!
        if (!DeviceUtils.isPhoneNumber(phoneNum.text.toString())) {
            showToast("手机格式不正确")
            return false
        }
        return true
    }

    private fun login() {
        val phone = requireView().findViewById<ClearEditText>(R.id.login_phone_num)!!
        val phoneNum = phone.text.toString()
        val phoneCode = requireView().findViewById<ClearEditText>(R.id.login_msg_code)!!.text.toString()

        // The agreement check runs before validation, so when it fails none of the input toasts
        // below are shown.
        if (!isAgreementChecked()) return
        if (!validatePhoneInput()) return

        if (TextUtils.isEmpty(requireView().findViewById<ClearEditText>(R.id.login_msg_code)!!.text)) {
            showToast("验证码不能为空")
            return
        }

        // The number is saved before the request's outcome is known, so it is restored next time
        // even if this login fails.
        MMKVUtil.put("LAST_LOGIN_PHONE_NUM", phoneNum)

        // A null user id is passed here, while the account chooser passes the id of the row that
        // was tapped.
        val subscription = DataLoginRepository.loginByMsg(phoneNum, phoneCode, null)
            .subscribe({
                this@PhoneLoginFragment.handleLoginResponse(1, it)
            }, {
                ErrorLogger.call(it)
                showToast("登录失败，请稍后再试")
            })
        getDestroySubscriptions().add(subscription)
    }

    private fun sendVerifyCode() {
        if (!validatePhoneInput()) return
        // The countdown starts before the send result arrives, so the button stays locked for the
        // full period even if sending fails.
        startCountDown(countdownMillis)
        val subscription = DataLoginRepository.sendMsgCode(requireView().findViewById<ClearEditText>(R.id.login_phone_num)!!.text.toString(), 5)
            .subscribe({
                // A reply can arrive normally and still carry an error, which hasError() reports;
                // it gets the same failure toast as a thrown error.
                if (it.hasError()) {
                    showToast("发送验证码失败，应稍后再试")
                } else {
                    showToast("发送成功")
                }
            }, {
                it.message
                showToast("发送验证码失败，应稍后再试")
                it.printStackTrace()
            })
        getDestroySubscriptions().add(subscription)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_login_by_phone, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<PressTextView>(R.id.btn_send_msg)!!.setOnClickListener { sendVerifyCode() }
        requireView().findViewById<PressedCenterTextView>(R.id.btn_login_submit)!!.setOnClickListener { login() }

        requireView().findViewById<ImageView>(R.id.login_wechat)!!.setOnClickListener { loginWithWechat() }
        requireView().findViewById<ImageView>(R.id.login_qq)!!.setOnClickListener { loginWithQQ() }

        // With the default "", the field is set to empty and the cursor step below is skipped.
        val lastPhone = MMKVUtil.getString("LAST_LOGIN_PHONE_NUM", "")
        requireView().findViewById<ClearEditText>(R.id.login_phone_num)!!.setText(lastPhone)
        if (!lastPhone.isNullOrEmpty()) {
            // Puts the cursor after the restored number so the user can keep typing or delete from
            // the end.
            requireView().findViewById<ClearEditText>(R.id.login_phone_num)!!.setSelection(requireView().findViewById<ClearEditText>(R.id.login_phone_num)!!.text!!.length)
        }
    }

    private fun startCountDown(millis: Long) {
        // Ticks every 1000 ms for the given total.
        countDownTimer = object : CountDownTimer(millis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // view may be null once the view is destroyed while the fragment lives on, so
                // every lookup here uses ?. and a tick then does nothing.
                view?.findViewById<PressTextView>(R.id.btn_send_msg)?.isEnabled = false
                // Integer division gives whole seconds, e.g. 59 400 ms shows "59 秒". At or below
                // 1000 ms the label is left as it is until onFinish.
                if (millisUntilFinished > 1000) {
                    val time = (millisUntilFinished / 1000).toString()
                    view?.findViewById<PressTextView>(R.id.btn_send_msg)?.text = "$time 秒"
                }
            }

            override fun onFinish() {
                view?.findViewById<PressTextView>(R.id.btn_send_msg)?.isEnabled = true
                view?.findViewById<PressTextView>(R.id.btn_send_msg)?.text = "获取验证码"
            }

        }.apply { start() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Cancelled in onDestroy rather than onDestroyView, so ticks between the two reach the
        // null view and are skipped.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }

}
