/*
 * Shows the quick login page: WeChat login, a link to the full login page, and a cancel button
 * that closes the activity. Clicks are wired in onViewCreated through this page's own view cache.
 * The WeChat button goes through onClick to loginWithWechat in the base class. If the fragment is
 * destroyed while no user is logged in, it broadcasts a login cancel that carries the caller's
 * RESULT_NOTIFY_TAG. This pairs with the success broadcast from onLoginSuccess.
 */
package com.zaltatro.dj.business.login.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ui.animator.compat.ViewTypeAnnotation
import app.broadcast.BroadcastHelper
import app.util3.UserSession
import app.framework.api.Popup
import com.zaltatro.common.constant.KGIntent
import com.zaltatro.dj.R
import com.zaltatro.dj.ui.widget.PressTextView
import com.zaltatro.dj.ui.widget.PressedCenterTextView

@ViewTypeAnnotation(viewType = 2)
class FastLoginFragment : BaseLoginFragment(), View.OnClickListener {

    override fun onExit() {
        activity!!.finish()
    }

    override fun onClick(v: View?) {
        // Compares the clicked view with the cached WeChat button; only that button is handled
        // here.
        when (v) {
            getCachedView(R.id.btn_wx_login) -> loginWithWechat()
        }
    }

    override fun isNavigationEnabled(): Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_fast_login, container, false)
    }

    override fun getPageType(): Int = 2

    override fun adjustContentLayer(contentLayer: Popup) {
        super.adjustContentLayer(contentLayer)
        contentLayer.bounds.top = 0
        contentLayer.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The cancel goes out only when UserSession reports no logged-in user at destroy time.
        if (!UserSession.isLoggedIn()) {
            val loginCancelIntent = KGIntent("com.zaltatro.dj.user_login_cancel")
            loginCancelIntent.putExtra("RESULT_NOTIFY_TAG", activity!!.intent?.getStringExtra("RESULT_NOTIFY_TAG"))
            BroadcastHelper.sendBroadcast2(loginCancelIntent)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (getCachedView(R.id.login_other_fun) as PressTextView).setOnClickListener {
            startFragment(MainLoginFragment::class.java, null)
        }
        (getCachedView(R.id.btn_wx_login) as PressedCenterTextView).setOnClickListener(this)
        (getCachedView(R.id.login_cancel) as PressTextView).setOnClickListener { activity!!.finish() }
    }

    /**
     * getCachedView is overridden, so every lookup for this page goes to this map, including those
     * the base class makes in its own onViewCreated.
     */
    var viewCache2: HashMap<Int, View?>? = null
    override fun getCachedView(id: Int): View? {
        if (viewCache2 == null) {
            viewCache2 = HashMap<Int, View?>()
        }
        var value = viewCache2!!.get(id)
        if (value != null) {
            return value
        }
        val fragmentView = view ?: return null
        value = fragmentView.findViewById(id)
        viewCache2!!.put(id, value)
        return value
    }

    override fun clearCache() {
        viewCache2?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

}
