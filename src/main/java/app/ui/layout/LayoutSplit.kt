package app.ui.layout

class LayoutSplit {


    companion object SplitHelper {

        // For a grid of three columns, capped at 24 items: the row count and the item count of the last row
        @JvmStatic
        fun splitCounts(itemCount: Int): IntArray {
            val counts = IntArray(2)
            val count = if(itemCount > 24) 24 else itemCount
            val baseSize = (count + 2) / 3
            counts[0] = baseSize
            // For 7 items this gives 3 rows with 1 in the last, since 7 - 6 = 1. For 9 items it
            // gives 3 rows with 3 in the last. For 0 items both counts are 0.
            counts[1] = count - (count - 1) / 3 * 3
            return counts
        }

        @JvmStatic
        fun firstPart(itemCount: Int): Int {
            val split = splitCounts(itemCount)
            return split[0]
        }

    }

}
