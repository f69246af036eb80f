/*
 * Shows song lists grouped by tag in a nested swipe pager, with one RadioSongListFragment per tag
 * and a recommend tag always first. onViewCreated wires the loading view and the more-tags button,
 * then calls loadSongListTags. That method fetches the tags from DjHomeApi and passes them to
 * updateTags, which rebuilds the tags and fragments together and refreshes the pages. The adapter
 * reads both lists by position, so they must stay index-aligned. A GridPopup lists every tag, and
 * picking one moves the pager to that position.
 */
package com.zaltatro.dj.business.radio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import app.mine.item.LoadingDataSubscriber
import app.resource.Releasable
import app.dj.network.ThreadSchedulerTransformer
import app.dj.network.api.DjHomeApi
import app.net.sign.RetrofitHolder
import app.ui.dialog.GridPopup
import app.util2.ValueUtils
import com.zaltatro.common.entity.SongListTag
import com.zaltatro.dj.R
import com.zaltatro.dj.ui.widget.load.CommonLoadPagerView

class RadioSongListClassicFragment : BaseRadioSwipePagerFragment() {
    /**
     * fragments[i] is the page for songListTags[i]; updateTags rebuilds both lists together.
     */
    private val fragments: MutableList<RadioSongListFragment> = ArrayList()
    private val songListTags: MutableList<SongListTag> = ArrayList() // 可用歌单标签
    /**
     * At most one popup is kept, dismissed before a new one is shown and when the view is
     * destroyed.
     */
    private var popupWindow: GridPopup<SongListTag>? = null
    private lateinit var loadingView: CommonLoadPagerView
    private lateinit var ivTabShowMore: ImageView

    override fun createAdapter(): BaseRadioSwipePagerFragment.SubSwipeAdapter {
        return object : BaseRadioSwipePagerFragment.SubSwipeAdapter(activity, childFragmentManager) {
            init {
                setPlaceholderEnabled(false)
            }

            override fun getFragmentTag(position: Int): String {
                // Keyed by tagId, so each page tag follows its song list tag rather than its
                // position.
                return "RadioSongListFragment#${songListTags[position].tagId}"
            }

            override fun getItem(position: Int): RadioSongListFragment {
                return fragments[position]
            }

            override fun getCount(): Int {
                return fragments.size
            }

            override fun getPageTitle(position: Int): String {
                // Out-of-range positions get an empty title instead of throwing.
                return ValueUtils.getOrNull(songListTags, position)?.tagName ?: ""
            }
        }
    }

    fun refreshCurrentFragment() {
        // Asks the current sub-page to report its click, guarding against a position past the end
        // of the list.
        if (currentPosition < fragments.size) {
            val fragment = fragments[currentPosition]
            fragment.reportClick()
        } else if (fragments.isEmpty()) {
        }
    }

    private fun loadSongListTags() {
        // Shows the loading state before the request, which runs through
        // ThreadSchedulerTransformer and ends in updateTags.
        loadingView.showLoading()
        RetrofitHolder.getSecondary().createService(DjHomeApi::class.java)
            .getTagCollection()
            .compose(ThreadSchedulerTransformer())
            .subscribe(object : LoadingDataSubscriber<List<SongListTag>>(loadingView) {
                override fun onData(data: List<SongListTag>?) {
                    // The base onData runs first, then the list is forced non-null and handed to
                    // updateTags.
                    super.onData(data)
                    updateTags(data!!)
                }
            })
    }

    override fun getPageTitle2(): String {
        return "歌单"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_main_radio_playlist, container, false)
    }

    override fun onDestroyView() {
        popupWindow?.dismiss()
        popupWindow = null
        super.onDestroyView()
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        refreshCurrentFragment()
    }

    fun refreshCurrent() {
        refreshCurrentFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keeps three pages on each side of the current tag alive.
        viewPager.offscreenPageLimit = 3
        loadingView = findView(R.id.loading_view) as CommonLoadPagerView
        // Tapping the error pager retries the tag request.
        loadingView.setOnErrorPagerClickListener(object : Releasable.CloseCallback {
            override fun onClose() {
                loadSongListTags()
            }
        })
        ivTabShowMore = view.findViewById<ImageView>(R.id.iv_tab_show_more)!!
        ivTabShowMore.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Closes any popup already open so only one shows at a time.
                popupWindow?.dismiss()

                val newPopup = GridPopup.createTagPopup(activity, songListTags)
                newPopup.setOnDismissListener(object : PopupWindow.OnDismissListener {
                    override fun onDismiss() {
                        // Restores the normal arrow when the popup closes, undoing the clicked
                        // arrow set before showing.
                        ivTabShowMore.setImageResource(R.drawable.dj_home_pulldown_normal)
                    }
                })
                newPopup.setItemClickListener(object : GridPopup.ItemSelectListener<SongListTag> {
                    override fun onItemSelected(value: SongListTag, position: Int) {
                        // Moves the pager only when another tag is picked.
                        if (position != viewPager.currentItem) {
                            viewPager.currentItem = position
                        }
                    }
                })
                ivTabShowMore.setImageResource(R.drawable.dj_home_pulldown_clicked)
                newPopup.showAsDropDown(tabLayout)
                popupWindow = newPopup
            }
        })
        loadSongListTags()
    }

    private fun updateTags(tags1: List<SongListTag>) {
        // Because the recommend tag is always added, songListTags is never empty afterwards, so
        // the final refresh runs only when the list was empty before, on the first successful
        // load.
        val notEmptyBefore = songListTags.isNotEmpty()
        songListTags.clear()
        val tagRecommend = SongListTag.createRecommend()
        songListTags.add(tagRecommend)
        songListTags.addAll(tags1)
        // New fragment instances are created on every call, even for tags that did not change.
        fragments.clear()
        for (tag in songListTags) {
            val fragment = RadioSongListFragment.newInstance(tag, getSource())
            fragments.add(fragment)
        }
        refreshPages()
        if (!notEmptyBefore && songListTags.isNotEmpty()) {
            refreshCurrentFragment()
        }
    }
}
