/*
 * Binds a musician header: name, fan and listen counts, a follow button and a short intro split
 * across two text views. The follow button calls FollowManager and redraws itself only in its
 * callback. The intro split waits for layout, measures the text with a StaticLayout at the view's
 * width, puts the first line in tv_intro and the rest in desc, and offers the full text in a
 * dialog when it runs past two lines.
 */
package com.zaltatro.dj.business.musician

import android.content.Context
import android.text.Layout
import android.text.StaticLayout
import android.view.View
import android.widget.TextView
import com.zaltatro.common.statistics.easytrace.task.ClickTask
import com.zaltatro.dj.R
import com.zaltatro.dj.data.entity.Musician
import app.stat.event.PageEvent
import app.core.common.statistics.report.StatisticsReporter
import app.util.SystemUtils
import app.image.effects.FollowManager
import app.image.effects.ViewDelegate
import app.ui.dialog.MessageDialog
import app.framework.util.ViewUtil

class MusicianListHeaderDel(ctx: Context, var musician: Musician) : ViewDelegate() {

    fun bind(musician: Musician) {
        this.musician = musician
        // Without a view nothing is bound, but the new musician is already stored for later follow
        // clicks.
        if (view == null) return
        setText(R.id.author_name, musician.authorName)
        // Null counts show as 0.
        setText(R.id.fans, "${musician.fans ?: "0"}粉丝")
        setText(R.id.listen_count, "${musician.listenCount ?: "0"}人听过")
        updateFollowButton(musician.follow == 1)
        if (!musician.shortIntro.isNullOrEmpty()) {
            var shortIntroView = findView(R.id.tv_intro) as TextView
            // Deferred until layout because measuredWidth is zero before the view is measured.
            ViewUtil.runWhenLaidOut(shortIntroView, Runnable {
                val lineSpacing = SystemUtils.spToPx(shortIntroView.context, 8f)
                val num = 1F
                val width = shortIntroView.measuredWidth
                val willNotCache = true
                val text = musician.shortIntro ?: ""
                // Line spacing multiplier 1 plus an 8sp extra, matching how the view lays out its
                // text for the split.
                val pt = StaticLayout(
                        text,
                        shortIntroView.paint,
                        width,
                        Layout.Alignment.ALIGN_NORMAL,
                        num,
                        lineSpacing.toFloat(),
                        willNotCache
                )
                val musicianDesc = musician.shortIntro ?: ""
                // Offset of the first character that wraps onto the second line
                var endIndex = 0
                // Example: if the layout wraps at offset 20, endIndex becomes 20, tv_intro gets
                // characters 0 to 19 and desc the rest; text that fits on one line leaves endIndex
                // at 0.
                for (i in 0 until musicianDesc.length) {
                    if (pt.getLineForOffset(i) > 0) {
                        endIndex = i
                        break
                    }
                }
                if (endIndex > 0) {
                    setText(R.id.tv_intro, text.subSequence(0, endIndex))
                    setText(R.id.desc, text.subSequence(endIndex, text.length))
                    // Expand button shows only when the intro needs more than two lines.
                    setVisible(R.id.expand_btn, pt.lineCount > 2)
                    setOnClickListener(R.id.expand_btn, View.OnClickListener {
                        // Drops the space after each newline before showing the full intro.
                        val msg = text.replace("\n ", "\n", false)
                        MessageDialog(context, "歌手详细介绍", msg).show()
                    })
                } else {
                    setText(R.id.tv_intro, text)
                    setVisible(R.id.touxiang, false)
                }
            })
        }
    }

    private fun updateFollowButton(follow: Boolean) {
        val followBtn = findView(R.id.follow_btn) as TextView
        if (follow) {
            followBtn.text = "已关注"
            followBtn.setBackgroundResource(R.drawable.dj_gray_stroke_btn_bg)
            followBtn.setTextColor(followBtn.context.resources.getColor(R.color.c_c8c8c8))
            followBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            followBtn.setOnClickListener {
                setFollowState(false, musician.authorId)
            }
        } else {
            followBtn.text = "关注"
            followBtn.setBackgroundResource(R.drawable.dj_bg_btn_selector)
            followBtn.setTextColor(followBtn.context.resources.getColor(R.color.c_000000))
            followBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dj_add, 0, 0, 0)
            followBtn.setOnClickListener {
                setFollowState(true, musician.authorId)
            }
        }
    }

    private fun setFollowState(follow: Boolean, musicianId: Long) {
        // An ivarId of 0 is reported as an empty ivar3. The callback saves the new flag on
        // musician and redraws the button, so the header changes only once FollowManager invokes
        // it.
        val ivarId = musician.ivarId
        StatisticsReporter.report(ClickTask(PageEvent.DJ_DETAIL_FOLLOW_CLICK)
                .setFt(if (follow) "关注" else "取消关注")
                .setIvar3(if (ivarId == 0) "" else ivarId.toString()))
        FollowManager.toggleFollow(context, follow, musicianId) {
            musician.follow = if (follow) 1 else 0
            updateFollowButton(follow)
        }
    }

}
