package com.zaltatro.dj.business.home

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.framework.util.ViewUtil
import app.stat.event.PageEvent
import app.core.common.statistics.report.StatisticsReporter
import app.base.common.settings.SleepTimerSettings
import com.zaltatro.common.base.KGCommonApplication
import com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask
import com.zaltatro.dj.R
import com.zaltatro.dj.business.KDJBaseFragment
import com.zaltatro.dj.business.SimpleFragmentStatePagerAdapter
import com.zaltatro.dj.business.cloudlist.collect.CloudPlayListManager
import com.zaltatro.dj.business.search.fragment.SearchFragment
import com.zaltatro.dj.business.uploadsong.fragment.UploadFragment
import com.zaltatro.dj.ui.KGSwipeViewPage
import com.zaltatro.dj.ui.widget.tablayout.TabLayout
import com.zaltatro.dj.util.MMKVUtil
import com.opensource.svgaplayer.SVGAImageView

class HomeFragment: KDJBaseFragment(), KGSwipeViewPage.ScrollBoundaryChecker  {

    private val fragments: ArrayList<Fragment> = ArrayList()

    lateinit var swipeViewPage: KGSwipeViewPage
    lateinit var pagerAdapter: SimpleFragmentStatePagerAdapter
    private var currentTab: Int = 0
    private lateinit var uploadButton: View
    private lateinit var searchButton: View
    private lateinit var tabLayout: TabLayout

    private lateinit var svgaView: SVGAImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CloudPlayListManager.postInitSync()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.kdj_fragment_new_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewUtil.applyTopPadding(context, view)
        swipeViewPage = `$`(R.id.swipe_viewpager)
        uploadButton = `$`(R.id.dj_bar_upload)
        searchButton = `$`(R.id.dj_bar_search)
        tabLayout = `$`(R.id.tab_layout)
        svgaView = `$`(R.id.svga)
        initClickListeners()
        fragments.clear()
        fragments.add(HomeRecommendFragment.newInstance(sourcePath))
        fragments.add(ShortVideoListFragment.newInstance(sourcePath))
        initViewPager()
    }

    private fun initClickListeners() {
        searchButton.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("KEY_PARENT_SOURCE", sourcePath)
            startFragment(SearchFragment::class.java, bundle)
        }
        uploadButton.setOnClickListener {
            SleepTimerSettings().open(context, object :SleepTimerSettings.Callback {
                override fun onAllowed() {
                    val bundle2 = Bundle()
                    bundle2.putString("KEY_PARENT_SOURCE", sourcePath)
                    startFragment(UploadFragment::class.java, bundle2)
                    StatisticsReporter.report(AbsFunctionTask(PageEvent.UGC_UPLOAD_CLICK).setFt("上传功能入口"))
                }

                override fun onDenied() {

                }

            })
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            reportCurrentTab()
        }
    }

    private fun reportCurrentTab() {
        when (currentTab) {
            0 -> {
                StatisticsReporter.report(AbsFunctionTask(PageEvent.APP_MAIN_TABS).setFt("发现-音乐"))
            }
            1 -> {
                StatisticsReporter.report(AbsFunctionTask(PageEvent.APP_MAIN_TABS).setFt("发现-短视频"))
            }
            else -> {

            }
        }
    }

    private fun initViewPager() {

        pagerAdapter = object : SimpleFragmentStatePagerAdapter(
            childFragmentManager,
            fragments
        ) {
            override fun getPageTitle(position: Int): CharSequence {
                return if (position == 0) "音乐" else "视频"
            }
        }
        swipeViewPage.boundaryChecker = this
        swipeViewPage.adapter = pagerAdapter

        swipeViewPage.offscreenPageLimit = 2
        tabLayout.setupWithViewPager(swipeViewPage)
        swipeViewPage.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                currentTab = position
                reportCurrentTab()
                if (position == 1) {
                    svgaView.f()
                    svgaView.visibility = View.GONE
                    MMKVUtil.put("SHORT_VIDEO_SVG_SHOW", true)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })
        KGCommonApplication.getHandler().postDelayed(object :Runnable{

            override fun run() {
                if(!MMKVUtil.getBoolean("SHORT_VIDEO_SVG_SHOW") && isPageVisible() && isAdded){
                    svgaView.loops = 0
                    svgaView.e()
                }
            }

        }, 1500)
    }

    override fun canScrollBackward(): Boolean {
        if (pagerAdapter.count != 0) {
            val currentItem: Int = swipeViewPage.currentItem
            val item: Fragment = pagerAdapter.getItem(currentItem)
            return if (item is KGSwipeViewPage.ScrollBoundaryChecker) {
                val checker: KGSwipeViewPage.ScrollBoundaryChecker = item
                    checker.canScrollBackward() || currentItem > 0
            } else currentItem > 0
        }
        return false
    }

    override fun canScrollForward(): Boolean {
        if (pagerAdapter.count != 0) {
            val currentItem: Int = swipeViewPage.currentItem
            val item: Fragment = pagerAdapter.getItem(currentItem)
            return if (item is KGSwipeViewPage.ScrollBoundaryChecker) {
                val checker: KGSwipeViewPage.ScrollBoundaryChecker = item
                checker.canScrollForward() || currentItem < pagerAdapter.count - 1
            } else currentItem < pagerAdapter.count - 1
        }
        return false
    }
}
