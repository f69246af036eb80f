/*
 * Wraps the loaded search tags as one category row for the adapter.
 */
package com.zaltatro.dj.business.search.binder

import com.zaltatro.android.common.entity.INotObfuscateEntity
import com.zaltatro.dj.data.entity.SearchTag

class SearchCategory(val categoryList: List<SearchTag>) : INotObfuscateEntity
