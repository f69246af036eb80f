/*
 * Holds the classify response, a scene group and tag groups of ClassifyTag; id lists are cached
 * lazily in their backing fields, while selected-tag lists are refiltered to selected == 1 and
 * sorted on every read.
 */
package app.songlist.tag

import com.google.gson.annotations.SerializedName
import com.zaltatro.common.entity.SongListTag

/**
 * 标签分类数据 {场景，标签分组}
 */
class SongListTagData {

    // 选择状态是否改变
    var isChanged: Boolean = false

    // 场景分组
    @SerializedName("scene")
    var scene: TagGroup<ClassifyTag>? = null

    // 标签分组
    @SerializedName("tags")
    var tags: List<TagGroup<ClassifyTag>>? = null

    // 场景 Tag Id 集合，为空时重新计算
    var sceneTagIds: List<Int> = emptyList()

        get() {
            // Only an empty cache triggers a rebuild, so once filled it ignores later changes to
            // scene; tags 3 and 7 give [3, 7].
            if (field == emptyList<Int>())
                field = scene?.tagList?.map { it.tagId } ?: emptyList()
            return field
        }
    // 标签 Tag Id 集合，为空时重新计算
    var tagIds: List<Int> = emptyList()
        get() {
            if (field == emptyList<Int>())
                // A group with a null tagList adds nothing, so groups [[1, 2], [5]] give [1, 2,
                // 5].
                field = tags?.mapNotNull { group ->
                    group.tagList?.map { it.toSongListTag() } ?: emptyList<SongListTag>()
                }?.flatten()?.map { it.tagId } ?: emptyList()
            return field
        }
    // 选中 场景 tags，按 sort 排序
    val sceneTags: List<ClassifyTag>
        get() {
        return (scene?.tagList?.filter { it.selected == 1 }?.sortedWith(TagSortComparator<ClassifyTag>())
            ?: emptyList())
    }

    // 选中 标签 tags，按 sort 排序
    val sortedTags: List<ClassifyTag>
        get() {
       // Selected tags from all groups merge before sorting by sort alone, so groups interleave;
       // ties keep group order since sortedWith is stable.
       return tags?.mapNotNull { group ->
            group.tagList?.filter { it.selected == 1 } ?: emptyList<ClassifyTag>()
        }?.flatten()?.sortedWith(object : Comparator<ClassifyTag> {
            override fun compare(p0: ClassifyTag?, p1: ClassifyTag?): Int {
                return p0!!.sort.compareTo(p1!!.sort)
            }
        }) ?: emptyList()

    }

}

class TagSortComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return (o1 as ClassifyTag).sort.compareTo((o2 as ClassifyTag).sort)
    }
}
