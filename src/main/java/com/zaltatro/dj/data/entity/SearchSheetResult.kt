/*
 * Holds a non-null SearchSheet list; the class is marked @Keep.
 */
package com.zaltatro.dj.data.entity

import android.support.annotation.Keep
import com.zaltatro.android.common.entity.INotObfuscateEntity

@Keep
class SearchSheetResult(val lists: List<SearchSheet>): INotObfuscateEntity
