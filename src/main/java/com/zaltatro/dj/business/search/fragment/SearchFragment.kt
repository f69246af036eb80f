/*
 * Runs the search screen, swapping pages in one child container through showPage. A search starts
 * from the keyboard's search action or from a (keyword, flag) pair posted to the activity-scoped
 * NoticeViewModel, which SearchHistoryFragment also posts to. It saves the keyword to the
 * comma-separated SEARCH_HISTORY string in MMKV and shows the result page. Emptying the text
 * returns to history, and leaving the view resets the shared model.
 */
package com.zaltatro.dj.business.search.fragment

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask
import com.zaltatro.dj.R
import com.zaltatro.dj.main.DJBaseFragment
import com.zaltatro.dj.util.MMKVUtil

import app.apm.ApmDataEnums
import app.apm.ApmTimer
import app.stat.event.PageEvent
import app.core.common.statistics.report.StatisticsReporter
import app.framework.api.ViewSource
import app.dialog.viewmodel.NoticeViewModel
import app.util3.KeyboardUtil
import app.util3.showToast

import android.widget.EditText

open class SearchFragment : DJBaseFragment() {

    /**
     * Taken from the activity, so each fragment of this activity that asks for NoticeViewModel
     * gets the same instance; lazy waits until activity is set.
     */
    private val viewModelLazy = lazy {
        ViewModelProviders.of(activity).get(NoticeViewModel::class.java)
    }

    private var currentFragment: Fragment? = null

    override fun getPageTitle2(): String = "搜索"
    fun getPageIndex(): Int = -1

    companion object {}

    /**
     * Open for subclasses; passing false as the pure flag keeps the rank and category rows on the
     * history page.
     */
    open fun createHistoryFragment(): DJBaseFragment {
        return SearchHistoryFragment.create(source, false)
    }

    open fun createResultFragment(): DJBaseFragment {
        return SearchResultFragment.newInstance(source)
    }

    /**
     * Empty entries, such as the one after the trailing comma, are never written. Example: stored
     * "a,b," with keyword "b" splits to ["a","b",""], becomes ["b","a",""] and is saved as "b,a,".
     * The keyword then goes to confirmResult in the shared model.
     */
    private fun saveSearchHistory() {
        val keyword = search_edit.text.toString()
        var searchHistory = ""
        val currentHistory: MutableList<String> =
            (MMKVUtil.getString("SEARCH_HISTORY", "") ?: "").split(",").toMutableList()
        // Move the keyword to the front and keep at most 10 entries
        if (currentHistory.contains(keyword)) {
            currentHistory.remove(keyword)
        }
        currentHistory.add(0, keyword)
        if (currentHistory.size > 10) {
            currentHistory.subList(0, 10).forEach {
                if (!TextUtils.isEmpty(it)) {
                    searchHistory += "$it,"
                }
            }
        } else {
            currentHistory.forEach {
                if (!TextUtils.isEmpty(it)) {
                    searchHistory += "$it,"
                }
            }
        }
        MMKVUtil.put("SEARCH_HISTORY", searchHistory)
        viewModel.confirmResult.value = keyword
    }

    /**
     * Page 0 is history, 1 is SearchTipFragment and 2 is results for the current text; other
     * values get a SearchHistoryFragment without arguments.
     */
    private fun showPage(page: Int) {
        val fragment: Fragment
        when (page) {
            0 -> {
                fragment = createHistoryFragment()
            }
            1 -> {
                fragment = SearchTipFragment()
            }
            // Every call saves and reports the current text before a new result page is built, so
            // repeating the same search records it again.
            2 -> {
                saveSearchHistory()
                ApmTimer.getInstance().recordFinish(ApmDataEnums.search, -2L)
                StatisticsReporter.report(
                    AbsFunctionTask(PageEvent.SEARCH_CLICK).setKw(
                        search_edit.text.toString()
                    )
                )
                search_edit.setSelection(search_edit.text.length)
                KeyboardUtil.clearFocusAndHideView(search_edit)
                fragment = createResultFragment()
            }
            else -> {
                fragment = SearchHistoryFragment()
            }
        }
        val trans = childFragmentManager.beginTransaction()
        // A new fragment is added and the previous one is removed. The tag is the class name, so
        // instances of one class share a tag.
        if (!fragment.isAdded) {
            trans.add(R.id.container, fragment, fragment.javaClass.name)
            currentFragment?.let {
                trans.remove(it)
            }
        } else {
            // Re-showing the current page would also hide it, since it would be both shown and
            // hidden in one transaction, so nothing is committed.
            if (currentFragment == fragment) {
                return
            }
            trans.show(fragment)
            currentFragment?.let {
                trans.hide(it)
            }
        }
        currentFragment = fragment
        trans.commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Delivered only while the fragment is started, after onViewCreated, so search_edit can be
        // found. Setting an empty keyword fires the text watcher, which shows history. Only a true
        // flag searches, and with an empty keyword it just shows a toast.
        viewModel.message.observe(this, Observer {
            val keyword = it?.first
            val hasResult = it?.second
            search_edit.setText(keyword)
            if (hasResult == true) {
                if (TextUtils.isEmpty(keyword)) {
                    showToast("请输入搜索关键字")
                    return@Observer
                }
                showPage(2)
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_search, container, false)
    }

    /**
     * LiveData hands its latest value to new observers, so posting ("", false) gives a later
     * observer no keyword and no search instead of the previous one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        KeyboardUtil.clearFocusAndHide(activity)
        viewModel.message.postValue(Pair("", false))
        viewModel.confirmResult.postValue("")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        search_edit.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(tv: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH -> {
                        if (TextUtils.isEmpty(search_edit.text.toString())) {
                            showToast("请输入搜索关键字")
                            return true
                        }
                        showPage(2)
                        return true
                    }
                    else -> return false
                }
            }
        })
        search_bar_cancel.setOnClickListener {
            finish()
        }
        showPage(0)
        search_edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Only emptied text changes the page; the default createHistoryFragment gives a new
            // page that reads the saved history again.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (null == s || s.isEmpty()) {
                    showPage(0)
                }
            }
        })
        search_edit.postDelayed(object : Runnable {
            override fun run() {
                KeyboardUtil.showKeyboard(search_edit)
            }
        }, 500)
    }

    override fun onViewSource(viewSource: ViewSource?) {
        super.onViewSource(viewSource)
        viewSource?.view?.setBackgroundColor(Color.parseColor("#16181E"))
    }

    private val viewModel: NoticeViewModel by viewModelLazy
}

// The layout's views (formerly kotlinx.android.synthetic), looked up in the fragment's view on each use.
private val SearchFragment.search_edit: EditText get() = view!!.findViewById<EditText>(R.id.search_edit)!!
/**
 * Each access searches the current view. With no view, before onCreateView or after onDestroyView,
 * the !! throws NullPointerException, as it does for search_edit.
 */
private val SearchFragment.search_bar_cancel: View get() = view!!.findViewById<View>(R.id.search_bar_cancel)!!
