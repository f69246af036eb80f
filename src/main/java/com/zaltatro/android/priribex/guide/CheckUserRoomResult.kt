/*
 * Response bean for a check whose payload is a single group id. Success requires status 1 and a
 * parsed data object.
 */
package com.zaltatro.android.priribex.guide

import com.google.gson.annotations.SerializedName
import com.zaltatro.common.kuqunapp.bean.PriribexNetResult

class CheckUserRoomResult : PriribexNetResult() {
    var data: DataResult? = null
        private set

    override fun isNetSucceed(): Boolean {
        return status == 1 && data != null
    }
    /**
     * Equality and hashing rest only on `groupId`, so two results with the same id are
     * interchangeable in sets and maps.
     */
    class DataResult {
        @SerializedName("group_id")
        var groupId: Int = 0

        override fun equals(other: Any?): Boolean {
            return this === other || other is DataResult && groupId == other.groupId
        }

        override fun hashCode(): Int {
            return groupId
        }

        override fun toString(): String {
            return "DataResult(roomId=$groupId)"
        }
    }
}
