/*
 * Gson model for the rank section: song list entries as strings, plus icon and periods text.
 */
package app.dj.model2

import com.google.gson.annotations.SerializedName

class RankInfo {
    @SerializedName("songlist")
    var songlist: List<String>? = null
    @SerializedName("icon")
    var icon: String? = null
    @SerializedName("periods")
    var periods: String? = null
}
