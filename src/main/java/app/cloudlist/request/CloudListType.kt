/*
 * Wraps a numeric list type and reads its song page size and total version from the Internal
 * config for that type, falling back to defaults when nothing is cached.
 */
package app.cloudlist.request

import com.zaltatro.dj.business.cloudlist.collect.Internal

class CloudListType(val type: Int) {

    val internalConfig: Internal
        get() = Internal.getInstance(type)

    val songLimit: Int get() {
        val limit = if (type == 1) {
            internalConfig.cachedListPageSize()
        } else {
            internalConfig.cachedListPageSize()
        }
        // A null cached page size falls back to 100 songs.
        return limit ?: 100
    }

    val totalVersion: Int get() {
        return internalConfig.cachedTotalVer() ?: 0
    }

    companion object {

        val zeroType: CloudListType = CloudListType(0)

        val oneType: CloudListType = CloudListType(1)

        val twoType: CloudListType = CloudListType(2)

        /**
         * Any code other than 1 or 2, including 0 and negatives, maps to the shared zeroType
         * instance.
         */
        fun fromCode(type: Int): CloudListType {
            return when (type) {
                1 -> oneType
                2 -> twoType
                else -> zeroType
            }
        }
    }
}
