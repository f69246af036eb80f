/*
 * Holds one title string; data-class equality compares only that title.
 */
package app.mine.item

data class MineItemTitle(val title: String)
