/*
 * Shows the songs of one category tag on two swipeable pages, with a batch bar for playing or
 * downloading the visible page's songs. onCreate reads the tag from the arguments under "tag". The
 * lazily built page list must not be touched before that, because both pages are created from the
 * tag's id, or 0 when there is no tag. onViewCreated wires the batch bar, pager, tabs and
 * page-change listener. Each page selection, and each load finished by the visible page, refreshes
 * the batch-bar count and sends a category exposure report.
 */
package com.zaltatro.dj.business.category

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.apm.ApmDataEnums
import app.apm.ApmTimer
import app.stat.event.PageEvent
import app.core.common.statistics.report.StatisticsReporter
import app.ui.path.PathUtils
import app.framework.api.PageScreen
import com.zaltatro.android.common.activity.AbsBaseActivity
import com.zaltatro.android.common.entity.KGSong
import com.zaltatro.common.entity.SongListTag
import com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask
import com.zaltatro.dj.R
import com.zaltatro.dj.business.BaseListPageFragment
import com.zaltatro.dj.business.KDJBaseFragment
import com.zaltatro.dj.business.SimpleFragmentPagerAdapter
import com.zaltatro.dj.business.home.TagSongListFragment
import com.zaltatro.dj.ui.widget.SongListBatchBar

class CategoryDetailFragment : KDJBaseFragment() {

    override fun getLayerMode(): Int = 2

    private var tag: SongListTag? = null

    /**
     * Built on first access, which is setupBatchBar in onViewCreated. The second argument to
     * newInstance is the page position, 0 or 1.
     */
    private val fragmentList: List<BaseListPageFragment<KGSong>> by lazy {
        // Each page refreshes the batch bar only while it is the page on screen
        val hdFragment = TagSongListFragment.newInstance(tag?.tagId ?: 0, 0, "").apply {
            setPageListener {
                // Both pages stay alive and can finish loading at any time, so this check stops
                // the hidden page from changing the bar.
                if (this@CategoryDetailFragment.view_pager.currentItem == 0) {
                    updateBatchBar()
                }
            }
        }

        return@lazy listOf(
            hdFragment,
            TagSongListFragment.newInstance(tag?.tagId ?: 0, 1, "").apply {
                setPageListener {
                    if (this@CategoryDetailFragment.view_pager.currentItem == 1) {
                        updateBatchBar()
                    }
                }
            }
        )
    }

    private lateinit var adapter: SimpleFragmentPagerAdapter

    private fun setupBatchBar() {
        // Page 0's items only seed the action. Play and download swap in the current page's items
        // before delegating, so the action works on the visible page.
        val source = fragmentList[0].getItems()
        opt_bar.setOptAction(object : SongListBatchBar.SongListAction(activity as AbsBaseActivity, source, getSource()) {
            override fun play() {
                songs = fragmentList[view_pager.currentItem].getItems()
                super.play()
            }

            override fun download() {
                songs = fragmentList[view_pager.currentItem].getItems()
                super.download()
            }
        })
        // The count stays hidden until updateBatchBar sees a page with at least one song.
        opt_bar.hideCount()
    }

    private fun updateBatchBar() {
        // An empty page leaves the earlier count or hidden state untouched, because the bar is
        // only updated when the count is above zero.
        val songs = fragmentList[view_pager.currentItem].getItemCount()
        if (songs > 0) {
            opt_bar.setCount(songs)
        }
        val source = when (view_pager.currentItem) {
            0 -> ""
            1 -> ""
            else -> ""
        }
        // Sent on every call, so one exposure is reported for each page selection and for each
        // load finished by the visible page.
        StatisticsReporter.report(
            AbsFunctionTask(PageEvent.CATEGORY_DETAIL_EXPOSE).setFo1(getSource())
                .setFt(source)
                .setCategory_id(tag?.tagId?.toString())
                .setCategory_name(tag?.tagName)
        )
    }

    override fun getPageTitle2(): String {
        return PathUtils.joinPath("", tag?.tagName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stays null if the caller passed no "tag". The pages then use tag id 0, and the title and
        // reports get null names.
        tag = arguments?.getParcelable<SongListTag>("tag")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_category_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ApmTimer.getInstance().recordFinish(ApmDataEnums.categoryDetail, -2)
        setupBatchBar()
        setupViewPager(view_pager)
        // The first reference to fragmentList here and in setupBatchBar forces the lazy list, so
        // both pages exist before the source is written into their arguments.
        adapter = SimpleFragmentPagerAdapter(childFragmentManager, fragmentList)
        // Relies on newInstance having set an arguments bundle; the !! throws otherwise.
        fragmentList[0].arguments!!.putString("KEY_SOURCE", getSource())
        fragmentList[1].arguments!!.putString("KEY_SOURCE", getSource())
        view_pager.adapter = adapter
        // Keeps all pages (two) off-screen instead of recreating them, so both load together.
        view_pager.offscreenPageLimit = view_pager.adapter!!.count
        tab_layout.setupWithViewPager(view_pager)
        tab_layout.getTabAt(0)?.setText("")
        tab_layout.getTabAt(1)?.setText("")

        view_pager.addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    updateBatchBar()
                }
            }
        )

        view_pager.currentItem = 0

    }

    override fun initToolBar(toolBar: PageScreen) {
        super.initToolBar(toolBar)
        toolBar.title.reset()
        toolBar.title.setBackEnabled(true)
        toolBar.title.setAlpha(20f)
        toolBar.title.setTitle(tag?.tagName)
        toolBar.title.closeButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.selector_funnel))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

// The layout's views (formerly kotlinx.android.synthetic), looked up in the fragment's view on each use.
private val CategoryDetailFragment.view_pager: ViewPager get() = view!!.findViewById<ViewPager>(R.id.view_pager)!!
/**
 * Each access looks the view up again and throws if the fragment has no view, i.e. before
 * onCreateView or after onDestroyView.
 */
private val CategoryDetailFragment.opt_bar: SongListBatchBar get() = view!!.findViewById<SongListBatchBar>(R.id.opt_bar)!!
private val CategoryDetailFragment.tab_layout: com.zaltatro.dj.ui.widget.tablayout.TabLayout get() = view!!.findViewById<com.zaltatro.dj.ui.widget.tablayout.TabLayout>(R.id.tab_layout)!!
