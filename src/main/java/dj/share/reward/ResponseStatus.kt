/*
 * Gson model for a status code, default -1, and message.
 */
package dj.share.reward

import com.google.gson.annotations.SerializedName

class ResponseStatus {

    @SerializedName("status")
    val status: Int = -1

    @SerializedName("msg")
    val message: String? = null

}
