package com.zaltatro.dj.data.entity

import com.zaltatro.android.common.entity.INotObfuscateEntity

/**
 * The times are kept as unparsed strings, and both statuses are nullable Ints.
 */
data class PkgStatus(var activity_status: Int? = null,//	number	活动状态
                     var draw_status: Int? = null,//	number	领取状态
                     var end_time: String? = null,//	string	结束时间
                     var start_time: String? = null,//	string	开始时间
                     var title: String? = null,//	string	标题
                     var url: String? = null,//	string	素材链接
                     var userid: Int? = null): INotObfuscateEntity //	领取用户
