package app.team.rank.base

import itemtype.ItemType

interface TeamRankBase : ItemType {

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
