/*
 * Gson model for the home page payload; each JSON key maps to a nullable section that stays null
 * when the key is absent.
 */
package app.dj.model2

import com.google.gson.annotations.SerializedName

class HomePageData {
    @SerializedName("recommand")
    var recommand: RecommendModel? = null

    @SerializedName("rank")
    var rank: RankInfo? = null

    @SerializedName("hot")
    var hot: HotItem? = null

    @SerializedName("ugc_share")
    var ugcShare: PlayListItem? = null

    @SerializedName("share_vip")
    var shareVip: ShareVipInfo? = null
}
