/*
 * Holds one tag parsed by Gson from snake_case JSON fields; selected equal to 1 marks it chosen,
 * and sort gives its order.
 */
package app.songlist.tag

import com.google.gson.annotations.SerializedName

class ClassifyTag {

    @SerializedName("tag_id")
    var tagId: Int = 0

    @SerializedName("tag_name")
    var tagName: String? = null

    @SerializedName("parent_id")
    var parentId: String? = null

    @SerializedName("sort")
    var sort: Int = 0

    @SerializedName("selected")
    var selected: Int = 0

    @SerializedName("tag_icon")
    var tagIcon: String? = null
}
