/*
 * Holds one parsed group: its list of tags of any type, its name and show type.
 */
package app.songlist.tag

import com.google.gson.annotations.SerializedName

class TagGroup<T> {

    @SerializedName("tag_list")
    var tagList: List<T>? = emptyList()

    @SerializedName("tag_name")
    var tagName: String = ""

    @SerializedName("show_type")
    var showType: String = ""
}
