/*
 * Turns counts into short display text, scaling values outside 0 to 9999 by 10^4 or 10^8, kept to
 * one decimal.
 */
package app.playback

import kotlin.math.roundToLong

object NumberFormatter {
    /**
     * 将数量转换成1.1万  /  1.1亿 这样的格式
     */
    fun formatCount(count: Long): String {
        if (0 > count || 9999 < count) {
            // E.g. 123456 gives 12.3万 and 150000000 gives 1.5亿.
            return if (count < 100_000_000) {
                "${roundOneDecimal(count / 10000.0)}" + "万"
            } else {
                "${roundOneDecimal(count / 100000000.0)}" + "亿"
            }
        }
        return "$count"
    }

    fun roundOneDecimal(number: Double): Double {
        return (number * 10).roundToLong() / 10.0
    }
}
