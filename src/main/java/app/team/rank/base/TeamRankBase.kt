package app.team.rank.base

import itemtype.ItemType

interface TeamRankBase : ItemType {

    /** Whether the rank has entries to show. */
    fun hasData(): Boolean

    fun getTitle(): String

    /** The label of the rank's "more" link; empty for none. */
    fun getMoreLabel(): String

    companion object InstanceHolder {

        /**
         * Evaluated once, on first access to the companion; begin() always returns true.
         */
        val instance  = begin()

        private fun begin(): Boolean {
            return true
        }

    }
}
