/*
 * Holds a Gson-parsed tag configuration: a default flag plus tag and scene lists that start empty
 * when the JSON omits them.
 */
package app.songlist.tag

import com.google.gson.annotations.SerializedName
import com.zaltatro.common.entity.SongListTag

class SongListTagConfig {
    @SerializedName("isTagDefault")
    var tagDefault: Boolean = false

    @SerializedName("tags")
    var tags: List<SongListTag> = emptyList()

    @SerializedName("scene")
    var scene: List<SongListTag> = emptyList()

    fun hasTags(): Boolean {
        return tags.isNotEmpty()
    }
}
