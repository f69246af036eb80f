/*
 * Hosts three sub-pages in a swipe pager (channel list, classic song list, category) and wires the
 * search and upload buttons. Other code opens a tab through openPage or openPageWithArgs. These
 * record pendingPage, switch the bottom tab and post a PlayRequest on EventBus. The request is
 * posted sticky when this fragment has no view yet, so the sticky registration in onViewCreated
 * can pick it up. onEventMainThread clears the pending page, removes the sticky event and moves
 * the pager. trackCurrentTab reports a statistics event for the visible tab.
 */
package com.zaltatro.dj.business.radio

import android.os.Bundle
import android.support.annotation.Keep
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.framework.util.ViewUtil
import app.playback.PlayRequest
import app.stat.event.PageEvent
import app.util.LogUtils
import app.base.common.settings.SleepTimerSettings
import com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask
import com.zaltatro.dj.R
import com.zaltatro.dj.business.category.CategoryFragment
import com.zaltatro.dj.business.search.fragment.SearchFragment
import com.zaltatro.dj.business.uploadsong.fragment.UploadFragment
import com.zaltatro.dj.main.MainFragmentContainer
import de.greenrobot.event.EventBus
import app.core.common.statistics.report.StatisticsReporter
import java.lang.ref.WeakReference

class RadioMainFragment : BaseRadioSwipePagerFragment() {
    private val fragments = ArrayList<Fragment>()
    private val channelListFragment = RadioChannelListFragment()
    private val songListFragment = RadioSongListClassicFragment()
    private val categoryFragment = CategoryFragment()

    init {
        // A weak reference lets the companion find the live fragment without holding it in memory;
        // the most recently constructed instance replaces any earlier one.
        instance = WeakReference(this)
    }

    override fun createAdapter(): BaseRadioSwipePagerFragment.SubSwipeAdapter {
        return object : BaseRadioSwipePagerFragment.SubSwipeAdapter(activity, childFragmentManager) {
            override fun getFragmentTag(position: Int): String {
                // Combines class name and position, e.g. "RadioChannelListFragment#0".
                return "${fragments[position].javaClass.simpleName}#$position"
            }

            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getCount(): Int {
                return fragments.size
            }

            override fun getPageTitle(position: Int): CharSequence {
                // Titles follow the order in which onViewCreated fills the fragments list; any
                // position above 1 gets the category title.
                return when (position) {
                    0 -> "电台"
                    1 -> "歌单"
                    else -> "分类"
                }
            }
        }
    }

    fun bindBarClicks() {
        // Uses view!!, so this must run after the view exists; onViewCreated calls it.
        view!!.findViewById<LinearLayout>(R.id.dj_bar_search)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val args = Bundle()
                args.putString("KEY_PARENT_SOURCE", getSource())
                startFragment(SearchFragment::class.java, args)
            }
        })

        view!!.findViewById<LinearLayout>(R.id.dj_bar_upload)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The upload page opens and the click is reported only in onAllowed; onDenied does
                // nothing.
                SleepTimerSettings().open(context, object : SleepTimerSettings.Callback {
                    override fun onAllowed() {
                        val args = Bundle()
                        args.putString("KEY_PARENT_SOURCE", getSource())
                        startFragment(UploadFragment::class.java, args)
                        StatisticsReporter.report(AbsFunctionTask(PageEvent.UGC_UPLOAD_CLICK).setFt("上传功能入口"))
                    }

                    override fun onDenied() {
                    }
                })
            }
        })
    }

    fun trackCurrentTab() {
        // While a requested page is still pending and the pager is elsewhere, skips reporting so
        // tabs passed on the way are not counted: pending 2 with current 0 reports nothing.
        if (pendingPage != -1 && pendingPage != currentPosition) {
            return
        }
        when (currentPosition) {
            0 -> StatisticsReporter.report(AbsFunctionTask(PageEvent.APP_MAIN_TABS).setFt("乐库-电台"))
            1 -> {
                StatisticsReporter.report(AbsFunctionTask(PageEvent.APP_MAIN_TABS).setFt("乐库-歌单"))
                // Selecting the song list tab also makes the classic fragment report its current
                // sub-page.
                songListFragment.refreshCurrent()
            }
            else -> StatisticsReporter.report(AbsFunctionTask(PageEvent.APP_MAIN_TABS).setFt("乐库-分类"))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_main_radio, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the sticky registration in onViewCreated, so requests stop arriving once the
        // view is gone.
        EventBus.getDefault().unregister(this)
    }

    @Keep
    fun onEventMainThread(event: PlayRequest) {
        // Cleared before the pager moves, so the onPageSelected call triggered by setCurrentItem
        // reports the new tab.
        pendingPage = -1 // 清掉pending
        // Removing the sticky event keeps it from being delivered again on the next registration.
        EventBus.getDefault().removeStickyEvent(event)
        val vp = viewPager
        // Codes 0 to 2 map to the same index and any other code falls back to 0; nothing happens
        // when viewPager is null.
        vp?.setCurrentItem(
            when (event.requestCode) {
                0 -> 0
                1 -> 1
                2 -> 2
                else -> 0
            }
        )
    }

    override fun onPageSelected(position: Int) {
        trackCurrentTab()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewUtil.applyTopPadding(context, view)
        // The list is rebuilt on each view creation but holds the same three field instances,
        // whose arguments are set only the first time.
        fragments.clear()
        val args = Bundle()
        args.putString("KEY_PARENT_SOURCE", getSource())
        if (channelListFragment.arguments == null) {
            channelListFragment.arguments = args
        }
        if (songListFragment.arguments == null) {
            // Each child gets its own Bundle copy instead of sharing one instance.
            songListFragment.arguments = args.clone() as Bundle
        }
        if (categoryFragment.arguments == null) {
            categoryFragment.arguments = args.clone() as Bundle
        }
        fragments.add(channelListFragment)
        fragments.add(songListFragment)
        fragments.add(categoryFragment)
        super.onViewCreated(view, savedInstanceState)
        // Two off-screen pages on each side keep all three pages alive whichever one is shown.
        viewPager.offscreenPageLimit = 2
        bindBarClicks()
        // Registered only after the pager is configured, so a waiting sticky PlayRequest can move
        // it.
        EventBus.getDefault().registerSticky(RadioMainFragment::class.java.classLoader, RadioMainFragment::class.java.name, this)
    }

    companion object PageLauncher {
        private var instance: WeakReference<RadioMainFragment>? = null
        private var pendingPage: Int = -1

        fun openPage(mainPage: Int) {
            openPageWithArgs(mainPage, null)
        }

        fun openPageWithArgs(mainPage: Int, args: Bundle?) {
            // Any value other than 0, 1 or 2 is logged and ignored, leaving pendingPage and the
            // tabs unchanged.
            if (mainPage != 0 && mainPage != 1 && mainPage != 2) {
                LogUtils.error("RadioMainFragment", "wrong page...")
                return
            }
            // 设置pending标记
            pendingPage = mainPage
            // 切换到乐库tab
            MainFragmentContainer.postBottomTabEvent(1, 1, false)
            // 页面尚未创建时使用粘性事件
            if (instance?.get()?.view == null) {
                // Drops any older sticky request so that only the newest one waits for the view.
                EventBus.getDefault().removeStickyEvent(PlayRequest::class.java)
                EventBus.getDefault().postSticky(PlayRequest(mainPage, args))
            } else {
                // The view exists, so a plain post reaches the registered fragment.
                EventBus.getDefault().post(PlayRequest(mainPage, args))
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // Reports the current tab each time this fragment becomes visible to the user.
            trackCurrentTab()
        }
    }
}
