package com.zaltatro.dj.business.recommend.personal

import rx.functions.Func1
import rx.functions.Action1
import android.graphics.Rect
import android.os.Bundle
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.stat.event.PageEvent
import app.core.common.statistics.report.StatisticsReporter
import app.util.ToastUtils
import app.category.tags.SubTagHolder
import app.category.tags.TagHolderBase
import app.category.tags.TagPositionCallback
import app.songlist.tag.CategoryTitleItem
import app.songlist.tag.ClassifyTag
import app.songlist.tag.SongListTagAdapter
import app.songlist.tag.SongListTagData
import app.songlist.tag.TagApi
import app.songlist.tag.TagItemAdapter
import app.songlist.tag.convertSceneSongTag
import app.songlist.tag.convertSongTag
import app.songlist.tag.toSongListTag
import f.j.d.net.bean.HttpResponse2
import app.net.sign.RetrofitHolder
import app.ui.item.ColorTextItem
import app.resource.Releasable
import app.util3.UserSession
import app.util3.composeNetWithLifecycle
import app.view.util.dpToPx
import app.view.util.setVisible
import app.framework.api.PageItem
import app.framework.api.PageScreen
import com.zaltatro.common.entity.SongListTag
import com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask
import com.zaltatro.dj.R
import com.zaltatro.dj.main.DJBaseFragment
import com.zaltatro.dj.ui.widget.load.CommonLoadPagerView
import com.zaltatro.framework.rxlifecycle.android.FragmentEvent
import me.drakeet.multitype.Linker
import me.drakeet.multitype.MultiTypeAdapter
import java.lang.ref.WeakReference

class PersonalPreferenceFragment : DJBaseFragment(), View.OnClickListener {

    override fun getLayerMode(): Int = 2
    companion object {
        private const val KEY_FROM = "from"

        const val FROM_MANUAL = "manual"
        const val FROM_AUTO_START = "auto_start"
    }

    // --- UI State ---
    private lateinit var recyclerView: RecyclerView
    private lateinit var loadPagerView: CommonLoadPagerView
    private lateinit var btnComplete: View

    // --- Adapter State ---
    private lateinit var adapter: MultiTypeAdapter
    private var prefData: SongListTagData? = null
    private val tagListener = TagSelectionCallback()
    private val itemHolders: MutableList<WeakReference<SubTagHolder>> = mutableListOf()
    private val recycledViewPool = RecyclerView.RecycledViewPool()
    private var adapterData: ArrayList<Any> = ArrayList()
    private var styleTagIds: MutableList<Int> = mutableListOf()
    private var sceneTagIds: MutableList<Int> = mutableListOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_personal_preference, container, false)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            reportBackAndSave()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = `$`(R.id.recyclerView)
        loadPagerView = `$`(R.id.common_status_page)
        btnComplete = `$`(R.id.btn_complete)
        btnComplete.setOnClickListener(this)

        loadPagerView.setOnErrorPagerClickListener(object : Releasable.CloseCallback {
            override fun onClose() {
                loadData()
            }
        })

        setupRecyclerView(recyclerView)
        loadData()
        reportEntryFrom()
    }

    override fun showPlayerBar(): Boolean = false

    override fun onBackPressed(): Boolean {
        reportBackAndSave()
        return super.onBackPressed()
    }

    private fun reportBackAndSave() {
        PersonalPrefDataMgr.postApplyPref(prefData)
        StatisticsReporter.report(AbsFunctionTask(PageEvent.CATEGORY_SELECT_CLICK).setFt("返回"))
    }

    private fun reportEntryFrom() {
        val from = arguments?.getString(KEY_FROM)
        val source = when (from) {
            FROM_MANUAL -> "用户手动选择"
            FROM_AUTO_START -> "冷启动"
            else -> ""
        }
        StatisticsReporter.report(AbsFunctionTask(PageEvent.CATEGORY_SELECT_EXPOSE).setSvar1(source))
    }

    /**
     * Converts raw tag data into a flat list of items for the adapter,
     * separating scenes and styles with headers.
     */
    private fun buildItems(tagData: SongListTagData?): ArrayList<Any> {
        val result = arrayListOf<Any>()
        if (tagData == null) {
            return result
        }

        if (!tagData.scene?.tagList.isNullOrEmpty()) {
            result.add("您常在什么场景下听DJ各歌曲")
            val sceneItem = tagData.scene!!.convertSceneSongTag(-100)
            result.add(sceneItem)
        }

        if (!tagData.tags.isNullOrEmpty()) {
            result.add("选择喜欢的DJ分类（最多9个）")
            for (tagGroup in tagData.tags!!) {
                result.add(tagGroup.convertSongTag(0))
            }
        }
        return result
    }

    private fun loadData() {
        val userId = UserSession.getUserId()
        val isDefault = if (userId <= 0) 1 else 0
        val params = mapOf<String, Any?>(
            "userid" to userId,
            "token" to UserSession.getToken(),
            "default" to isDefault
        )

        val flag = isDefault
        loadPagerView.showLoading()

        RetrofitHolder.getTertiary().createService(TagApi::class.java)
            .fetchTagsObservable(params)
            .onErrorReturn(ErrorResultMapper)
            .doOnNext(object : Action1<HttpResponse2<SongListTagData>> {
                override fun call(response: HttpResponse2<SongListTagData>?) {
                    if (response != null && response.isStatusSuccess && response.getData() != null && !response.data.sortedTags.isEmpty()) {
                        PersonalPrefDataMgr.applyPrefLocal(flag == 1, response.data.sceneTags, response.data.sortedTags)
                    }
                    // Resolve saved user preferences alongside fresh tag data
                    val savedPref = PersonalPrefDataMgr.getUserPref()
                    if (savedPref != null && !savedPref.tagDefault) {
                        sceneTagIds.clear()
                        styleTagIds.clear()
                        sceneTagIds.addAll(savedPref.scene.map { it.tagId })
                        styleTagIds.addAll(savedPref.tags.map { it.tagId })
                    }
                }
            }) // Resolve preferences before updating tag model
            .composeNetWithLifecycle(this, FragmentEvent.DESTROY_VIEW)
            .subscribe(object : Action1<HttpResponse2<SongListTagData>> {
                override fun call(response: HttpResponse2<SongListTagData>?) {
                    adapterData.clear()
                    if (response != null && response.isStatusSuccess) {
                        prefData = response.getData()
                        prefData?.isChanged = flag == 1
                        adapterData.addAll(buildItems(prefData))
                        pruneSelections()
                        adapter.notifyDataSetChanged()
                    }
                    if (adapterData.isEmpty()) {
                        loadPagerView.showError()
                    } else {
                        loadPagerView.close()
                    }
                    updateCompleteButton()
                }
            }, object : Action1<Throwable> {
                override fun call(error: Throwable) {
                    error.printStackTrace()
                    loadPagerView.showError()
                    updateCompleteButton()
                }
            })
    }

    private fun pruneSelections() {
        val pref = prefData ?: return
        sceneTagIds.retainAll(pref.sceneTagIds)
        styleTagIds.retainAll(pref.tagIds)
    }

    /** Whether the page still has its view (a submit's result may arrive after it is gone). */
    val isViewAttached: Boolean
        get() = isAdded && view != null

    /** Redraws the tags and the complete button once a submit has finished. */
    fun refreshItems() {
        adapter.notifyDataSetChanged()
        updateCompleteButton()
    }

    private fun updateCompleteButton() {
        val hasItems = adapterData.isNotEmpty()
        btnComplete.setVisible(hasItems)
        val isEnabled = sceneTagIds.isNotEmpty() && styleTagIds.isNotEmpty()
        btnComplete.alpha = if (isEnabled) 1.0f else 0.5f
    }

    override fun onClick(view: View) {
        if (view.id == R.id.btn_complete) {
            if (sceneTagIds.isEmpty()) {
                ToastUtils.postShortText(activity, "请选择您常听歌的场景")
                return
            }
            if (styleTagIds.isEmpty()) {
                ToastUtils.postShortText(activity, "请选择您喜欢的歌曲类型")
                return
            }

            // Build final selection: scenes first, then styles grouped
            val selectedScenes: List<ClassifyTag> = prefData?.scene?.tagList
                ?.filter { sceneTagIds.contains(it.tagId) } ?: return
            val sceneSongTags = selectedScenes.map { it.toSongListTag() }

            val allStyleTags = prefData?.tags
                ?.flatMap { it.tagList?.filter { group -> styleTagIds.contains(group.tagId) } ?: emptyList() } ?: return
            val styleSongTags = allStyleTags.map { it.toSongListTag() }

            // Assign sequential sort values based on selection order
            for (tag in sceneSongTags) {
                tag.sort = sceneTagIds.indexOf(tag.tagId) + 1
            }
            for (tag in styleSongTags) {
                tag.sort = styleTagIds.indexOf(tag.tagId) + 1
            }
            val sortedSceneTags = sceneSongTags.sortedWith(SortByOrderComparator())
            val sortedStyleTags = styleSongTags.sortedWith(SortByOrderAltComparator())

            PersonalPrefDataMgr.submitPref(this, sortedSceneTags, sortedStyleTags)

            val sceneNames = sortedSceneTags.joinToString(",") { it.tagName }
            val styleNames = sortedStyleTags.joinToString(",") { it.tagName }
            StatisticsReporter.report(AbsFunctionTask(PageEvent.CATEGORY_SELECT_CLICK).setFt("选好了")
                .setSvar1(sceneNames).setIvar1(styleNames).setIvar2("${sortedStyleTags.size}"))
        }
    }

    override fun initTitleBar(titleBar: PageScreen) {
        super.initTitleBar(titleBar)
        val from = arguments?.getString(KEY_FROM)
        val showBackButton = from == FROM_MANUAL
        val backBtn = titleBar.rootView?.findViewById<View>(R.id.iv_back)
        backBtn?.setVisible(showBackButton)
        if (!showBackButton) {
            val skipItem = ColorTextItem(103, "跳过")
            val resources = this.getResources()
            val textColor = ResourcesCompat.getColor(resources, R.color.djmusic_group_desc_text_color, null)
            skipItem.setTextColor2(textColor)
            titleBar.router.addItem(skipItem)
            titleBar.router.setListener(object : PageItem.ItemListener {
                override fun onItemChanged(item: PageItem?) {
                    finish()
                    PersonalPrefDataMgr.postApplyPref(prefData)
                    StatisticsReporter.report(AbsFunctionTask(PageEvent.CATEGORY_SELECT_CLICK).setFt("跳过"))
                }
            })
        }
    }

    private fun setupRecyclerView(recyclerView: RecyclerView) {
        adapter = MultiTypeAdapter()

        val songListTagAdapter = SongListTagAdapter(recycledViewPool, tagListener, itemHolders)
        val tagItemAdapter = TagItemAdapter(recycledViewPool, tagListener, itemHolders)

        adapter.register(SongListTag::class.java).to(songListTagAdapter, tagItemAdapter).withLinker(ItemTypeSelector)
        adapter.register(String::class.java, CategoryTitleItem())
        adapter.setItems(adapterData)
        recyclerView.setAdapter(adapter)

        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            private val bottomSpacing = 40f.dpToPx()
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val adapterPosition = parent!!.getChildAdapterPosition(view)
                val item = adapterData[adapterPosition]
                if (item is SongListTag && adapterPosition != adapterData.size - 1) {
                    outRect?.bottom = bottomSpacing
                }
            }
        })
    }

    /** Routes tag items to the view type for images or to the one for all other show types. */
    private object ItemTypeSelector : Linker<SongListTag> {
        override fun index(position: Int, item: SongListTag): Int {
            return when (item.showType) {
                "image" -> 0
                else -> 1
            }
        }
    }

    /** Turns a failed request into a null response. */
    private object ErrorResultMapper : Func1<Throwable, HttpResponse2<SongListTagData>> {
        override fun call(e: Throwable?): HttpResponse2<SongListTagData>? = null
    }

    /** Handles tag selection state changes across scene and style sections. */
    private inner class TagSelectionCallback : TagPositionCallback {
        override fun onTagSelectionChanged(holder: TagHolderBase, tag: SongListTag, isNewSelect: Boolean) {
            if (tag.type == SongListTag.TYPE_SCENE) {
                if (isNewSelect) sceneTagIds.add(tag.tagId)
                else sceneTagIds.remove(tag.tagId)
            } else {
                if (isNewSelect) {
                    if (styleTagIds.size >= 9) {
                        ToastUtils.postShortText(activity, "最多选择9个喜欢的类型，您可取消一些分类后再选择")
                    } else {
                        styleTagIds.add(tag.tagId)
                    }
                } else {
                    styleTagIds.remove(tag.tagId)
                }
            }

            for (weakRef in itemHolders) {
                val subHolder = weakRef.get()
                subHolder?.refreshAdapter()
            }
            updateCompleteButton()
        }

        override fun isTagSelected(tag: SongListTag): Boolean {
            return if (tag.type == SongListTag.TYPE_SCENE) sceneTagIds.contains(tag.tagId)
            else styleTagIds.contains(tag.tagId)
        }

        override fun getTagIndex(tag: SongListTag): Int {
            return if (tag.type == SongListTag.TYPE_SCENE) sceneTagIds.indexOf(tag.tagId) + 1
            else styleTagIds.indexOf(tag.tagId) + 1
        }
    }

    private class SortByOrderComparator : Comparator<SongListTag> {
        override fun compare(o1: SongListTag?, o2: SongListTag?): Int = compareValues(o1?.sort, o2?.sort)
    }

    private class SortByOrderAltComparator : Comparator<SongListTag> {
        override fun compare(o1: SongListTag?, o2: SongListTag?): Int = compareValues(o1?.sort, o2?.sort)
    }
}
