/*
 * Holds one background entry in a list: its image URL, id, use or review status and list type,
 * with companion constants naming the status and type codes stored in those fields.
 */
package com.zaltatro.android.priribex.main.background

import com.zaltatro.fanxing.base.entity.PtcBaseEntity

data class PriribexRecBgItem(
    //图片
    var bgImgUrl: String?,
    //背景id
    var bgId: String = "",
    //使用状态 0  通过审核但是未使用 1.使用中 2  正在审核 3. 审核失败
    var useStatus: Int,
    var type: Int, // 1 默认列表 2  自定义列表   3.添加列表 ,
    var uptime: Long// 更新时间
) : PtcBaseEntity {
    companion object {

        const val TYPE_REC_ADD = 3
        const val TYPE_REC_DEFAULT = 1
        const val TYPE_REC_CUSTOM = 2

        const val STATUS_VERIFY_PASS_BUT_NOT_USE = 0
        const val STATUS_USING = 1
        const val STATUS_VERIFYING = 2
        const val STATUS_VERIFY_FAILURE = 3
    }

}
