/*
 * Gson model for the share VIP section; its description is built lazily from the items list.
 */
package app.dj.model2

import app.rx.util.safeSubList
import com.google.gson.annotations.SerializedName

class ShareVipInfo {
    @SerializedName("icon")
    var icon: String? = null

    @SerializedName("list")
    var items: List<String>? = null

    @SerializedName("subtitle")
    var subtitle: String? = null

    // 前 20 项拼成一行，首次读取时生成并缓存
    var description: String? = null
        get() {
            // While items is null, the field stays null and each read tries again. Once built,
            // later changes to items are not reflected.
            if (field == null) {
                field = items?.safeSubList(0, 20)?.joinToString(separator = "                ")
            }
            return field
        }
        private set
}
