/*
 * Lets the user build a personal tag group that is shown as the first row of a category list.
 * Custom tags are read from SpHelper on creation and kept in tagList, which the tag binder shares.
 * saveCustomTags writes them back as JSON and marks them changed. onPause then publishes a copy
 * through the activity-scoped view model.
 */
package com.zaltatro.dj.business.category

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zaltatro.common.entity.SongListTag
import com.zaltatro.dj.R
import app.base.music.business.category.viewmodel.CategoryViewModel
import app.base.music.business.category.TagClickListener
import app.base.music.business.category.binder.CategoryTagBinder
import app.base.ui.toolbar.CommonToolBar
import app.base.music.util.SpHelper

class CategoryEditFragment : CategoryFragment() {

    /**
     * Scoped to the activity, so this is the same instance that other fragments of that activity
     * receive.
     */
    private val viewModel: CategoryViewModel by lazy { ViewModelProviders.of(activity).get(CategoryViewModel::class.java) }
    private var tagsChanged: Boolean = false

    /**
     * The same list object is handed to CategoryTagBinder, so edits made there are what gets saved
     * and published.
     */
    private val tagList = mutableListOf<SongListTag>()

    private val tagClickListener by lazy {
        TagClickListener(this)
    }

    override fun initTagList() {
        items.clear()
        items.add(createMyCategoryTag())
    }

    override fun registerViewBinders() {
        adapter.register(SongListTag::class.java, CategoryTagBinder(tagClickListener, tagList))
    }

    /**
     * Builds the fixed first row, marked by tagId -1. son is a snapshot of tagList, so later edits
     * appear only once the row is rebuilt.
     */
    private fun createMyCategoryTag(): SongListTag {
        return SongListTag().apply {
            tagId = -1
            tagName = "我的分类"
            son = tagList.toList()
            tip = "点击模块可添加至我的分类（最多添加10个）"
        }
    }

    /**
     * Assumes index 0 holds the row built by createMyCategoryTag and swaps in a fresh one; on an
     * empty list it simply adds the row.
     */
    fun updateMyCategoryTag() {
        if (items.size > 0) {
            items.removeAt(0)
            items.add(0, createMyCategoryTag())
            adapter.notifyDataSetChanged()
        } else {
            items.add(createMyCategoryTag())
            adapter.notifyDataSetChanged()
        }
    }

    fun saveCustomTags() {
        tagsChanged = true
        // Only tags with isCustom set are stored, so after a restart tagList holds just those.
        SpHelper.put("USER_CUSTOM_TAG_LIST", Gson().toJson(tagList.filter { it.isCustom }))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A missing or empty stored string leaves tagList as it is; the list is filled before
        // super.onCreate runs.
        val customTags = SpHelper.getString("USER_CUSTOM_TAG_LIST")
        if (customTags != null && customTags.isNotEmpty()) {
            val list = Gson().fromJson<MutableList<SongListTag>>(customTags, object : TypeToken<ArrayList<SongListTag>>() {}.type)
            tagList.clear()
            tagList.addAll(list)
        }
        super.onCreate(savedInstanceState)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.category_edit_layout, container, false)
    }

    override fun onPause() {
        super.onPause()
        if (tagsChanged) {
            viewModel.getTagList().b(tagList.toList())
        }
    }

    override fun setupToolBar(toolBar: CommonToolBar) {
        super.setupToolBar(toolBar)
        toolBar.title.show()
        toolBar.title.setBold(true)
        toolBar.title.setTextSize(20f)
        toolBar.title.setText("所有分类")
        toolBar.title.getIconView().setImageDrawable(ContextCompat.getDrawable(context, R.drawable.kd_search_new_local_switch))
    }

    override fun hasSwipeRefresh(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
