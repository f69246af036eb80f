/*
 * Handles the response of a like or unlike request for one video page. wasLiked is the button
 * state before the request. On success it flips the button and updates the like count and is_like
 * on the VideoShow. For a new like it also hides the button, runs likeSvga once and lets
 * LikeAnimationEndCallback bring the button back. It then reports a statistic and posts the
 * updated video on EventBus; on failure it toasts the response's error.
 */
package com.zaltatro.dj.business.home

import android.view.View
import com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask
import com.zaltatro.dj.data.entity.VideoShow
import de.greenrobot.event.EventBus
import app.stat.event.PageEvent
import app.core.common.statistics.report.StatisticsReporter
import f.j.d.net.bean.HttpResponse2
import app.util3.showToast
import rx.functions.Action1

class LikeCallback<T : Any>(
    val holder: VideoDetailFragment.VideoDetailHolder,
    private val wasLiked: Boolean,
    private val video: VideoShow
) : Action1<T> {

    override fun call(result: T) {
        // The cast succeeds only if the subscriber delivers an HttpResponse2; the generic T exists
        // just to satisfy Action1.
        val response = result as HttpResponse2<*>
        if (response.isStatusSuccess) {
            val likeView = holder.likeStatusView
            likeView.isSelected = !wasLiked

            if (!wasLiked) {
                holder.likeStatusView.visibility = View.INVISIBLE
                val svgaView = holder.likeSvga
                svgaView.visibility = View.VISIBLE
                svgaView.loops = 1
                svgaView.e()
                svgaView.callback = LikeAnimationEndCallback(svgaView, this)
                holder.increaseLike(video)
                video.is_like = if (wasLiked) 0 else 1
            } else {
                holder.decreaseLike(video)
                video.is_like = if (wasLiked) 0 else 1
            }

            StatisticsReporter.report(
                AbsFunctionTask(PageEvent.SHORT_VIDEO_STAT)
                    .setFt(if (!wasLiked) "收藏" else "取消收藏")
            )
            // The event is the mutated VideoShow object itself, not a copy made here.
            EventBus.getDefault().post(video)
        } else {
            showToast(response.getError())
        }
    }
}
