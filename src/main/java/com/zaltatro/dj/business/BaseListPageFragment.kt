/*
 * Drives a paged RecyclerView list: subclasses supply an adapter and requestPage, and this base
 * loads pages one at a time into items, refreshing the adapter after each. load subscribes to the
 * next page, onDataReceived replaces or appends data and advances page, and onLoadComplete stops
 * the refresh layout's indicator and fires onFirstLoad once. Pull-to-refresh resets page to 0, and
 * load-more continues while hasMore holds. The load pager view shows the empty or error state when
 * the first page yields nothing or fails.
 */
package com.zaltatro.dj.business

import rx.Observable
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import app.resource.Releasable
import app.util.LogUtils
import app.util3.showToast
import com.zaltatro.dj.R
import com.zaltatro.dj.ui.widget.load.CommonLoadPagerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import rx.Subscription
import rx.functions.Action1
import java.util.HashMap

/**
 *
 * 分页列表基类
 */
abstract class BaseListPageFragment<T> : KDJBaseFragment(), OnRefreshListener, OnLoadMoreListener {

    /** The list pages sit in the layer layout: its KGToolBar (or their layout's own) is their title bar. */
    override fun getLayerMode(): Int = 2
    private var listView: RecyclerView? = null
    private var loadPagerView: CommonLoadPagerView? = null
    private var refreshLayout: SmartRefreshLayout? = null


    /**
     * The number of pages loaded so far; 0 means the next response replaces items rather than
     * being appended.
     */
    protected var page = 0  //当前页号
    protected var itemCount = 0
    private var firstLoadDone = false
    /**
     * Set only through setLoadMoreEnabled; onLoadMore checks it before starting another request.
     */
    private var hasMore = true

    /**
     * Holds the one in-flight request. A new load unsubscribes it first, so a late response from
     * an older request is dropped.
     */
    private var loadSubscription: Subscription? = null

    var cacheMap2: HashMap<Any, Any>? = null

    private val tag = "BaseListPageFragment"

    val items = ArrayList<T>()

    protected val pageSize = 20

    open fun getRecyclerViewId(): Int {
        return android.R.id.list
    }

    open fun getPageLimit(): Int {
        return 20
    }

    protected open fun getLoadPagerViewId(): Int {
        return R.id.pager
    }

    protected open fun getRefreshLayoutId(): Int {
        return android.R.id.progress
    }

    protected open fun isLoadMoreEnabled(): Boolean {
        return true
    }

    protected open fun isRefreshEnabled(): Boolean {
        return true
    }

    protected open fun isAutoLoadEnabled(): Boolean {
        return true
    }


    protected open fun onFirstLoad() {

    }

    protected abstract fun createAdapter(): RecyclerView.Adapter<out RecyclerView.ViewHolder>

    protected open fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context)
    }


    protected abstract fun requestPage(page: Int): Observable<List<T>>

    protected open fun onListUpdated() {

    }


    /**
     * Treats a full page as a sign that more data exists. With the default limit of 20, a page of
     * 20 keeps load-more on and a page of 15 turns it off.
     */
    protected open fun hasMoreData(list: List<T>): Boolean {
        return list.size >= getPageLimit()
    }

    /**
     * When page is 0, the old items are cleared first even if the new list is empty. An empty
     * first page shows state 1 through showLoadState, while an empty later page only disables
     * load-more and keeps the data.
     */
    private fun onDataReceived(list: List<T>?) {
        closeLoadState()
        if (page == 0) {
            items.clear()
        }
        if (list.isNullOrEmpty()) {
            if (page == 0) {
                setLoadMoreEnabled(false)
                showLoadState(1)
            } else {
                setLoadMoreEnabled(false)
            }
        } else {
            items.addAll(list)
            setLoadMoreEnabled(true && hasMoreData(list))
            // Only a non-empty response advances page, so an empty or failed request is retried
            // with the same page number.
            page++
        }
        listView?.adapter?.notifyDataSetChanged()
        onListUpdated()
    }

    override fun clearCache() {
        cacheMap2?.clear()
    }

    @JvmName("pageIndex")
    protected fun getPage(): Int {
        return page
    }

    @JvmName("pageIndex")
    fun setPage(page: Int) {
        this.page = page
    }

    @JvmName("pageSizeValue")
    protected fun getPageSize(): Int {
        return pageSize
    }

    @JvmName("itemList")
    fun getItems(): ArrayList<T> {
        return items
    }

    protected open fun getListView(): RecyclerView? {
        return listView
    }

    protected open fun getLoadPagerView(): CommonLoadPagerView? {
        return loadPagerView
    }

    protected fun closeLoadState() {
        loadPagerView?.close()
    }

    protected open fun showLoading2() {
        loadPagerView?.showEmpty()
    }

    protected open fun showError() {
        loadPagerView?.showError()
    }

    protected open fun showContent() {
        loadPagerView?.showLoading()
    }


    /**
     * Values 0, 1 and 2 map to showContent, showLoading2 and showError; any other value does
     * nothing.
     */
    protected fun showLoadState(state: Int) {
        when (state) {
            0 -> {
                showContent()
            }
            1 -> {
                showLoading2()
            }
            2 -> {
                showError()
            }
        }
    }

    @JvmName("itemCountValue")
    fun getItemCount(): Int {
        return itemCount
    }

    @JvmName("itemCountValue")
    protected fun setItemCount(itemCount: Int) {
        this.itemCount = itemCount
    }

    protected open fun setLoadMoreEnabled(enabled: Boolean) {
        hasMore = enabled
        refreshLayout?.setEnableLoadMore(enabled)
    }

    protected open fun cancelLoad() {
        loadSubscription?.unsubscribe()
        loadSubscription = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadPagerView = view.findViewById(getLoadPagerViewId())
        refreshLayout = view.findViewById(getRefreshLayoutId())
        refreshLayout?.setEnableLoadMore(isLoadMoreEnabled())
        refreshLayout?.setEnableRefresh(isRefreshEnabled())
        refreshLayout?.setOnRefreshListener(this as OnRefreshListener)
        refreshLayout?.setOnLoadMoreListener(this as OnLoadMoreListener)
        listView = view.findViewById(getRecyclerViewId())
        // Fails fast when the layout lacks the list id, because the layout manager and adapter
        // below are set on it.
        listView ?: throw RuntimeException("recyclerView is null")
        listView?.layoutManager = createLayoutManager()
        listView?.adapter = createAdapter()
        loadPagerView?.setOnErrorPagerClickListener(object : Releasable.CloseCallback {
            override fun onClose() {
                setPage(0)
                load()
            }
        })
        if (isAutoLoadEnabled()) {
            load()
        }
        LogUtils.debug(tag, view.parent.toString())
    }

    protected fun load(forceRefresh: Boolean? = false) {
        // State 0 is shown only for a non-forced first-page load; a pull-to-refresh keeps the
        // refresh header instead.
        if (page == 0 && forceRefresh == false) {
            showLoadState(0)
        }
        loadSubscription?.unsubscribe()
        // Requests page + 1, so subclasses receive 1-based numbers: page 0 asks for 1, and after
        // one non-empty page the next call asks for 2.
        loadSubscription = requestPage(page + 1).subscribe(Action1<List<T>?> {
            if (it == null) {
                LogUtils.error(tag, "onNext list == null")
            }
            onDataReceived(it)
            onLoadComplete(forceRefresh)
        }, Action1 {
            it.printStackTrace()
            // A failure after the first page only shows a toast and keeps the loaded items. A
            // first-page failure goes to onLoadError, which shows the error state.
            if (getPage() > 0) {
                showToast("网络掉线了，请重新尝试~")
            } else {
                onLoadError(it)
            }
            onLoadComplete(forceRefresh)
        })
    }

    protected fun onLoadComplete(isForceRefresh: Boolean?) {
        // Closes whichever indicator started the request: the refresh header for load(true), the
        // footer otherwise.
        if (isForceRefresh == true) {
            refreshLayout?.finishRefresh()
        } else {
            refreshLayout?.finishLoadMore()
        }
        cancelLoad()
        // onFirstLoad runs after the first completed request, whether it succeeded or failed, and
        // never again for this fragment instance.
        if (!firstLoadDone) {
            onFirstLoad()
            firstLoadDone = true
        }
    }

    protected open fun onLoadError(e: Throwable?) {
        LogUtils.error(tag, e?.message)
        setLoadMoreEnabled(false)
        showLoadState(2)
        cancelLoad()
        showToast("网络异常")
    }


    override fun onDestroyView() {
        // Unsubscribes before the view goes away, so onDataReceived does not run after the view is
        // destroyed.
        cancelLoad()
        super.onDestroyView()
        clearCache()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 0
        load(true)
    }

    override fun onLoadMore(refreshlayout: RefreshLayout) {
        // Without more data, the footer is closed right away so it does not stay spinning.
        if (hasMore) {
            load()
        } else {
            refreshlayout.finishLoadMore()
        }

    }

}
