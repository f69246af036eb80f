/*
 * Singleton callback that reports a share-success statistics event, tagged with the same origin
 * label RankFragment passes to the share manager.
 */
package com.zaltatro.dj.business.rank

import com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask

import app.stat.event.PageEvent
import app.core.common.statistics.report.StatisticsReporter
import app.callback.VoidCallback

object RankStatCallback : VoidCallback {
    override fun call() {
        StatisticsReporter.report(AbsFunctionTask(PageEvent.SHARE_SUCCESS_CLICK).setFo1("排行榜-功能位"))
    }
}
