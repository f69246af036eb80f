/*
 * Pairs a title with an Int menu value; the empty companion lets extension functions be declared
 * on it.
 */
package app.mine.item

data class MineItemTitleWithMenu(val title: String, val menu: Int) {
    companion object
}
