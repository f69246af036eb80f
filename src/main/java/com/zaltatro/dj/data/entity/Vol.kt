/*
 * Mutable data holder for a Vol's integer id, name and title.
 */
package com.zaltatro.dj.data.entity

import com.zaltatro.android.common.entity.INotObfuscateEntity

data class Vol(var volid: Int, var volname: String, var voltitle: String) : INotObfuscateEntity
