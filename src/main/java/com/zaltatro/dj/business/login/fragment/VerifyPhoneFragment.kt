/*
 * Verifies a phone number by SMS before logging in. onViewCreated reads the number from the
 * BUNDLE_PHONE argument, fills in the description and sends a code at once. sendVerifyCode calls
 * sendMsgCode with 5 and starts a 30-second countdown that disables the resend text until it ends.
 * submitVerifyCode sends the typed code through loginByMsg, as a phone number when DeviceUtils
 * accepts it and otherwise as a numeric id, and passes replies to handleLoginResponse with 1. The
 * timer is cancelled in onDestroy, and each subscription goes to getDestroySubscriptions().
 */
package com.zaltatro.dj.business.login.fragment

import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.util.DeviceUtils
import app.framework.api.PageScreen
import app.song.adapter.ErrorLogger
import f.j.d.net.bean.DataHttpInfo
import app.util3.SpanText
import app.util3.showToast
import com.zaltatro.dj.R
import com.zaltatro.dj.data.repository.DataLoginRepository
import android.widget.TextView
import rx.functions.Action1

class VerifyPhoneFragment : BaseLoginFragment() {

    override fun getLayerMode(): Int = 2
    /**
     * Null when the BUNDLE_PHONE argument is missing. Read by getPhoneNumber and by both login
     * branches.
     */
    private var phone: String? = null
    /**
     * Holds only the most recently started timer, which is the one onDestroy cancels.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun getPhoneNumber(): String? {
        return phone
    }

    override fun getMsgCode(): String {
        return user_code_et.text.toString()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_login_verify_phone, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        phone = arguments?.getString("BUNDLE_PHONE")
        if (DeviceUtils.isPhoneNumber(phone)) {
            // The number appears in the text only when it passes DeviceUtils.isPhoneNumber.
            verify_desc.text = "为保障您的示例帐号安全\n当前操作需验证您的手机号（" + phone + ")"
        } else {
            verify_desc.text = "为保障您的示例帐号安全\n当前操作需验证您的手机号"
        }
        tv_send_msg?.setOnClickListener {
            sendVerifyCode()
        }
        // A code is sent as soon as the view appears, without waiting for a tap, so the resend
        // text starts out disabled while the countdown runs.
        sendVerifyCode()
        login_btn.setOnClickListener {
            submitVerifyCode()
        }
    }

    override fun setupToolBar(toolBar: PageScreen) {
        super.setupToolBar(toolBar)
        toolBar.title.reset()
        toolBar.title.setBackEnabled(true)
        toolBar.title.setAlpha(20f)
        toolBar.title.setIconRes(-1)
        toolBar.title.title = "示例登录"
        toolBar.title.closeButton.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.close_ic
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun sendVerifyCode() {
        //发送验证
        val subscription = DataLoginRepository.sendMsgCode(phone, 5)
            .subscribe(SendCodeAction(), SendCodeErrorAction())
        getDestroySubscriptions().add(subscription)

        // Ticks every second for 30 seconds. Example: with 29,400 ms left the text reads
        // 重新发送(29)秒, since integer division gives 29400 / 1000 = 29.
        countDownTimer = (object : CountDownTimer(30000, 1000) {

            // tv_send_msg is looked up with view?., so ticks that arrive after the view is
            // destroyed do nothing.
            override fun onTick(millisUntilFinished: Long) {
                tv_send_msg?.run {
                    isEnabled = false
                }
                // A tick at 1000 ms or less skips the update and leaves the previous count showing
                // until onFinish resets the text.
                if (millisUntilFinished > 1000) {
                    tv_send_msg?.run {
                        setTextColor(Color.parseColor("#6A7083"))
                    }
                    val secUntil = millisUntilFinished / 1000
                    val description =
                        SpanText.builder("重新发送(").apply {
                            append(secUntil.toString())
                            setTextColor(Color.parseColor("#FF045E"))
                            append(")秒")
                        }.build()
                    tv_send_msg?.run {
                        text = description
                    }
                }
            }

            // Re-enables the resend text and restores its colour and label.
            override fun onFinish() {
                tv_send_msg?.run {
                    isEnabled = true
                }
                tv_send_msg?.run {
                    setTextColor(Color.parseColor("#FF045E"))
                }
                tv_send_msg?.run {
                    text = "重新发送"
                }
            }
        }).start()
    }

    private fun submitVerifyCode() {
        val verifyCode = user_code_et.text.toString()
        if (TextUtils.isEmpty(verifyCode)) {
            showToast("验证码不能为空")
            return
        }
        val uname = phone
        // A number accepted by DeviceUtils is sent as the phone. Anything else is converted with
        // toLong and sent as the third argument, which throws NumberFormatException for text that
        // is not a number and passes null when phone is null. Both branches log failures through
        // ErrorLogger and show the same toast.
        if (DeviceUtils.isPhoneNumber(uname)) {
            //用户手机号验证码登录
            val subscription = DataLoginRepository.loginByMsg(uname, verifyCode, null)
                .subscribe({ handleLoginResponse(1, it) }, {
                    ErrorLogger.call(it)
                    showToast("登录失败，请稍后再试")
                })
            getDestroySubscriptions().add(subscription)
        } else {
            val subscription = DataLoginRepository.loginByMsg(null, verifyCode, uname?.toLong())
                .subscribe({ handleLoginResponse(1, it) }, {
                    ErrorLogger.call(it)
                    showToast("登录失败，请稍后再试")
                })
            getDestroySubscriptions().add(subscription)
        }
    }

    /**
     * A nested class, so it can only show toasts. A reply carrying an error and a thrown failure
     * (SendCodeErrorAction) show the same message.
     */
    class SendCodeAction : Action1<DataHttpInfo<*>> {
        override fun call(it: DataHttpInfo<*>) {
            if (it.hasError()) {
                showToast("发送验证码失败，应稍后再试")
            } else {
                showToast("发送成功")
            }
        }
    }

    class SendCodeErrorAction : Action1<Throwable> {
        override fun call(it: Throwable) {
            val message = it.message
            showToast("发送验证码失败，应稍后再试")
            it.printStackTrace()
        }
    }

    companion object {
    }
}

// The layout's views (formerly kotlinx.android.synthetic), looked up in the fragment's view on each use.
private val VerifyPhoneFragment.tv_send_msg: TextView? get() = view?.findViewById<TextView>(R.id.tv_send_msg)
/**
 * tv_send_msg returns null when there is no view, while these three getters throw instead.
 */
private val VerifyPhoneFragment.verify_desc: TextView get() = view!!.findViewById<TextView>(R.id.verify_desc)!!
private val VerifyPhoneFragment.user_code_et: android.widget.EditText get() = view!!.findViewById<android.widget.EditText>(R.id.user_code_et)!!
private val VerifyPhoneFragment.login_btn: View get() = view!!.findViewById<View>(R.id.login_btn)!!
