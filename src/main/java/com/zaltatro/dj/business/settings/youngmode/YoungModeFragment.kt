/*
 * Shows and changes the teen mode setting: once the view exists the screen asks YoungModeApi for
 * the current state, and applyModeState saves a state to YoungModePrefs, posts it on EventBus and
 * redraws the status icon, label and toggle button. The toggle listener, the status and password
 * callbacks and the password observer are each given this fragment. verifyPassword uses the state
 * stored in prefs to choose between calling the toggle endpoint and opening
 * YoungModeSetPwdFragment. Views are found through findCachedView, whose cache is emptied in
 * onDestroyView.
 */
package com.zaltatro.dj.business.settings.youngmode

import android.arch.lifecycle.ViewModelProviders
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.zaltatro.dj.R
import com.zaltatro.dj.business.KDJBaseFragment

import base.core.framework.page.annotation.ViewType
import base.core.business.common.RxSchedulers
import app.dialog.password.PasswordViewModel as YoungModeViewModel
import base.core.business.common.youngmode.ui.PasswordResultCallback
import base.core.business.common.youngmode.ui.ToggleClickListener
import base.core.business.common.youngmode.ui.YoungModeChangedEvent
import base.core.business.common.youngmode.ui.YoungModeStateObserver
import base.core.business.common.youngmode.ui.YoungModeStatusCallback
import base.core.business.data.api.YoungModeApi
import app.prefs.music.YoungModePrefs
import app.framework.api.PageScreen

import de.greenrobot.event.EventBus

/**
 * 内部状态管理：应用最新青少年模式状态。
 *
 */
@ViewType(viewType = 2)
class YoungModeFragment : KDJBaseFragment() {

    override fun getLayerMode(): Int = 2
    /**
     * Scoped to the host activity, so any fragment of that activity asking for this class gets the
     * same instance and password value; first used in onCreate, where activity!! throws if the
     * fragment is not attached.
     */
    private val mYouthViewModel by lazy {
        ViewModelProviders.of(activity!!).get(YoungModeViewModel::class.java)
    }
    /**
     * Maps view ids to looked-up views; stays null until the first lookup.
     */
    private var `_$_findViewCache`: HashMap<Int, View?>? = null

    fun subscribeModeStatus() {
        // The fragment itself is handed to the status callback, while errors go to the shared
        // handler.
        val disposable = YoungModeApi.fetchYoungModeStatus()
                .subscribe(YoungModeStatusCallback(this), RxSchedulers.ERROR_HANDLER)
        getDestroySubscriptions().add(disposable)
    }

    override fun finishHost() {
        activity?.finish()
    }

    fun showSetPwdFragment(isValidPwd: Boolean) {
        // The flag reaches the new fragment under the key IS_VALID_PWD; verifyPassword passes the
        // current prefs state here.
        val args = Bundle().apply {
            putBoolean("IS_VALID_PWD", isValidPwd)
        }
        addFragment(YoungModeSetPwdFragment::class.java, args)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before any view exists and bound to this fragment's lifecycle; clearing
        // password in applyModeState later notifies this observer while it is active.
        mYouthViewModel.password.observe(this, YoungModeStateObserver(this@YoungModeFragment, mYouthViewModel.password))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.kdj_activity_youth_mode, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val btnToggleYoungMode = findCachedView(R.id.btn_toggle_young_mode) as TextView?
        btnToggleYoungMode?.setOnClickListener(ToggleClickListener(this@YoungModeFragment));
        // Started after inflation so replies can reach views; if the view is gone by then,
        // findCachedView returns null and the safe calls skip the update.
        subscribeModeStatus()
    }

    /**
     * 将（目标）青少年模式状态应用到当前 App
     * @param expectedState 青少年模式的目标（开关）状态
     */
    fun applyModeState(expectedState: Boolean) {
        // Prefs are written first; verifyPassword derives its next target state from this stored
        // value.
        YoungModePrefs.getInstance().setYoungModeOn(expectedState)
        EventBus.getDefault().post(YoungModeChangedEvent(expectedState))

        // 客户端页面应用层状态显示
        if (expectedState) {
            val ivYoungModeState = findCachedView(R.id.iv_young_mode_state) as ImageView?
            ivYoungModeState?.setImageResource(R.drawable.logo_teenagemode_on)

            val tvYoungModeState = findCachedView(R.id.tv_young_mode_state) as TextView?
            tvYoungModeState?.text = "青少年模式已开启"

            val tvYoungModeStateColor = findCachedView(R.id.tv_young_mode_state) as TextView?
            tvYoungModeStateColor?.setTextColor(Color.parseColor("#00ECFF"))

            val btnToggleYoungMode = findCachedView(R.id.btn_toggle_young_mode) as TextView?
            btnToggleYoungMode?.text = "关闭青少年模式"

            val btnToggleYoungModeToggleOn = findCachedView(R.id.btn_toggle_young_mode) as TextView?
            btnToggleYoungModeToggleOn?.setBackgroundResource(R.drawable.selector_settings_young_mode_toggle_on)
        } else {
            val ivYoungModeState = findCachedView(R.id.iv_young_mode_state) as ImageView?
            ivYoungModeState?.setImageResource(R.drawable.logo_teenagemode_off)

            val tvYoungModeState = findCachedView(R.id.tv_young_mode_state) as TextView?
            tvYoungModeState?.text = "青少年模式未开启"

            val tvYoungModeStateColor = findCachedView(R.id.tv_young_mode_state) as TextView?
            tvYoungModeStateColor?.setTextColor(Color.parseColor("#6A7083"))

            val btnToggleYoungMode = findCachedView(R.id.btn_toggle_young_mode) as TextView?
            btnToggleYoungMode?.text = "开启青少年模式"

            val btnToggleYoungModeToggleOff = findCachedView(R.id.btn_toggle_young_mode) as TextView?
            btnToggleYoungModeToggleOff?.setBackgroundResource(R.drawable.selector_settings_young_mode_toggle_off)

            // 关闭青少年模式，删除用户密码本地记录
            mYouthViewModel.password.value = null
        }
    }

    /**
     * 切换青少年模式：传入密码时请求接口切换，否则打开密码设置页
     * @param pwdConfirmed 当前确定的密码
     */
    fun verifyPassword(pwdConfirmed: String? = null) {
        val prefs = YoungModePrefs.getInstance()
        val currState = prefs.isYoungModeOn()
        // Example: prefs report on, so expectedState is false and the endpoint gets 0 with the
        // password; with prefs off it gets 1.
        val expectedState = currState.not()

        // PasswordResultCallback receives the state from before the toggle; the return keeps a
        // supplied password from also opening the password page.
        pwdConfirmed?.let { validPwd ->
            val disposable = YoungModeApi.toggleYoungMode(if (expectedState) 1 else 0, validPwd)
                    .subscribe(PasswordResultCallback(this, currState), RxSchedulers.ERROR_HANDLER)
            getDestroySubscriptions().add(disposable)
            return
        }

        // Reached only without a password, passing the current state, for example true when the
        // mode is on.
        showSetPwdFragment(expectedState.not())
    }

    override fun initToolBar(toolBar: PageScreen) {
        super.initToolBar(toolBar)

        toolBar.title.run {
            bold()
            setBlackMode(true)
            textSize(20f)
            content("青少年模式")
            // context!! throws if the fragment is detached when the toolbar is built.
            rightImageView.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_conversation_start_color_tone))
        }
    }

    // 按 id 缓存已查找到的视图
    fun findCachedView(i: Int): View? {
        if (`_$_findViewCache` == null) {
            `_$_findViewCache` = HashMap()
        }
        var cacheView = `_$_findViewCache`!!.get(i)
        // An id that finds nothing stores null, so it is searched again on every call instead of
        // being served from the cache.
        if (null == cacheView) {
            // Without a view nothing is cached, so a call after onCreateView can still fill the
            // entry.
            val view = getView() ?: return null
            cacheView = view.findViewById<View>(i)
            `_$_findViewCache`!!.put(i, cacheView)
        }
        return cacheView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops views of the destroyed hierarchy so a recreated view is not served old references.
        `_$_findViewCache`?.clear()
    }

}
