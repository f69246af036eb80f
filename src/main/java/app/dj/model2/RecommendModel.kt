/*
 * Holds a recommendation that Gson reads from JSON; imageUrl comes from the key "img", and missing
 * keys stay null.
 */
package app.dj.model2

import com.google.gson.annotations.SerializedName

class RecommendModel {
    @SerializedName("title")
    var title: String? = null

    @SerializedName("date")
    var date: String? = null

    @SerializedName("img")
    var imageUrl: String? = null

    @SerializedName("bg_url")
    var bgUrl: String? = null
}
