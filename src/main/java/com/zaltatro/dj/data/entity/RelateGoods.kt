package com.zaltatro.dj.data.entity

import android.support.annotation.Keep
import com.zaltatro.android.common.entity.INotObfuscateEntity

/**
 * 关联商品
 */
@Keep
class RelateGoods: INotObfuscateEntity {

}
