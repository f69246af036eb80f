/*
 * Holds one tip string; data-class equality compares only that tip.
 */
package app.mine.item

data class MineItemCloudEmptyTip(val tip: String)
