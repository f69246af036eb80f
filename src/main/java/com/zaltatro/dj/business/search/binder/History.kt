/*
 * Wraps the saved keywords as one history row for the adapter.
 */
package com.zaltatro.dj.business.search.binder

import com.zaltatro.android.common.entity.INotObfuscateEntity

class History(val historyList: MutableList<String>) : INotObfuscateEntity
