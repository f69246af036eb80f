package com.zaltatro.dj.business.home

import android.view.View
import com.opensource.svgaplayer.SVGAImageView
import app.svga.player.b

// Hides the like animation view and shows the like button again once the animation is done
class LikeAnimationEndCallback(
    private val target: SVGAImageView,
    private val parent: LikeCallback<*>
) : b {
    /**
     * Only the no-argument callback acts; it also undoes the INVISIBLE set in LikeCallback.
     */
    override fun a(step: Int, progress: Double) {}
    override fun a() {
        target.visibility = View.GONE
        parent.holder.likeStatusView.visibility = View.VISIBLE
    }
    override fun b() {}
}
