package com.zaltatro.dj.business.home

import android.view.View
import com.opensource.svgaplayer.SVGAImageView
import app.svga.player.b

// Hides the double-tap like animation view once the animation is done
class LikeAnimationCallback(private val target: SVGAImageView) : b {
    /**
     * Only the no-argument callback acts; the other two are left empty.
     */
    override fun a(step: Int, progress: Double) {}
    override fun a() {
        target.visibility = View.GONE
    }
    override fun b() {}
}
