/*
 * Holds four optional strings (date, title, subtitle, background URL). equals and hashCode both
 * cover all four fields, so two instances holding the same values compare equal and hash alike.
 */
package app.player.local

class PublicShareUiData(
    val date: String?,
    val title: String?,
    val subTitle: String?,
    val backgroundUrl: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PublicShareUiData) return false
        return date == other.date &&
                title == other.title &&
                subTitle == other.subTitle &&
                backgroundUrl == other.backgroundUrl
    }

    /**
     * Null fields count as 0 and are combined with a 31 multiplier. For example, if only date is
     * "a" (hash 97), the result is 97·31³ = 2,889,727.
     */
    override fun hashCode() =
        ((((date?.hashCode() ?: 0) * 31 + (title?.hashCode() ?: 0)) * 31) + (subTitle?.hashCode() ?: 0)) * 31 + (backgroundUrl?.hashCode() ?: 0)



    override fun toString(): String {
        return "PublicShareUIExtraData(date=$date, title=$title, sub_title=$subTitle, background_url=$backgroundUrl)"
    }
}
