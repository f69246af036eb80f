/*
 * Gson model for the hot section, with a nullable icon and title.
 */
package app.dj.model2

import com.google.gson.annotations.SerializedName

class HotItem {
    @SerializedName("icon")
    var icon: String? = null

    @SerializedName("title")
    var title: String? = null
}
