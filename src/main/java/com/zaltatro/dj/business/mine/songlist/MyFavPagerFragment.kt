/*
 * Hosts the favourites screen as two swipeable tabs: the favourite-songs list and the
 * followed-musicians list. Both child fragments are created once with this host and handed to a
 * FragmentPagerAdapter on the child fragment manager, which shows them in list order.
 * onViewCreated gives each child a bundle carrying this screen's source under KEY_PARENT_SOURCE,
 * then wires the pager, tab layout and scroll boundary checker.
 */
package com.zaltatro.dj.business.mine.songlist

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.framework.api.PageScreen
import com.zaltatro.dj.R
import com.zaltatro.dj.business.musician.MyFollowMusiciansFragment
import com.zaltatro.dj.main.DJBaseFragment
import com.zaltatro.dj.ui.KGSwipeViewPage
import com.zaltatro.dj.ui.widget.tablayout.TabLayout

class MyFavPagerFragment : DJBaseFragment(), KGSwipeViewPage.ScrollBoundaryChecker {

    override fun getLayerMode(): Int = 2
    private lateinit var viewPager: KGSwipeViewPage
    private lateinit var pagerAdapter: FragmentPagerAdapter
    private lateinit var tabLayout: TabLayout

    private var currentPage = 0
    private val favFragment = MyFavFragment()
    private val musiciansFragment = MyFollowMusiciansFragment()
    /**
     * The order here fixes the tab order: index 0 is the songs tab, which getPageTitle relies on.
     */
    private val fragments = listOf<Fragment>(favFragment, musiciansFragment)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = Bundle()
        args.putString("KEY_PARENT_SOURCE",source)
        // Arguments are only set while still null, so when the view is created again the children
        // keep the bundles from the first time.
        if (musiciansFragment.arguments == null) {
            musiciansFragment.arguments = args
        }
        if (favFragment.arguments == null) {
            // The songs tab gets a copy, so the two children never share one Bundle instance.
            favFragment.arguments = args.clone() as Bundle
        }
        tabLayout = view.findViewById<TabLayout>(R.id.tab_layout)!!
        viewPager = view.findViewById<KGSwipeViewPage>(R.id.swipe_viewpager)!!
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Tracks the selected tab index; nothing shown here reads it.
                currentPage = position
            }

        })
        // This fragment answers both boundary checks with true, so the pager is never stopped from
        // scrolling either way at its ends.
        viewPager.setBoundaryChecker(this)
        pagerAdapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getCount(): Int {
                return fragments.size
            }

            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getPageTitle(position: Int): String {
                // Any position other than 0 gets the musicians title.
                return if (position == 0) "歌曲" else "音乐人"
            }
        }
        viewPager.adapter = pagerAdapter
        tabLayout.setupWithViewPager(viewPager)
    }

    override fun setupToolBar(toolBar: PageScreen) {
        super.setupToolBar(toolBar)
        toolBar.apply {
            title.setTitle("我的收藏")
        }
    }

    override fun getPageTitle2(): String {
        return "我的收藏"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_my_fav_pager, container, false)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun canScrollForward(): Boolean {
        return true
    }

    override fun canScrollBackward(): Boolean {
        return true
    }

}
