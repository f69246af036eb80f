/*
 * Binds the share guide item and reports its exposure at most once per adapter instance.
 * onBindViewHolder stores the model and setVisible stores visibility; both call trackExposure,
 * which reports only once both are present, so either call order works.
 */
package dj.share.reward

import android.view.LayoutInflater
import android.view.ViewGroup
import app.core.common.statistics.report.StatisticsReporter
import app.stat.event.PageEvent
import com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask
import com.zaltatro.dj.R
import me.drakeet.multitype.ItemViewBinder

class GuideAdapter : ItemViewBinder<ShareModel, GuideViewHolder>() {
    private var currentItem: ShareModel? = null
    /**
     * Set after a report and never reset, so rebinding another item reports nothing more.
     */
    private var hasTracked: Boolean = false
    private var visible: Boolean = false

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, viewGroup: ViewGroup): GuideViewHolder {
        return GuideViewHolder(layoutInflater, R.layout.dj_share_layout_guide_item, viewGroup)
    }

    override fun onBindViewHolder(guideViewHolder: GuideViewHolder, shareModel: ShareModel) {
        currentItem = shareModel
        guideViewHolder.bindClickListener(shareModel)
        trackExposure()
    }

    fun trackExposure() {
        if (hasTracked) {
            return
        }
        if (currentItem == null || !visible) {
            return
        }
        // Type 1 reports as the rank share and type 2 as the playlist share; other types report
        // nothing and leave hasTracked false, so a later call can still report.
        if (currentItem?.type == 1) {
            StatisticsReporter.report(AbsFunctionTask(PageEvent.SHARE_RANK_EXPOSE)
                .setFt("排行榜分享")
                .setFs("引导栏"))
            hasTracked = true
        } else if (currentItem != null && currentItem?.type == 2) {
            StatisticsReporter.report(AbsFunctionTask(PageEvent.SHARE_RANK_EXPOSE)
                .setFt("歌单分享")
                .setFs("引导栏"))
            hasTracked = true
        }
    }

    fun setVisible(isVisible: Boolean) {
        visible = isVisible
        trackExposure()
    }
}
