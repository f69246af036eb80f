/*
 * Shows the full login screen: a toolbar titled 登录 above two tabs that page between
 * PhoneLoginFragment and PwdLoginFragment. The two child fragments are created once, when this
 * fragment is constructed. They are given to a new pager adapter on each onViewCreated. The tab
 * layout is linked to the pager before the tab titles are set. The keyboard is hidden on pause,
 * and the page's own view cache is cleared when the view is destroyed.
 */
package com.zaltatro.dj.business.login.fragment

import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.util3.KeyboardUtil
import app.framework.api.PageScreen
import app.framework.api.Popup
import app.framework.api.ViewSource
import app.framework.util.ViewUtil
import com.zaltatro.dj.R
import com.zaltatro.dj.business.SimpleFragmentPagerAdapter
import com.zaltatro.dj.main.DJBaseFragment
import com.zaltatro.dj.ui.KGSwipeViewPage
import com.zaltatro.dj.ui.widget.tablayout.TabLayout
import com.zaltatro.page.widget.KGToolBar

/**
 * @desc: 常用登录选择类
 */
class MainLoginFragment : DJBaseFragment() {

    override fun getLayerMode(): Int = 2

    lateinit var tabLayout: TabLayout
    lateinit var viewPager: KGSwipeViewPage
    private lateinit var adapter: SimpleFragmentPagerAdapter
    private val fragments: List<BaseLoginFragment>

    init {
        // Built in the constructor, so the same two child instances are reused if the view is
        // recreated.
        fragments = mutableListOf(PhoneLoginFragment(), PwdLoginFragment())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_main_login, container, false)
    }

    override fun setupToolBar(toolBar: PageScreen) {
        super.setupToolBar(toolBar)
        toolBar.title.reset()
        toolBar.title.setBackEnabled(true)
        toolBar.title.setAlpha(20f)
        toolBar.title.setTitle("登录")
        toolBar.title.closeButton.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.dj_toolbar_back_selector_light))
    }

    override fun onPause() {
        super.onPause()
        KeyboardUtil.clearFocusAndHide(activity)
    }

    override fun isNavigationEnabled(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tabLayout = view.findViewById<View>(R.id.tab_layout) as TabLayout
        viewPager = view.findViewById<View>(R.id.view_pager) as KGSwipeViewPage

        // Uses childFragmentManager, so the login pages are nested under this fragment.
        adapter = SimpleFragmentPagerAdapter(childFragmentManager, fragments)
        tabLayout.addTab(tabLayout.newTab())
        tabLayout.addTab(tabLayout.newTab())
        viewPager.adapter = adapter
        // Sets the offscreen limit to the page count, 2, so both login pages stay created while
        // switching tabs.
        viewPager.offscreenPageLimit = viewPager.adapter!!.count
        tabLayout.setupWithViewPager(viewPager)
        // getTabAt returns null when the tab does not exist, and then that title is simply not
        // set.
        tabLayout.getTabAt(0)?.setText("手机号登录")
        tabLayout.getTabAt(1)?.setText("乐听帐号登录") // 帐号登录

        // Fits the toolbar and its parent to the status bar. The layout must contain tool_bar, or
        // the cast throws.
        ViewUtil.applyStatusBarLayout(getCachedView(R.id.tool_bar) as KGToolBar, context, (getCachedView(R.id.tool_bar) as KGToolBar).parent)
    }

    override fun adjustContentLayer(contentLayer: Popup) {
        super.adjustContentLayer(contentLayer)
        contentLayer.bounds.top = 0
        contentLayer.dismiss()
    }

    override fun applyBackground(source: ViewSource?) {
        super.applyBackground(source)
        source?.view?.setBackgroundColor(Color.parseColor("#16181E"))
    }

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Same rule as the base login fragment's lookup: only non-null results are cached, and null is
     * returned while there is no view.
     */
    fun getCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var value = viewCache!!.get(id)
        if (value != null) {
            return value
        }
        val fragmentView = view ?: return null
        value = fragmentView.findViewById(id)
        viewCache!!.put(id, value)
        return value
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}
