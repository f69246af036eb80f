/*
 * Builds a two-page search result screen: a song list page and a song sheet page sit in a view
 * pager with a tab strip above it. newInstance stores the source path in the arguments, and
 * onViewCreated hands that same Bundle to both child pages. It then builds the pager adapter over
 * them, links the tabs to the pager and labels each tab by its index.
 */
package com.zaltatro.dj.business.search.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zaltatro.dj.R
import com.zaltatro.dj.business.SimpleFragmentPagerAdapter
import com.zaltatro.dj.main.DJBaseFragment
import com.zaltatro.dj.ui.widget.tablayout.TabLayout

class SearchResultFragment : DJBaseFragment() {

    private lateinit var pagerAdapter: SimpleFragmentPagerAdapter
    private val fragments: ArrayList<Fragment> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_search_result, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewPager(view!!.findViewById(R.id.view_pager))
        // Both tabs receive this fragment's own arguments
        val songFragment = SearchSongListFragment().apply {
            arguments = this@SearchResultFragment.arguments
        }
        val sheetFragment = SearchSongSheetFragment().apply {
            arguments = this@SearchResultFragment.arguments
        }
        // Clearing first keeps the list at exactly two pages if the view is created again for the
        // same fragment instance.
        fragments.clear()
        fragments.add(songFragment)
        fragments.add(sheetFragment)
        pagerAdapter = SimpleFragmentPagerAdapter(childFragmentManager, fragments)
        view!!.findViewById<TabLayout>(R.id.tab_layout)!!.addTab(view!!.findViewById<TabLayout>(R.id.tab_layout)!!.newTab());
        view!!.findViewById<TabLayout>(R.id.tab_layout)!!.addTab(view!!.findViewById<TabLayout>(R.id.tab_layout)!!.newTab());
        view!!.findViewById<ViewPager>(R.id.view_pager)!!.apply {
            adapter = pagerAdapter
        }
        // The count is read through the adapter assigned just above, so that assignment must come
        // first or adapter!! throws. A limit equal to the page count, here 2, keeps both pages
        // alive while the user swipes.
        view!!.findViewById<ViewPager>(R.id.view_pager)!!.offscreenPageLimit = view!!.findViewById<ViewPager>(R.id.view_pager)!!.adapter!!.count
        view!!.findViewById<TabLayout>(R.id.tab_layout)!!.setupWithViewPager(view!!.findViewById<ViewPager>(R.id.view_pager))
        // Titles are set by index after the tabs are linked to the pager. Index 0 is the song page
        // and index 1 the sheet page, matching the order they were added to fragments.
        view!!.findViewById<TabLayout>(R.id.tab_layout)!!.getTabAt(0)?.text = "歌曲";
        view!!.findViewById<TabLayout>(R.id.tab_layout)!!.getTabAt(1)?.text = "歌单";
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getPageType(): Int {
        return -1
    }

    companion object {

        fun newInstance(sourcePath: String): SearchResultFragment {
            val args = Bundle().apply {
                putString("KEY_SOURCE", sourcePath)
            }

            val fragment = SearchResultFragment()

            fragment.setArguments(args)

            return fragment
        }
    }
}
