/*
 * Contract for an item that exposes a title, a subtitle and a count, plus a refresh hook.
 */
package app.dj.model

interface ItemInfo {
    fun getTitle2(): String?
    fun getSubtitle(): String
    fun getCount(): Int

    fun refresh()
}
