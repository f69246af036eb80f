/*
 * Response bean whose data holds reward entries read from the JSON key "options". Each entry is
 * keyed by a task id and carries a status and a time.
 */
package com.zaltatro.android.priribex.kuqunchat.listengift

import com.google.gson.annotations.SerializedName
import com.zaltatro.android.common.entity.INotObfuscateEntity
import com.zaltatro.common.kuqunapp.bean.PriribexNetResult

class ListenRewardResult : PriribexNetResult() {


    var data: Data? = null

    data class Data(
        @SerializedName("options")
        var rewardList: List<Reward>? = null

    ) : INotObfuscateEntity {
        /**
         * Declared outside the constructor, so `time` is left out of the data class `equals`,
         * `hashCode` and `copy`.
         */
        var time: Long = 0
    }

    data class Reward(
        @SerializedName("task_id")
        var taskId: Int = 0

    ) : INotObfuscateEntity {
        /**
         * Like `time` below it, `status` sits outside the constructor and does not affect equality
         * of two rewards.
         */
        var status = 0
        var time = 0
    }

}
