/*
 * Hosts one main fragment inside a FrameworkContentView through a FragmentStackManager, which also
 * receives key events and saves state. onCreate builds the view, attaches the manager to the
 * view's menu card, registers a view factory, sets the fragment from createFragment and adds a
 * lifecycle logger. The remaining overrides delegate to that manager and fall back to the
 * activity's default handling.
 */
package com.zaltatro.dj.business

import android.os.Bundle
import android.support.v4.app.FragmentContainer
import android.support.v4.app.KGFragmentExpHandler
import android.util.Log
import android.view.KeyEvent
import app.dj.takedown.FragmentStackManager
import app.sample.ui.SampleLifeCycleLogger
import ui.animator.compat.FragmentViewFactory
import app.ui.fragment.CompositeFragmentFactory
import com.zaltatro.android.app.boot.FrameworkContentView
import com.zaltatro.common.base.MenuCard
import com.zaltatro.common.widget.base.WaterFallCompat
import com.zaltatro.dj.main.DJBaseFragment
import com.zaltatro.dj.main.KGDJBaseFragmentActivity

abstract class WrapperActivity : KGDJBaseFragmentActivity(), KGFragmentExpHandler.OnFragmentExpListener {
    val tag = "WrapperActivity"
    var helper: FragmentStackManager? = null
    private var contentView: FrameworkContentView? = null


    abstract fun createFragment(): DJBaseFragment

    private var eventListener: SampleLifeCycleLogger? = null


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        WaterFallCompat.updateWaterfallInsets(this.window)
    }

    /**
     * The manager is created and attached before setMainFragment and addFragmentListener, which go
     * through helper and would be skipped while it is null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getContentView())
        helper = FragmentStackManager(this)
        helper?.attach(menuCard2, savedInstanceState)
        CompositeFragmentFactory.getInstance().addFactory(FragmentViewFactory.getInstance())
        helper?.setMainFragment(createFragment(), savedInstanceState)
        eventListener = SampleLifeCycleLogger()
        helper?.addFragmentListener(eventListener)
        helper?.setAnimationEnabled(false)

    }

    override fun getContainer(): FragmentContainer? {
        return helper?.getContainer()
    }

    override fun onDestroy() {
        super.onDestroy()
        helper?.removeListener(eventListener)
    }

    override fun onExp(ex: Exception) {
        Log.e(tag, android.util.Log.getStackTraceString(ex))
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Assumes onCreate has run; helper must be non-null here, or this throws. Key presses are
        // offered to the fragments first and reach the activity only if none consumes them.
        val manager = helper!!
        if (manager.hasFragments()) {
            if (manager.dispatchKeyDown(keyCode, event)) return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        val manager = helper
        // Falls back to the default handling when there is no manager or the manager does not
        // consume the event; the same pattern repeats for multiple and up events.
        return if (manager == null || !manager.dispatchKeyLongPress(keyCode, event)) {
            super.onKeyLongPress(keyCode, event)
        } else true
    }

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent?): Boolean {
        val manager = helper
        return if (manager == null || !manager.dispatchKeyMultiple(keyCode, repeatCount, event)) {
            super.onKeyMultiple(keyCode, repeatCount, event)
        } else true
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        val manager = helper
        return if (manager == null || !manager.dispatchKeyUp(keyCode, event)) {
            super.onKeyUp(keyCode, event)
        } else true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        try {
            super.onSaveInstanceState(outState)
            // Clears what super saved, so the bundle holds only the manager's state. Any exception
            // during saving is printed and swallowed.
            outState.clear()
            helper?.saveState(outState)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    protected fun getContentView(): FrameworkContentView {
        // Created once and cached, so the view set in onCreate and the menu card read later come
        // from the same instance.
        if (contentView == null) {
            contentView = FrameworkContentView(this)
        }
        return contentView!!
    }


    private val menuCard2: MenuCard
        get() = getContentView().getMenuCard()

    override fun getFragmentStackManager(): FragmentStackManager? {
        return helper

    }
}
