/*
 * Builds a home page with a header fragment above a swipeable pager that has one song-list page
 * per tag, with the UGC page and the recommend page inserted at the front when they are missing.
 * Tags come from two sources: loadAllTags merges the user's or the default preference tags, and
 * the activity-scoped view model's LiveData replaces them after TagSelection events post new
 * lists. Every updateTags call rebuilds the tags and fragments lists in step, so that index i
 * gives a page, its title and its statistics tag, then moves to page 1 and points the scrollable
 * layout at that page. Event bus registration in onViewCreated and unregistration in onDestroyView
 * bracket delivery of takedown and tag events. The two boundary checks let the outer swipe pager
 * ask the visible child page before the pager's own edges.
 */
package com.zaltatro.dj.business.home

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.annotation.Keep
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.zaltatro.common.entity.SongListTag
import com.zaltatro.common.prefs.DefaultPrefs
import prefs.core.AppPrefs
import com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask
import app.stat.event.PageEvent
import app.core.common.statistics.report.StatisticsReporter
import app.util.TimeUtils
import com.zaltatro.dj.R
import com.zaltatro.dj.business.BaseListPageFragment
import app.song.adapter.ErrorLogger
import com.zaltatro.dj.business.KDJBaseFragment
import app.dialog.privacy.AppStoreLauncher
import com.zaltatro.dj.business.recommend.personal.PersonalPrefDataMgr
import com.zaltatro.dj.business.recommend.personal.PersonalPreferenceFragment
import app.songlist.tag.TagSelection
import app.songlist.tags.SongListTagViewModel
import com.zaltatro.dj.business.uploadsong.fragment.UgcSubSongListFragment
import app.ui.path.PathUtils
import app.dj.takedown.TakedownConfigLoader
import app.ui.scroll.ScrollHelper
import com.zaltatro.dj.ui.KGSwipeViewPage
import com.zaltatro.dj.ui.widget.KGScrollableLayout
import com.zaltatro.dj.ui.widget.tablayout.TabLayout
import app.util3.DensityUtil
import de.greenrobot.event.EventBus
import rx.Observable
import rx.functions.Action1
import rx.functions.Func1
import java.util.concurrent.Callable

/**
 * Acts as the swipe pager's boundary checker, so swipes reach the pager only when the current
 * child page cannot scroll further.
 */
class HomeRecommendFragment : KDJBaseFragment(), KGSwipeViewPage.ScrollBoundaryChecker {

    /**
     * Reads the stored takedown text and shows nothing when it is null or empty.
     */
    fun showTakeDownDialog() {
        val content = DefaultPrefs.getInstance().appTakedownContent
        if (!content.isNullOrEmpty()) {
            AppStoreLauncher.showStopNotice(this, content)
        }
    }

    /**
     * Returns the user's preference tags if any, else the default preference tags, else an empty
     * list.
     */
    object LoadAllTagTask : Callable<List<SongListTag>> {
        override fun call(): List<SongListTag> {
            val config = PersonalPrefDataMgr.getUserPref()
            if (config != null && config.hasTags()) {
                // The stored report time gates the HOME_CATEGORY_STAT report through isSameDay,
                // and writing the current time afterward holds back repeats.
                if (!TimeUtils.isSameDay(AppPrefs.getPersonalReportTime())) {
                    // For example, tags named A and B give ivar1 "A,B" and ivar2 "2".
                    val tags = config.tags.joinToString(",", transform = { t -> t.tagName })
                    StatisticsReporter.report(
                        AbsFunctionTask(PageEvent.HOME_CATEGORY_STAT)
                            .setIvar1(tags)
                            .setIvar2(config.tags.size.toString())
                    )
                    AppPrefs.setPersonalReportTime(System.currentTimeMillis())
                }
                return config.tags
            }
            val defaultConfig = PersonalPrefDataMgr.getDefaultPref()
            if (defaultConfig != null && defaultConfig.hasTags()) {
                return defaultConfig.tags
            }
            return emptyList()
        }
    }

    /**
     * Number of pages the pager keeps alive on each side of the current one.
     */
    val pageLimit = 9

    /**
     * Set only in initViewPager, so the scroll checks test isInitialized because they can run
     * before the view is built.
     */
    private lateinit var pagerDelegate: LazyLoadSwipeDelegate
    val recommendTag = SongListTag.createRecommend()

    /**
     * No subscribeOn is applied, so LoadAllTagTask runs on the subscribing thread during
     * subscribe.
     */
    fun loadAllTags() {
        val observable = Observable.fromCallable(LoadAllTagTask).flatMap(ListToObservable)
        val disposable = observable.subscribe(Action1 { list ->
            for (tag in list) {
                if (!tags.contains(tag)) {
                    tags.add(tag)
                }
            }
            // Caps the pager at eleven tabs. For example, two fixed tags plus twelve loaded tags
            // make 14, and only the first 11 pass.
            if (tags.size > 11) {
                updateTags(tags.subList(0, 11))
            } else {
                updateTags(this.tags)
            }
        }, ErrorLogger)

        destroySubscriptions.add(disposable)
    }
    /**
     * Parallel to tags by index; the pager, titles and the page-change listener all rely on that
     * alignment.
     */
    val fragments = ArrayList<Fragment>()


    /**
     * Needs the view to exist and fragments to be filled first; the two inserts at index 0 leave
     * UGC at 0 and recommend at 1.
     */
    fun initViewPager() {
        if (!tags.contains(recommendTag)) {
            tags.add(0, recommendTag)
        }
        if (!tags.contains(ugcTag)) {
            tags.add(0, ugcTag)
        }

        // The delegate must exist before setupPager, which hands the pages to it.
        pagerDelegate = LazyLoadSwipeDelegate(view!!.findViewById<KGSwipeViewPage>(R.id.view_pager)!!, childFragmentManager)

        setupPager(fragments, tags)

        view!!.findViewById<KGSwipeViewPage>(R.id.view_pager)!!.boundaryChecker = this

        view!!.findViewById<KGSwipeViewPage>(R.id.view_pager)!!.offscreenPageLimit = pageLimit


        // Tab titles come from the adapter, which TagTitleProvider fills from the tag names.
        view!!.findViewById<TabLayout>(R.id.tab_layout)!!.setupWithViewPager(view!!.findViewById(R.id.view_pager))

        // Sets maxY on the scrollable layout to 100dp.
        view!!.findViewById<KGScrollableLayout>(R.id.scrollable_layout)!!.maxY = DensityUtil.dipToPxDefault(100f)

        if (fragments.isNotEmpty()) {
            val fragment: Fragment = fragments.get(0)
            // Every page fragment must implement ScrollableProvider, or this cast throws.
            view!!.findViewById<KGScrollableLayout>(R.id.scrollable_layout)!!.helper.provider = fragment as ScrollHelper.ScrollableProvider
        }
        view!!.findViewById<KGSwipeViewPage>(R.id.view_pager)!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // A report failure, such as a stale index, is printed and caught so the scroll
            // provider still switches below.
            override fun onPageSelected(position: Int) {
                try {
                    val tag: SongListTag = tags.get(position)
                    StatisticsReporter.report(
                        AbsFunctionTask(PageEvent.DISCOVER_TAG_CLICK)
                            .setCategory_id(tag.tagId.toString())
                            .setCategory_name(tag.tagName)
                    )
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                val fragment: Fragment = fragments.get(position)
                view!!.findViewById<KGScrollableLayout>(R.id.scrollable_layout)!!.helper.provider = fragment as ScrollHelper.ScrollableProvider
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
        })
        // Opens on index 1, the recommend page when both fixed tags were inserted.
        view!!.findViewById<KGSwipeViewPage>(R.id.view_pager)!!.currentItem = 1
    }

    companion object {


        /**
         * Stores the caller's source path under KEY_PARENT_SOURCE, which getSource is expected to
         * read back for child arguments.
         */
        fun newInstance(sourcePath: String): HomeRecommendFragment {
            val fragment = HomeRecommendFragment()

            val args = Bundle()
            args.putString("KEY_PARENT_SOURCE", sourcePath)
            fragment.arguments = args
            return fragment
        }
    }


    /**
     * Replaced with a new instance on each onViewCreated.
     */
    var recommendFragment = RecommendSongListFragment()
    /**
     * Created once per fragment; onViewCreated merges source arguments into it.
     */
    var ugcFragment: UgcSubSongListFragment = UgcSubSongListFragment.newInstance(0, "")

    val ugcTag = SongListTag.createUGC()
    val tags = ArrayList<SongListTag>()

    /**
     * Scoped to the activity, so other fragments that post to the same LiveData drive these tabs;
     * first use in onCreate needs the activity attached.
     */
    val songListTagsViewModel by lazy {
        ViewModelProviders.of(activity).get(SongListTagViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Null or empty lists are ignored so the current pages stay in place.
        songListTagsViewModel.songListTags.observe(this, Observer { songListTags ->
            if (songListTags == null || songListTags.isEmpty()) {
                return@Observer
            }
            updateTags(songListTags)

        })

        //加载禁播配置
        TakedownConfigLoader.runInBackground()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_kdj_home_recommend_fragment, container, false)
    }

    override fun getPageTitle2(): String? {
        return ""
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onViewCreated so events stop reaching a destroyed view.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Returns true if the current child page can scroll back, else true only when the pager is
     * past the first page; at position 0 with a child that cannot scroll, the result is false.
     */
    override fun canScrollBackward(): Boolean {
        val adapter = if (this::pagerDelegate.isInitialized) pagerDelegate.pagerAdapter else null
        val pager = view?.findViewById<ViewPager>(R.id.view_pager)
        if (pager == null || adapter == null || adapter.count == 0) {
            return false
        }

        val position = pager.currentItem
        val fragment = adapter.getItem(position)
        if (fragment is KGSwipeViewPage.ScrollBoundaryChecker) {
            if (fragment.canScrollBackward()) {
                return true
            }
        }

        return position > 0
    }

    /**
     * Wraps the list as one emission, so the flatMap passes it through unchanged.
     */
    object ListToObservable : Func1<List<SongListTag>, Observable<List<SongListTag>>> {
        override fun call(t: List<SongListTag>): Observable<List<SongListTag>> {
            return Observable.just(t)
        }

    }


    /**
     * The order matters: fragments are filled before initViewPager, and the pager exists before
     * loadAllTags may call updateTags.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault()
            .register(HomeRecommendFragment::class.java.classLoader, HomeRecommendFragment::class.java.name, this)

        val args = Bundle()
        args.putString("KEY_PARENT_SOURCE", getSource())
        recommendFragment = RecommendSongListFragment()
        fragments.clear()
        fragments.add(ugcFragment)
        fragments.add(recommendFragment)
        // Each receiver gets its own clone so later puts do not leak between fragments.
        recommendFragment.arguments = args.clone() as Bundle
        val pb = args.clone() as Bundle
        pb.putString("KEY_SOURCE", PathUtils.joinPath(getSource(), ""))
        // Applied after KEY_SOURCE, so any key already in the UGC fragment's arguments overrides
        // the values set here.
        pb.putAll(ugcFragment.arguments ?: Bundle())
        ugcFragment.arguments = pb

        initViewPager()
        loadAllTags()
        val head: HomeHeadFragment = HomeHeadFragment()
        head.arguments = args.clone() as Bundle
        childFragmentManager.beginTransaction()
            .replace(R.id.recommend_head_container, head)
            .commit()


        view!!.findViewById<ImageView>(R.id.list_icon_more)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val b = args.clone() as Bundle
                // Marks the preference page as opened by the user from the more icon.
                b.putString("from", "manual")
                startFragment(PersonalPreferenceFragment::class.java, b)
            }
        })
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * Replaces every page; the UGC and recommend fragments are reused and reset to page 0, and
     * every other tag gets a new fragment.
     */
    fun updateTags(songListTags: List<SongListTag>) {
        fragments.clear()
        // The argument can be a subList view of tags from loadAllTags, so it is copied before tags
        // is cleared.
        val picked = songListTags.toList()
        tags.clear()
        tags.addAll(picked)
        if (!tags.contains(recommendTag)) {
            tags.add(0, recommendTag)
        }
        if (!tags.contains(ugcTag)) {
            tags.add(0, ugcTag)
        }
        val pages: List<BaseListPageFragment<*>> = tags.map { tag ->
            if (tag.isRecommend()) {
                recommendFragment.setPage(0)
                recommendFragment
            } else if (tag.isUGc()) {
                ugcFragment.setPage(0)
                ugcFragment
            } else {
                // Builds each tag page from the tag id, -1 and a source path joined from this
                // page's source and the tag name.
                RecommendTagSongListFragment.newInstance(
                    tag.tagId,
                    -1,
                    PathUtils.joinPath(getSource(), tag.tagName)
                )
            }
        }
        fragments.addAll(pages)

        setupPager(fragments, tags)
        // Resets to index 1 after every rebuild, so a tag update discards the user's current tab.
        view!!.findViewById<KGSwipeViewPage>(R.id.view_pager)!!.currentItem = 1
        if (fragments.isNotEmpty()) {
            val fragment: Fragment = fragments.get(view!!.findViewById<KGSwipeViewPage>(R.id.view_pager)!!.currentItem)
            view!!.findViewById<KGScrollableLayout>(R.id.scrollable_layout)!!.helper.provider = fragment as ScrollHelper.ScrollableProvider
        }
    }

    /**
     * Returns true if the current child page can scroll forward, else true only before the last
     * page; with 11 pages at position 10, it returns false unless the child scrolls.
     */
    override fun canScrollForward(): Boolean {
        val adapter = if (this::pagerDelegate.isInitialized) pagerDelegate.pagerAdapter else null
        val pager = view?.findViewById<ViewPager>(R.id.view_pager)
        if (pager == null || adapter == null || adapter.count == 0) {
            return false
        }

        val position = pager.currentItem
        val fragment = adapter.getItem(position)
        if (fragment is KGSwipeViewPage.ScrollBoundaryChecker) {
            if (fragment.canScrollForward()) {
                return true
            }
        }

        return position < adapter.count - 1
    }

    /**
     * Titles by position, so it must receive the same tag list, in the same order, as the
     * fragments passed beside it.
     */
    class TagTitleProvider(private val tags: List<SongListTag>) : LazyLoadSwipeDelegate.PageTitleProvider {
        override fun getTitle(position: Int): String {
            return tags[position].tagName
        }

    }

    fun setupPager(fragments: List<Fragment>, tags: List<SongListTag>) {

        pagerDelegate.setPages(fragments, null, TagTitleProvider(tags))

    }


    @Keep
    fun onEventMainThread(event: TakedownConfigLoader.TakedownEvent) {
        showTakeDownDialog()
    }

    /**
     * Runs off the main thread, so it uses postValue; a checked selection is dropped when a local
     * preference already exists.
     */
    @Keep
    fun onEventBackgroundThread(event: TagSelection) {
        if (event.checked && PersonalPrefDataMgr.hasLocalPref()) {
            return
        }
        songListTagsViewModel.songListTags.postValue(event.tags)

    }
}
