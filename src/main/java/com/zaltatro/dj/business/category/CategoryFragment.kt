/*
 * Lists category tags as one non-paged, non-refreshable list, with an extra "hot" tag group
 * inserted at the top when its search returns. A single adapter is bound to listItems in onCreate,
 * so later changes to that list only appear after notifyDataSetChanged. Each requestPage clears
 * listItems and starts the hot-tag search. It then fetches all tags and keeps only those with
 * children, and onListUpdated appends them. Tapping a tag reports the click and opens
 * CategoryDetailFragment with that tag.
 */
package com.zaltatro.dj.business.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.stat.event.PageEvent
import app.core.common.statistics.report.StatisticsReporter
import app.song.adapter.ErrorLogger
import app.category.tags.CategoryBinder
import app.category.tags.HotTagBinder
import app.dj.model2.HotImgTagHolder
import app.dj.model2.getDefaultResId
import app.dj.model2.toSongListTag
import app.dj.network.api.ApiFactory
import app.util3.composeNetResult
import com.zaltatro.common.entity.SongListTag
import com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask
import com.zaltatro.dj.R
import com.zaltatro.dj.business.BaseListPageFragment
import com.zaltatro.dj.data.entity.SearchTag
import com.zaltatro.dj.data.repository.DataSearchRepository
import me.drakeet.multitype.MultiTypeAdapter
import rx.Observable
import rx.functions.Func1

open class CategoryFragment : BaseListPageFragment<SongListTag>() {

    private val listItems: MutableList<Any> = ArrayList()

    private val adapter = MultiTypeAdapter()

    override fun onListUpdated() {
        super.onListUpdated()
        // Appends rather than replaces; reloadTags has already cleared the list at the start of
        // the request.
        listItems.addAll(getItems())
        adapter.notifyDataSetChanged()
    }

    override fun createAdapter(): MultiTypeAdapter {
        return adapter
    }

    override fun getPageTitle2(): String {
        return ""
    }

    override fun isRefreshEnabled(): Boolean {
        return false
    }

    override fun isLoadMoreEnabled(): Boolean {
        return false
    }

    override fun requestPage(page: Int): Observable<List<SongListTag>> {
        // The page number is ignored. The map turns the null into reloadTags' Unit result, which
        // is the input AllTagsLoader expects.
        return Observable.just(null)
            .map { reloadTags() }
            .flatMap(AllTagsLoader)
            .map(TagsWithSonFilter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerBinders()
        // The adapter keeps this same list instance, so listItems and getListItems feed it
        // directly.
        adapter.setItems(listItems)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_category, container, false)
    }

    open fun reloadTags() {
        listItems.clear()
        loadTags()
    }

    fun loadTags() {
        val subscription = DataSearchRepository.searchTags()
            .map(SearchTagsMapper)
            .subscribe({ hotTag -> getListItems().add(0, hotTag); createAdapter().notifyDataSetChanged() }, ErrorLogger)
        // Kept with the fragment's other subscriptions in destroySubscriptions.
        destroySubscriptions.add(subscription)
    }

    object AllTagsLoader : Func1<Unit, Observable<out List<SongListTag>>> {
        override fun call(t: Unit): Observable<out List<SongListTag>> {
            return ApiFactory.getPubSongsApi().allTags.composeNetResult()
        }
    }

    object TagsWithSonFilter : Func1<List<SongListTag>, List<SongListTag>> {
        /**
         * Example: A with son [x], B with son null and C with son [] give just [A].
         */
        override fun call(list: List<SongListTag>): List<SongListTag> {
            val tagsWithSon = ArrayList<SongListTag>()
            list.forEach {
                if (!it.son.isNullOrEmpty()) {
                    tagsWithSon.add(it)
                }
            }
            return tagsWithSon
        }
    }

    object SearchTagsMapper : Func1<List<SearchTag>, HotImgTagHolder> {
        override fun call(picTagList: List<SearchTag>): HotImgTagHolder {

            // A parent tag is built with id -1 just to hold the search results as its children.
            val hot = SongListTag()
            hot.tagId = -1
            hot.tagName = ""

            val sons = picTagList.mapIndexed { index, tag ->
                tag.toSongListTag(tag.getDefaultResId(index))

            }
            hot.son = sons
            return HotImgTagHolder(hot)
        }
    }


    fun getListItems(): MutableList<Any> {
        return listItems
    }

    open fun registerBinders() {
        // Both binders share one click listener, so hot tags and normal tags open the detail page
        // the same way.
        adapter.register(HotImgTagHolder::class.java, HotTagBinder(onTagClickListener))
        adapter.register(SongListTag::class.java, CategoryBinder(onTagClickListener))
    }

    val onTagClickListener by lazy {
        object : CategoryBinder.CategoryListener {
            override fun onTagDelete(data: SongListTag) {
            }

            override fun onTagClick(data: SongListTag) {
                val args = Bundle()
                // The "tag" key matches the one CategoryDetailFragment.onCreate reads.
                args.putParcelable("tag", data)
                StatisticsReporter.report(
                    AbsFunctionTask(PageEvent.CATEGORY_CLICK)
                        .setCategory_id("${data.tagId}")
                        .setCategory_name(data.tagName)
                        .setFo1(source)
                )
                startFragment(CategoryDetailFragment::class.java, args)
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
