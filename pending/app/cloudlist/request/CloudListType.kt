package app.cloudlist.request

import com.zaltatro.dj.business.cloudlist.collect.Internal

class CloudListType(val type: Int) {

    /**
     * Looked up on every access, so a changed Internal config for this type is seen at once.
     */
    val internalConfig: Internal
        get() = Internal.getInstance(type)

    fun getSongLimit(): Int {
        val limit = if (type == 1) {
            internalConfig.songLimit
        } else {
            internalConfig.songLimit
        }
        // A null songLimit falls back to 100.
        return limit ?: 100
    }

    fun getTrackCount(): Int {
        // A null trackCount counts as 0.
        return internalConfig.trackCount ?: 0
    }

    companion object {

        val zeroType: CloudListType = CloudListType(0)

        val oneType: CloudListType = CloudListType(1)

        val twoType: CloudListType = CloudListType(2)

        /**
         * Unknown codes map to zeroType. Callers always get one of the three shared instances.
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
