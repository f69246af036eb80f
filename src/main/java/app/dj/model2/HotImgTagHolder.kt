package app.dj.model2

import com.zaltatro.common.entity.SongListTag

/**
 * 热门图片标签的 Holder
 */
class HotImgTagHolder(val hotImgTag: SongListTag)
