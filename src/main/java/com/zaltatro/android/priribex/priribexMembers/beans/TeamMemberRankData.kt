/*
 * Ranking response bean listing team members, the current member, a member count and remaining
 * time. It presents itself to the rank UI as item type 2 with a fixed title and no "more" label.
 */
package com.zaltatro.android.priribex.priribexMembers.beans

import app.team.rank.base.TeamRankBase
import com.zaltatro.android.priribex.kuqunchat.entities.PririBexMember
import com.zaltatro.common.kuqunapp.bean.PriribexNetResult

class TeamMemberRankData : PriribexNetResult(), TeamRankBase {

    var currentMember: PririBexMember? = null
    var memberList: List<PririBexMember>? = null
    var memberCount: Int = 0
    var timeRemain: Int = 0

    override fun getItemType() = 2

    /**
     * An empty or missing list counts as having no data.
     */
    override fun hasData(): Boolean = !memberList.isNullOrEmpty()

    override fun getTitle(): String = "成员榜"

    override fun getMoreLabel(): String = ""

    override fun isNetSucceed(): Boolean {
        // Success needs `memberList` present, yet an empty list still succeeds while `hasData`
        // reports false.
        return super.isNetSucceed() && memberList != null
    }

}
