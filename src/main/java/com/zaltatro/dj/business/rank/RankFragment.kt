/*
 * Shows a two-page ranking screen in which each page is a SubRankFragment list, with a shared
 * header, batch action bar and share button that all follow the selected page. tabIndex is the
 * shared state: it is set from the arguments and updated by page selection, and it picks which
 * page supplies the header text, song count, batch-bar songs and share content. onViewCreated must
 * run setupViews, setupPager and setupBatchBar before it reads the start tab. The ViewModel
 * observers from onCreate may fire before a view exists.
 */
package com.zaltatro.dj.business.rank

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.zaltatro.android.common.activity.AbsBaseActivity
import com.zaltatro.android.common.entity.KGSong
import com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask
import com.zaltatro.dj.R
import com.zaltatro.dj.business.BaseListPageFragment
import com.zaltatro.dj.business.KDJBaseFragment
import com.zaltatro.dj.business.SimpleFragmentPagerAdapter
import com.zaltatro.dj.ui.widget.KGScrollableLayout
import com.zaltatro.dj.ui.widget.SongListBatchBar
import com.zaltatro.dj.ui.widget.tablayout.TabLayout
import com.zaltatro.page.widget.KGToolBar
import com.zaltatro.uilib.widget.imageview.KGUIImageView
import app.apm.ApmDataEnums
import app.apm.ApmTimer
import app.stat.event.PageEvent
import app.core.common.statistics.report.StatisticsReporter
import app.dj.model.ItemInfo
import app.dj.volpicker.viewmodel.VolumePickerViewModel
import dj.share.reward.RewardShareManager
import dj.share.reward.ShareOrigin
import app.share.ShareDialogHelper
import app.share.model.ShareStatusListener
import app.ui.scroll.ScrollHelper
import app.ui.path.PathUtils
import app.framework.api.PageItem
import app.framework.api.PageScreen
import app.framework.api.Popup
import app.framework.util.ViewUtil

class RankFragment : KDJBaseFragment(), PageItem.ItemListener {

    override fun getLayerMode(): Int = 2

    /**
     * Index into fragments of the visible page; it starts at 0 and is overwritten from the
     * "RANK_TAB_INDEX" argument in onViewCreated.
     */
    private var tabIndex = 0

    private var pagerAdapter: SimpleFragmentPagerAdapter? = null

    private lateinit var viewModel: VolumePickerViewModel

    private var songs: MutableList<KGSong>? = null

    /**
     * Page order here is tab order, so index 0 and 1 match the tab layout and the ViewPager
     * position.
     */
    private val fragments: MutableList<SubRankFragment>

    private var shareDialog: ShareStatusListener? = null
    
    /**
     * Each page reports when its total arrives, but the header is refreshed only if that page is
     * the selected one, so a background page finishing its load cannot overwrite the visible
     * page's header.
     */
    init {
        fragments = mutableListOf(SubRankFragment.newInstance(24971).apply {
            setTotalCallback {
                if (tabIndex == 0) {
                    updateHeader()
                }
            }
        }, SubRankFragment.newInstance(33160).apply {
            setTotalCallback {
                if (tabIndex == 1) {
                    updateHeader()
                }
            }
        })
    }

    companion object {
    }

    private fun setupBatchBar() {
        val songs = (fragments[0] as BaseListPageFragment<KGSong>).items


        view!!.findViewById<SongListBatchBar>(R.id.opt_bar)!!.apply {
            // The action starts with the first page's items, but play and download re-read the
            // list from the current tab when invoked, so they act on the page shown at that
            // moment.
            optAction = object : SongListBatchBar.SongListAction(activity as AbsBaseActivity, songs, source) {
                override fun play() {
                    this.songs = (fragments[tabIndex] as BaseListPageFragment<KGSong>).items
                    super.play()
                }

                override fun download() {
                    this.songs = (fragments[tabIndex] as BaseListPageFragment<KGSong>).items
                    super.download()
                }
            }
            hideCount()
        }
    }

    private fun setupViews() {
        setupViewPager(view!!.findViewById(R.id.view_pager))
        // Tapping the staging text asks only the currently selected page to refresh.
        view!!.findViewById<TextView>(R.id.rank_staging)?.setOnClickListener {
            val fragmentItem = fragments[tabIndex] as ItemInfo
            fragmentItem.refresh()
        }
    }

    /**
     * Copies the title, subtitle and count of the selected page into the header and batch bar; it
     * runs on page selection and from the total callbacks.
     */
    private fun updateHeader() {

        val fragmentItem = fragments[tabIndex] as ItemInfo
        view!!.findViewById<TextView>(R.id.rank_staging)?.text = fragmentItem.getTitle2()
        view!!.findViewById<TextView>(R.id.today_recommend_date)?.text = fragmentItem.getSubtitle()

        val songListBatchBar = view!!.findViewById<SongListBatchBar>(R.id.opt_bar)!!
        songListBatchBar.setCount(fragmentItem.getCount())

    }

    private fun setupPager() {

        // Writes into each page's existing arguments bundle, so newInstance must already have set
        // one or the !! throws; this runs before the adapter attaches the pages.
        fragments[0].arguments!!.putString("KEY_SOURCE", PathUtils.joinPath(source, ""))
        fragments[1].arguments!!.putString("KEY_SOURCE", PathUtils.joinPath(source, ""))

        pagerAdapter = SimpleFragmentPagerAdapter(childFragmentManager, fragments as MutableList<Fragment>)
        view!!.findViewById<ViewPager>(R.id.view_pager)!!.adapter = pagerAdapter
        // The limit equals the page count (2), so the ViewPager keeps both pages alive and neither
        // list is torn down on a tab switch.
        view!!.findViewById<ViewPager>(R.id.view_pager)!!.offscreenPageLimit = view!!.findViewById<ViewPager>(R.id.view_pager)!!.adapter!!.count
        view!!.findViewById<TabLayout>(R.id.tab_layout)!!.setupWithViewPager(view!!.findViewById<ViewPager>(R.id.view_pager))
        view!!.findViewById<TabLayout>(R.id.tab_layout)!!.getTabAt(0)?.text = ""
        view!!.findViewById<TabLayout>(R.id.tab_layout)!!.getTabAt(1)?.text = ""

        val scrollableLayout = view!!.findViewById<KGScrollableLayout>(R.id.scrollable_layout)!!
        // The scroll container starts out tracking page 0; onPageSelected swaps in the newly
        // selected page so header scrolling follows the visible list.
        scrollableLayout.helper.setScrollableProvider(fragments[0] as ScrollHelper.ScrollableProvider)

        view!!.findViewById<ViewPager>(R.id.view_pager)!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageSelected(position: Int) {
                tabIndex = position
                songs = (fragments[tabIndex] as BaseListPageFragment<KGSong>).items
                updateHeader()

                val scrollableLayout1 = view!!.findViewById<KGScrollableLayout>(R.id.scrollable_layout)!!
                scrollableLayout1.helper.setScrollableProvider(fragments[position] as ScrollHelper.ScrollableProvider)
                // Position 0 gets the first background and any other position gets the second.
                if (position == 0) {
                    view!!.findViewById<KGUIImageView>(R.id.iv_top_background)!!.setImageResource(R.drawable.rank_tab_1_bg)
                } else {
                    view!!.findViewById<KGUIImageView>(R.id.iv_top_background)!!.setImageResource(R.drawable.rank_tab_2_bg)
                }
                // An exposure event is sent on every page selection, tagged with that page's
                // source.
                StatisticsReporter.report(AbsFunctionTask(PageEvent.RANK_EXPOSE).setFo1(fragments[tabIndex].source))
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

        })

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ViewModel is scoped to the activity, so its LiveData values are shared with other
        // fragments of that activity; view lookups use ?. because values can arrive before
        // onCreateView has made a view.
        viewModel = ViewModelProviders.of(activity).get(VolumePickerViewModel::class.java)
        viewModel.getYearLive().observe(this, Observer {
            if (it != null) {
                view?.findViewById<TextView>(R.id.today_recommend_date)?.text = (fragments[tabIndex] as ItemInfo).getSubtitle()
            }
        })

        viewModel.getVolLive().observe(this, Observer {
            if (it.isNullOrEmpty()) {
                // INVISIBLE hides the bar but keeps its layout space, so the header does not shift
                // when the volume becomes empty.
                view?.findViewById<LinearLayout>(R.id.rank_vol_bar)?.visibility = View.INVISIBLE
            } else {
                view?.findViewById<LinearLayout>(R.id.rank_vol_bar)?.visibility = View.VISIBLE
                view?.findViewById<TextView>(R.id.rank_staging)?.text = (fragments[tabIndex] as ItemInfo).getTitle2()
            }
        })

        viewModel.getIndexLive().observe(this, Observer {
            if (it != null) {
                val count = (fragments[tabIndex] as ItemInfo).getCount()
                // The count comes from the selected page, not from the emitted index value, which
                // only triggers the update.
                view?.findViewById<TextView>(R.id.tv_song_list_count)?.text = getString(R.string.dj_fav_song_count, count)
            }
        })
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_rank, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ApmTimer.getInstance().recordFinish(ApmDataEnums.djRank, -2)
        setupViews()
        setupPager()
        setupBatchBar()
        view.findViewById<KGToolBar>(R.id.tool_bar).let {
            ViewUtil.applyStatusBarLayout(it, context, view.findViewById<KGToolBar>(R.id.tool_bar)!!.parent)
        }
        // The tab is read only after the pager is built, because changing currentItem needs an
        // adapter.
        tabIndex = arguments!!.getInt("RANK_TAB_INDEX", 0)

        // Setting currentItem to a non-zero tab fires onPageSelected, which sends the exposure
        // report itself; tab 0 is already current, so no callback fires and the report is sent
        // here.
        if (tabIndex == 0) {
            StatisticsReporter.report(AbsFunctionTask(PageEvent.RANK_EXPOSE).setFo1(PathUtils.joinPath(source, "")))
        } else {
            val viewPager = view.findViewById<ViewPager>(R.id.view_pager)!!
            viewPager.currentItem = tabIndex
        }
    }

    override fun setupToolBar(toolBar: PageScreen) {
        super.setupToolBar(toolBar)
        toolBar.title.setBackEnabled(true)
        // The close button gets the share icon, and router events come back through onItemChanged.
        toolBar.title.closeButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tv_share))
        toolBar.router.setListener(this)
        StatisticsReporter.report(AbsFunctionTask(PageEvent.SHARE_RANK_EXPOSE).setFt("").setFs(""))
    }

    override fun onItemChanged(item: PageItem?) {
        // Only item id 3 starts the share flow.
        if (item != null && item?.id == 3) {
            StatisticsReporter.report(AbsFunctionTask(PageEvent.SHARE_RANK_CLICK).setFt("").setFs(""))
            val currentSong = fragments[tabIndex].getCurrentSong()
            // Share info is refreshed before it is read; if it is still null, no dialog opens,
            // though the click has already been reported.
            currentSong.refreshShareInfo()
            val shareInfo = currentSong.shareInfo

            shareInfo?.let {
                // The callback is kept in shareDialog and RankStatCallback is passed along for
                // success reporting.
                shareDialog = RewardShareManager.createShareCallback(ShareOrigin("排行榜-功能位", false), RankStatCallback)
                ShareDialogHelper.showShareDialog(context, it, shareDialog)
            }
        }
    }

    override fun adjustContentLayer(contentLayer: Popup) {
        super.adjustContentLayer(contentLayer)
        // The content layer's top is set to 0 before it is dismissed.
        contentLayer.bounds.top = 0
        contentLayer.dismiss()
    }

    override fun getPageTitle2(): String
        = ""

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
