/*
 * Runs an action only after confirming that the current user has a bound phone; otherwise it sends
 * them to a bind web page first. The bind state is cached in bindResult: null means unknown, and
 * true or false comes from the server. requestBindStatus fetches it on an IO thread and delivers
 * it on the main thread until the fragment's view is destroyed. The caller's action waits in
 * pendingAction. A BusEvent with code 103 marks the phone bound and runs that action while the
 * bind page is open, and an OnWebFinishedEvent for "bind_phone" ends the wait. Call onCreate to
 * prefetch and register, and release to unregister.
 */
package com.zaltatro.common.useraccount

import rx.Observable
import rx.functions.Action1
import android.os.Bundle

import com.zaltatro.android.common.activity.AbsBaseFragment
import com.zaltatro.common.R
import com.zaltatro.common.event.web.OnWebFinishedEvent
import com.zaltatro.framework.rxlifecycle.android.FragmentEvent

import de.greenrobot.event.EventBus

import app.dialog.message.MessageDialog
import app.dialog2.ExtendedOptionListener
import app.dialog2.OptionItem
import app.host.HostConfig
import app.userinfo.protocol.BindPhoneProtocol
import app.util.ToastUtils
import app.base.common.account.BusEvent
import app.util.event.EventCallback


import java.util.concurrent.Callable

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class CheckBindPhoneHelper(val fragment: AbsBaseFragment) {

    /**
     * Null makes the next check query the server; a bind event without a usable payload resets it
     * to null.
     */
    private var bindResult: Boolean? = null

    /**
     * 绑定检查通过后要执行的操作
     */
    private var pendingAction: EventCallback? = null

    /** 是否正在等待绑定结果*/
    private var waitingForBind = false

    /**
     * Clearing the action first means a bind event arriving late has nothing to run.
     */
    fun release() {
        pendingAction = null
        EventBus.getDefault().unregister(this)
    }

    private fun onBindPageClosed() {
        waitingForBind = false
    }

    private fun openBindPage() {
        val bundle = Bundle()
        bundle.putString(
            "web_url",
            "https://miniapp.example/node/v2?type=1&id=96&path=%2findex.html%23%2fbindphone"
        )
        bundle.putString("web_title", "绑定手机")
        // onEventMainThread(OnWebFinishedEvent) matches this business name to learn that the bind
        // page closed.
        bundle.putString("EXTRA_BUSINESS_NAME_ON_RESULT", "bind_phone")
        HostConfig.getInstance().getCallbacks().onLaunch(fragment.activity, bundle)
        waitingForBind = true
    }

    fun onCreate() {

        // Prefetches the state so later checks can skip the network; a failure is ignored because
        // no onFail is passed.
        requestBindStatus({})

        EventBus.getDefault()
            .register(CheckBindPhoneHelper::class.java.classLoader, CheckBindPhoneHelper::class.java.name, this)


    }

    fun onEventMainThread(event: BusEvent) {
        if (event.code == 103) {
            val data = event.data
            // Any non-empty String payload counts as a successful bind.
            if (data is String && data.isNotEmpty()) {
                bindResult = true

                //如果绑定成功，且 pendingAction 不为空，执行 pendingAction
                if (fragment.isAlive() && waitingForBind) {
                    pendingAction?.call()
                }
            } else {
                bindResult = null
            }
        }
    }

    fun onEventMainThread(event: OnWebFinishedEvent) {
        if ("bind_phone" == event.requestBusiness) {
            onBindPageClosed()
        }
    }

    fun checkBindPhoneBefore(pendingAction: EventCallback?) {
        // Overwrites any earlier pending action, so only the latest request runs.
        this.pendingAction = pendingAction
        if (bindResult == null) {
            //第一次去获取绑定状态
            requestBindStatus({
                // The request is asynchronous, so the fragment may be gone by the time it returns.
                if (fragment.isAlive()) {
                    if (bindResult == true) {
                        this.pendingAction?.call()
                    } else {
                        openBindPage()
                    }
                }
            }, {
                ToastUtils.showShortRes(fragment.activity, R.string.network_fail_toast)
            })

        } else if (bindResult == false) {
            openBindPage()
        } else {
            this.pendingAction?.call()
        }
    }

    fun checkBindPhoneThen(onBindSuccess: () -> Unit) {
        // Adapts a Kotlin lambda to the EventCallback that checkBindPhoneBefore expects.
        checkBindPhoneBefore(FunctionActionAdapter(onBindSuccess))
    }

    /**
     * Follows the same flow as checkBindPhoneBefore, except that an unbound user first sees a
     * dialog with msg before the bind page.
     */
    fun checkBindPhoneWithDialog(msg: String, pendingAction: EventCallback?) {
        this.pendingAction = pendingAction
        if (bindResult == null) {
            //第一次去获取绑定状态
            requestBindStatus({
                if (fragment.isAlive()) {
                    if (bindResult == true) {
                        this.pendingAction?.call()
                    } else {
                        showUnbindDialog(msg)
                    }
                }
            }, {
                ToastUtils.showShortRes(fragment.activity, R.string.network_fail_toast)
            })
        } else if (bindResult == false) {
            showUnbindDialog(msg)
        } else {
            this.pendingAction?.call()
        }

    }

    fun isPhoneBound(): Boolean {
        return bindResult == true
    }

    /**
     * onSuccess runs only when the response status is 1; a different status, a null result or a
     * thrown error all go to onFail.
     */
    private fun requestBindStatus(onSuccess: () -> Unit, onFail: (() -> Unit)? = null, ) {
        Observable.fromCallable(BindStatusCallable)
            .doOnNext(BindStatusConsumer)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe(object : Action1<BindPhoneProtocol.BindPhoneResult?> {
                override fun call(result: BindPhoneProtocol.BindPhoneResult?) {

                    if (result != null && result.status == 1) {
                        bindResult = result.bindMobile
                        onSuccess()
                    } else {
                        onFail?.invoke()
                    }

                }
            }, ErrorCallback(onFail))

    }

    private fun showUnbindDialog(msg: String) {
        val messageDialog = MessageDialog(fragment.activity)
        messageDialog.setTitle("提示")
        messageDialog.setAutoDismiss(true)
        messageDialog.setButtonMode(2)
        messageDialog.setMessage(msg)
        messageDialog.positiveText = "去绑定"
        messageDialog.negativeText = "取消"
        messageDialog.listener = object : ExtendedOptionListener {
            override fun onOptionSelected(item: OptionItem) {
            }

            override fun onCancel() {
            }

            // The bind page opens when the dialog is dismissed; the option and cancel callbacks do
            // nothing.
            override fun onDismissed() {
                openBindPage()
            }
        }
        messageDialog.show()
    }

    private object BindStatusConsumer : Action1<BindPhoneProtocol.BindPhoneResult?> {
        override fun call(result: BindPhoneProtocol.BindPhoneResult?) {

        }
    }

    private object BindStatusCallable : Callable<BindPhoneProtocol.BindPhoneResult?> {
        /**
         * Makes the blocking bind-status request; subscribeOn runs it on the IO scheduler.
         */
        override fun call(): BindPhoneProtocol.BindPhoneResult {
            return BindPhoneProtocol().requestBindPhone()
        }

    }

    private class ErrorCallback(private val onFail: (() -> Unit)?) : Action1<Throwable?> {
        override fun call(e: Throwable?) {
            // Calls onFail first, so the check methods show the network toast for thrown errors
            // too.
            onFail?.invoke()
            e?.printStackTrace()

        }
    }

    private class FunctionActionAdapter(private val onBindSuccess: () -> Unit) : EventCallback {
        override fun call() {
            onBindSuccess.invoke()
        }
    }

}
