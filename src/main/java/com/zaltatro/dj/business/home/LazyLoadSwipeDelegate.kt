/*
 * Wraps a ViewPager with a swipe adapter whose set of pages can be replaced at runtime. The
 * constructor attaches a page-change listener and then the adapter. Callers pass fragments, plus
 * optional name and title sources, through setPagesWithTitles or setPages; these write them into
 * the adapter and reload it. Whenever a page is selected, the adapter is asked to refresh that
 * position.
 */
package com.zaltatro.dj.business.home

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.view.ViewPager
import com.zaltatro.dj.main.swip.adapter.FragmentPagerAdapter

class LazyLoadSwipeDelegate(
        val viewPager: ViewPager,
        private val fragmentManager: FragmentManager) {
    /**
     * Starts with no fragments. Later page sets are written into this same instance by setPages,
     * because the ViewPager was given this object in init.
     */
    var pagerAdapter = SwipePagerAdapter(viewPager.context, fragmentManager, listOf())

    val adapter: FragmentPagerAdapter
        get() = pagerAdapter

    init {
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Posted rather than run inline, so refreshItem runs on a later pass of the view's
                // message queue, after the selection callback has returned.
                viewPager.post { pagerAdapter.refreshItem(position); }
            }
        })
        viewPager.adapter = pagerAdapter;
    }

    interface PageNameProvider {
        fun getPageName(position: Int): String
    }

    class ListPageNameProvider(val list: List<String>) : PageNameProvider {
        override fun getPageName(position: Int): String {
            // Throws IndexOutOfBoundsException when the name list is shorter than the fragment
            // list, because setPagesWithTitles does not compare their sizes.
            return list[position]
        }
    }

    interface PageTitleProvider {
        fun getTitle(position: Int): String
    }

    class ListPageTitleProvider(private val list: List<String>) : PageTitleProvider {
        override fun getTitle(position: Int): String {
            return list.get(position)
        }

    }

    class SwipePagerAdapter(
            context: Context,
            fm: FragmentManager,
            var fragments: List<Fragment>,
            var pageNameProvider: PageNameProvider? = null,
            var titleProvider: PageTitleProvider? = null) :
            FragmentPagerAdapter(context, fm) {

        init {
            // Both settings are applied before populateFragments, so the first population already
            // runs with them.
            setPlaceholderEnabled(true)
            setRemoveOnDestroy(true)
            populateFragments()
        }

        override fun getFragmentTag(position: Int): String? {
            // With no name provider, the tag is built from class name, hash code and position. For
            // example, a HomeFragment with hash 1234 at position 2 gets "HomeFragment#1234#2".
            return pageNameProvider?.getPageName(position)
                    ?: fragments[position].javaClass.simpleName + "#" + fragments[position].hashCode() + "#" + position
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getPageTitle(position: Int): String {
            // Pages get an empty title when no title provider is set.
            return titleProvider?.getTitle(position) ?: ""
        }

        /**
         * Re-populates from the current fragments list, then notifies the pager. Fragments and
         * providers must therefore be assigned before this is called.
         */
        fun reload() {
            populateFragments()
            notifyDataSetChanged()
        }
    }

    fun setPagesWithTitles(fragments: List<Fragment>, pageName: List<String>?, titles: List<String>?) {
        // A null list leaves the matching provider null, so the adapter falls back to generated
        // tags or empty titles.
        setPages(fragments, pageName?.let { ListPageNameProvider(it) }, titles?.let { ListPageTitleProvider(it) })
    }

    fun setPages(fragments: List<Fragment>, pageNameProvider: LazyLoadSwipeDelegate.PageNameProvider?, titleProvider: LazyLoadSwipeDelegate.PageTitleProvider?) {
        // All three fields are written before reload, so the single reload sees the new fragments
        // together with their names and titles.
        this.pagerAdapter.fragments = fragments
        this.pagerAdapter.pageNameProvider = pageNameProvider
        this.pagerAdapter.titleProvider = titleProvider
        this.pagerAdapter.reload()
    }
}
