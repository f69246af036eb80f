/*
 * Holds the share_check response: the switch status RewardShareManager stores, plus url, title and
 * sub_title.
 */
package dj.share.reward

import com.google.gson.annotations.SerializedName
import com.zaltatro.dj.shared.model.DJShareInfo

class ShareCheckResult {
    @SerializedName("status")
    var status: Int = 0
        private set

    @SerializedName("url")
    private var url: String? = null

    @SerializedName("title")
    private var title: String? = null

    @SerializedName("sub_title")
    private var subTitle: String? = null

    /**
     * Returns null when url or title is null or empty; an absent sub_title is allowed.
     */
    fun toShareInfo(): DJShareInfo? {
        if (url.isNullOrEmpty() || title.isNullOrEmpty()) {
            return null
        }
        return DJShareInfo().apply {
            title = this@ShareCheckResult.title
            subtitleTitle = subTitle
            content = subTitle
            webUrl = this@ShareCheckResult.url
            bitmapUrl = "https://img.example/share_logo.png"
            // Value 4 is what ShareInfoFactory.isValidShareInfo requires.
            inShareType = 4
        }
    }
}
