/*
 * Gson model of a response with an integer status and a hash.
 */
package app.mixing.segment

import com.google.gson.annotations.SerializedName

internal class FeatureResult {
    @SerializedName("status")
    var status: Int = 0

    @SerializedName("hash")
    var hash: String = ""
}
