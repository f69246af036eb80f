/*
 * Holds a play list entry that Gson fills from the named JSON keys; keys that are absent leave
 * their fields null.
 */
package app.dj.model2

import com.google.gson.annotations.SerializedName

class PlayListItem {
    @SerializedName("title")
    var title: String? = null

    @SerializedName("cover_url")
    var coverUrl: String? = null

    @SerializedName("cover")
    var cover: String? = null

    @SerializedName("bg_url")
    var bgUrl: String? = null
}
