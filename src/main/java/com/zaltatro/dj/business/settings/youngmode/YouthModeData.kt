package com.zaltatro.dj.business.settings.youngmode

import com.zaltatro.android.common.entity.INotObfuscateEntity

/**
 * @Description 青少年模式数据实体类
 */
data class YouthModeData(
    // 是否已经设置密码
    var has_pwd: Int? = null,
    // 当前模式
    var status: Int? = null,
    // 用户id
    var userid: Int? = null
) : INotObfuscateEntity
