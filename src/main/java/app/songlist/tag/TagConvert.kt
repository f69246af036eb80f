/*
 * Turns parsed ClassifyTag data into SongListTag entities, a group becoming a parent tag whose son
 * list holds its converted tags.
 */
package app.songlist.tag

import com.zaltatro.common.entity.SongListTag

internal fun ClassifyTag.toSongListTag(): SongListTag {
    val tag = SongListTag()
    tag.tagName = tagName
    tag.tagId = tagId
    tag.imgUrl = tagIcon
    tag.sort = sort
    return tag
}

internal fun TagGroup<ClassifyTag>.convertSongTag(tagId: Int = 0): SongListTag {
    val tag = SongListTag()
    tag.son = tagList?.mapTo(arrayListOf(), ClassifyTag::toSongListTag)
    tag.tagId = tagId
    tag.tagName = tagName
    tag.showType = showType
    return tag
}

internal fun TagGroup<ClassifyTag>.convertSceneSongTag(tagId: Int): SongListTag {
    // Type 1 goes on the parent and every child; a null son is skipped.
    return convertSongTag(tagId).also { it.type = 1; it.son.orEmpty().forEach { it.type = 1 } }
}
