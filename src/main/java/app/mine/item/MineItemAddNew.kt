/*
 * Data class with a single key, which defaults to an empty string.
 */
package app.mine.item

data class MineItemAddNew(val key: String = "")
