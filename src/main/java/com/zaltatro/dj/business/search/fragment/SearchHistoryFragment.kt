/*
 * Builds the history page as one MultiTypeAdapter list: a History row from saved keywords, a rank
 * row, and a SearchCategory row appended when the tag request returns. The last two are left out
 * when the pure flag is set. Clicking a keyword posts (keyword, true) to the activity-scoped
 * NoticeViewModel that SearchFragment observes. Rank buttons open RankFragment tabs, tags open
 * CategoryDetailFragment, and clearing removes the History row and the stored string.
 */
package com.zaltatro.dj.business.search.fragment

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zaltatro.common.entity.SongListTag
import com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask
import com.zaltatro.dj.R
import com.zaltatro.dj.business.KDJBaseFragment
import com.zaltatro.dj.business.category.CategoryDetailFragment
import com.zaltatro.dj.business.rank.RankFragment
import com.zaltatro.dj.business.search.binder.History
import com.zaltatro.dj.business.search.binder.SearchCategory
import com.zaltatro.dj.data.entity.SearchTag
import com.zaltatro.dj.data.repository.DataSearchRepository
import com.zaltatro.dj.ui.widget.SearchHistoryView
import com.zaltatro.dj.util.MMKVUtil

import app.dialog.message.MessageDialog
import app.stat.event.PageEvent
import app.core.common.statistics.report.StatisticsReporter
import app.rx.util.parseIntOr
import app.song.adapter.ErrorLogger
import app.search.binder.SearchCategoryBinder
import app.search.binder.SearchHistoryBinder
import app.search.binder.SearchRankBinder
import app.search.binder.SearchRankData
import app.dialog.viewmodel.NoticeViewModel
import app.util3.KeyboardUtil

import me.drakeet.multitype.MultiTypeAdapter

class SearchHistoryFragment : KDJBaseFragment() {

    override fun getPageTitle2(): String = "搜索"

    private lateinit var adapter: MultiTypeAdapter
    /**
     * Read from HISTORY_IS_PURE in onCreate; true skips the rank row and the category request.
     */
    private var historyIsPure = false
    /**
     * Handed to the adapter by setItems; rows are later added to or removed from this list, each
     * change followed by notifyDataSetChanged.
     */
    private val items = arrayListOf<Any>()
    private var historyList: MutableList<String> = arrayListOf()
    private val viewModelLazy = lazy {
        ViewModelProviders.of(activity).get(NoticeViewModel::class.java)
    }

    companion object {
        /**
         * A null isPure stores no flag, and Bundle.getBoolean then returns false in onCreate.
         */
        fun create(src: String, isPure: Boolean?): SearchHistoryFragment {
            val arg = Bundle()
            arg.putString("KEY_SOURCE", src)
            isPure?.let {
                arg.putBoolean("HISTORY_IS_PURE", it)
            }
            return SearchHistoryFragment().apply {
                this.arguments = arg
            }
        }
    }

    private fun openRankTab(tabIndex: Int) {
        val arg = Bundle()
        arg.putInt("RANK_TAB_INDEX", tabIndex)
        startFragment(RankFragment::class.java, arg)
    }

    /**
     * The category row arrives asynchronously and is appended after the history and rank rows.
     * Errors go to ErrorLogger and leave no category row, and the subscription is kept in
     * destroySubscriptions.
     */
    private fun loadCategories() {
        val sub = DataSearchRepository.searchTags()
            .map(LoadDataMapper(this))
            .subscribe({ list ->
                items.add(SearchCategory(list))
                adapter.notifyDataSetChanged()
            }, ErrorLogger)
        destroySubscriptions.add(sub)
    }

    /**
     * Cleared first so a repeat call doesn't duplicate entries. Example: "b,a," splits to
     * ["b","a",""], and filtering leaves ["b","a"].
     */
    private fun loadHistory() {
        historyList.clear()

        val currentHistory = MMKVUtil.getString("SEARCH_HISTORY", "")
        val lines = (currentHistory ?: "").split(",")
        val history: MutableList<String> = lines.filter {
            it.isNotEmpty()
        }.toMutableList()
        historyList.addAll(history)
        // subList is a view over the first 10 entries and replaces the list.
        if (historyList.size > 10) {
            historyList = historyList.subList(0, 10)
        }
    }

    private fun buildHistoryItem() {
        loadHistory()
        // With no saved keywords no History row exists, so the list begins with the rank row, or
        // is empty when pure.
        if (historyList.isNotEmpty()) {
            items.add(History(historyList))
        }
    }

    private fun buildItems() {
        buildHistoryItem()
        if (!historyIsPure) {
            // The first callback opens rank tab 0 and the second opens tab 1, each after hiding
            // the keyboard.
            items.add(SearchRankData({
                KeyboardUtil.clearFocusAndHide(activity)
                openRankTab(0)
            }, {
                KeyboardUtil.clearFocusAndHide(activity)
                openRankTab(1)
            }))
        }
    }

    private fun registerBinders() {
        adapter.register(
            History::class.java, SearchHistoryBinder(object :
                SearchHistoryView.OnHistoryItemOperateListener {
                override fun onItemTouch() {
                }

                override fun onItemClick(keyword: String) {
                    KeyboardUtil.clearFocusAndHide(activity)
                    // The true flag makes SearchFragment put the keyword in its edit text and run
                    // the search.
                    viewModel.message.postValue(Pair(keyword, true))
                }

                override fun onClearAll() {
                    KeyboardUtil.clearFocusAndHide(activity)
                    showClearDialog()
                }

            })
        )
        adapter.register(SearchRankData::class.java, SearchRankBinder())
        adapter.register(SearchCategory::class.java, SearchCategoryBinder())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        historyIsPure = arguments?.getBoolean("HISTORY_IS_PURE") ?: false
        adapter = MultiTypeAdapter()
        // Binders are registered before items are set, so every row class already has one when the
        // list is shown.
        registerBinders()
        buildItems()
        adapter.setItems(items)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_search_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rv = view.findViewById<RecyclerView>(android.R.id.list)!!
        rv.adapter = adapter
        if (!historyIsPure) {
            loadCategories()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Reached from tag clicks set by LoadDataMapper. The id becomes an Int through parseIntOr for
     * SongListTag, while the report uses its string form; this page's source is passed on as
     * KEY_PARENT_SOURCE.
     */
    fun openCategory(tag: SearchTag) {
        val arg = Bundle().apply {
            val songListTag: SongListTag = SongListTag.createTag(tag.tag_name, tag.tag_id.parseIntOr())
            putParcelable("tag", songListTag)
            putString("KEY_PARENT_SOURCE", source)
        }
        StatisticsReporter.report(
            AbsFunctionTask(PageEvent.CATEGORY_CLICK).setCategory_id(tag.tag_id.toString())
                .setCategory_name(tag.tag_name)
                .setFo1(source)
        )
        startFragment(CategoryDetailFragment::class.java, arg)
    }

    private fun showClearDialog() {
        val dialog = object : MessageDialog(activity) {
            // Clear-all comes from the History row, which buildHistoryItem adds first and only
            // when history exists, so removeAt(0) drops that row; the stored string is emptied
            // too.
            override fun onPositiveClick() {
                historyList.clear()
                items.removeAll(historyList)
                items.removeAt(0)
                MMKVUtil.put("SEARCH_HISTORY", "")
                adapter.notifyDataSetChanged()
            }

        }
        dialog.setMessage("确定清空搜索历史?")
        dialog.setTitle("提示")
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    /**
     * The same activity-scoped instance SearchFragment uses, looked up on first access.
     */
    private val viewModel: NoticeViewModel by viewModelLazy
}
