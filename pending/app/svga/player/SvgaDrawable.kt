/*
 * Wraps an SVGA video entity and its DynamicItem in a Drawable that hands each draw to a
 * SvgaRenderer for one frame. Callers drive playback by setting frame and paused, and each real
 * change calls invalidateSelf so the host redraws. Sounds are stopped through SoundHelper's custom
 * player when it is in use, or else through videoItem.g().
 */
package app.svga.player

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.svga.player.render.SvgaRenderer
import com.opensource.svgaplayer.SVGAVideoEntity
import f.l.a.k.a

public class SvgaDrawable(
    public val videoItem: SVGAVideoEntity,
    public val dynamicItem: DynamicItem,
) : Drawable() {

    private val renderer: SvgaRenderer = SvgaRenderer(videoItem, dynamicItem)

    /**
     * Starts true, so nothing is drawn until a caller sets paused to false.
     */
    private var _paused: Boolean = true

    public var paused: Boolean
        get() = _paused
        set(`value`) {
            // An equal value returns early, so no redundant invalidateSelf is issued.
            if (_paused == `value`) {
                return
            }
            _paused = `value`
            invalidateSelf()
        }

    private var _frame: Int = 0

    public var frame: Int
        get() = _frame
        set(`value`) {
            // As with paused, an unchanged frame skips invalidation.
            if (_frame == `value`) {
                return
            }
            _frame = `value`
            invalidateSelf()
        }

    /**
     * Setting this does not invalidate; the new value only applies on the next draw.
     */
    public var scaleType: ImageView.ScaleType = ImageView.ScaleType.MATRIX

    public override fun getOpacity(): Int = PixelFormat.TRANSPARENT

    public override fun draw(canvas: Canvas?) {
        // A paused drawable draws nothing at all, not even the current frame.
        if (paused) {
            return
        }
        if (canvas == null) {
            return
        }
        renderer.drawFrame(canvas, frame, scaleType)
    }

    public override fun setAlpha(alpha: Int): Unit {
    }

    public override fun setColorFilter(colorFilter: ColorFilter?): Unit {
    }

    public fun stopSounds(): Unit {
        // Entries whose b() is null are skipped; the others are stopped through SoundHelper, or
        // through videoItem.g() when that is non-null.
        for (it: a in videoItem.c()) {
            val soundId: Int = it.b() ?: continue
            if (SoundHelper.instance.isUseCustomPlayer) {
                SoundHelper.instance.stop(soundId)
            } else {
                videoItem.g()?.stop(soundId)
            }
        }
    }

    public fun release(): Unit {
        // Stops sounds as stopSounds does, then calls a(null) on every entry, null id or not, and
        // finally calls videoItem.a().
        for (it: a in videoItem.c()) {
            val soundId: Int? = it.b()
            if (soundId != null) {
                if (SoundHelper.instance.isUseCustomPlayer) {
                    SoundHelper.instance.stop(soundId)
                } else {
                    videoItem.g()?.stop(soundId)
                }
            }
            it.a(null)
        }
        videoItem.a()
    }
}
