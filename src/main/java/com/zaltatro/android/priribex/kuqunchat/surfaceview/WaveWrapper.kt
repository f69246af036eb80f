/*
 * Draws concentric radial waves around a centre, frame by frame, either live on a Canvas or from
 * prebuilt per-frame bitmaps. Construction fixes, for each of `waveCount` waves, a radius growing
 * linearly from width/2 to outerSize/2 and an alpha falling from 255 to 0. `drawBitmap` uses a
 * cached frame when one exists and otherwise draws the frame live. It then calls `initLiveBitmap`,
 * which renders all `waveEnd` frames into an LruCache on a background task. `bitmapState` links
 * the two threads: `applyColor` resets it to 0, and `getBitmap` reads the cache only at 2. A
 * `bitmapSource`, when set, replaces the internal cache entirely.
 */
package com.zaltatro.android.priribex.kuqunchat.surfaceview

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import android.support.v4.util.LruCache
import ui.color.ColorUtil
import app.util.AsyncRunner
import app.util.BitmapUtils
import app.util.LogUtils
import app.util.SystemUtils
import app.priribex.common.PririBexUtils

class WaveWrapper(
    color: Int,
    width: Float,
    private val outerSize: Float
) {
    private val tag = "TelnoNixWrapper"

    private val paint = Paint()
    private val tintPaint = Paint()
    private val radii = FloatArray(waveCount)
    private val alphas = IntArray(waveCount)
    private val gradients = arrayOfNulls<GradientHolder>(waveCount)

    private var centerX = 0f
    private var centerY = 0f

    /**
     * The first two entries stay 0, transparent, so each gradient is clear up to half its radius,
     * then reaches 20% and 40% of the colour at stops 0.8 and 1.
     */
    private val colors = intArrayOf(0, 0, 0, 0)

    @Volatile
    private var currentColor = color.inv()
    private var gradientStops: FloatArray? = null

    private var bitmapCache: LruCache<Int, Bitmap>? = null

    // 0: cache not built, 1: building, 2: ready
    @Volatile
    private var bitmapState = 0

    var running = false

    var bitmapSource: BitmapSource? = null

    /**
     * Caches one gradient per wave; clearing `ready` forces a rebuild with the new colours on the
     * next `getGradient`.
     */
    private class GradientHolder {
        var gradient: RadialGradient? = null
        var ready: Boolean = false
    }


    init {
        applyColor(color)
        configureWaves(width, outerSize)
    }

    private fun drawRadialWave(canvas: Canvas, paint: Paint, i: Int) {
        // Waves with a radius of zero or less are skipped.
        if (radii[i] > 0) {
            val radialGradient = getGradient(i)
            paint.shader = radialGradient
            paint.alpha = alphas[i]
            canvas.drawCircle(centerX, centerY, radii[i], paint)
        }
    }

    fun applyColor(color: Int) {
        if (currentColor == color) {
            return
        }
        // Resetting to 0 makes a running build abandon its work and marks the cached frames stale,
        // so `getBitmap` returns null until a rebuild finishes.
        bitmapState = 0
        currentColor = color
        paint.color = color
        paint.isAntiAlias = true
        tintPaint.color = color
        tintPaint.isAntiAlias = true
        colors[2] = ColorUtil.withAlpha(color, 0.2f)
        colors[3] = ColorUtil.withAlpha(color, 0.4f)
        for (holder in gradients) {
            if (holder != null && holder.gradient != null) {
                holder.ready = false
            }
        }
    }

    private fun configureWaves(width: Float, height: Float) {
        centerY = height / 2
        // Both centre coordinates are height/2, so the drawing assumes a square area whose side is
        // `outerSize`.
        centerX = centerY
        val endIndex = waveCount - 1
        radii[0] = width / 2
        radii[endIndex] = height / 2
        alphas[0] = 255
        alphas[endIndex] = 0

        // With `waveCount` 40, width 20 and `outerSize` 100, the radii step by (50-10)/39, about
        // 1.03, from 10 to 50.
        val increment = (radii[endIndex] - radii[0]) / endIndex
        // For `waveCount` 40: `midPoint` 32, `midAlpha` 178, a first step of 77/32 ≈ 2.41 per wave
        // and a second of 178/8 = 22.25. So alpha 31 is 180, alpha 32 is 157 and alpha 38 is 24.
        val midPoint = (waveCount * 0.8).toInt()
        val midAlpha = (alphas[0] * 0.7).toInt()
        val alphaincrement = 1.0f * (alphas[0] - midAlpha) / (midPoint - 0)
        val alphaincrement2 = 1.0f * (midAlpha - alphas[endIndex]) / (waveCount - midPoint)
        for (i in 1 until endIndex) {
            radii[i] = radii[i - 1] + increment
            if (i < midPoint) {
                alphas[i] = (alphas[0] - alphaincrement * i).toInt()
            } else {
                alphas[i] = (alphas[midPoint - 1] - alphaincrement2 * (i - midPoint + 1)).toInt()
            }
        }

        gradientStops = floatArrayOf(0f, 0.5f, 0.8f, 1f)
    }

    private fun getGradient(index: Int): RadialGradient? {
        if (gradients[index] == null) {
            gradients[index] = GradientHolder()
        }
        val holder = gradients[index]
        if (holder != null) {
            if (holder.gradient == null || !holder.ready) {
                holder.gradient =
                    RadialGradient(centerX, centerY, radii[index], colors, gradientStops, Shader.TileMode.CLAMP)
                holder.ready = true
            }
            return holder.gradient
        }
        return null
    }

    fun drawBitmap(
        canvas: Canvas,
        i: Int,
        matrix: Matrix
    ) {
        if (LogUtils.isReportEnabled()) {
            SystemUtils.getServerTimeMillis()
        }
        val oldBitmap = getBitmap(i)
        if (oldBitmap != null && !oldBitmap.isRecycled) {
            canvas.drawBitmap(oldBitmap, matrix, null)
        } else {
            drawWave(canvas, paint, i)
        }
        initLiveBitmap()
        LogUtils.isReportEnabled()
    }


    companion object {
        /**
         * At 40 ms per frame this gives 40 waves, `maxRadius` 100, a delay of 25 frames and
         * `waveEnd` 65; at 80 ms it gives 20, 50, 12 and 32.
         */
        val frameDuration: Long = if (PririBexUtils.isHighPerformanceDevice()) 40 else 80
        private val waveCount: Int = (1600 / frameDuration).toInt()
        val maxRadius: Int = (waveCount * 2.5f).toInt()
        private val waveDelay: Int = 1000 / frameDuration.toInt()
        val waveEnd: Int = waveDelay + waveCount
    }


    private fun drawWave(canvas: Canvas, paint: Paint, i: Int) {
        // A frame can draw two waves: wave i and, once i reaches `waveDelay`, wave i-waveDelay. At
        // 40 ms, frame 30 draws waves 30 and 5.
        if (i < waveCount) {
            drawRadialWave(canvas, paint, i)
        }

        if (waveDelay <= i && waveEnd > i) {
            drawRadialWave(canvas, paint, i - waveDelay)
        }
    }

    fun initLiveBitmap() {
        // `refresh` returns Unit, which is non-null, so whenever a source is set this returns and
        // the internal cache is never built.
        bitmapSource?.refresh()?.also {
            return
        }

        if (!running || bitmapState != 0) {
            return
        }

        if (LogUtils.isReportEnabled()) {
            LogUtils.debug(
                tag,
                "initLiveBitmap outerSize = $outerSize, currentColor = $currentColor"
            )
        }
        // Set before posting, so repeated calls from each drawn frame do not start duplicate build
        // tasks.
        bitmapState = 1
        AsyncRunner.getInstance().executeTask(
            Runnable {
                if (bitmapCache == null) {
                    // `sizeOf` is not overridden, so this limit counts entries rather than bytes
                    // and is far above `waveEnd`.
                    val maxMemory =
                        (Runtime.getRuntime().maxMemory() / 8).toInt()
                    bitmapCache = object : LruCache<Int, Bitmap>(maxMemory) {}
                }
                val size = outerSize.toInt()
                val pixelCount = size * size
                val pixels = IntArray(pixelCount)
                for (index in 0 until pixelCount) {
                    pixels[index] = Color.TRANSPARENT
                }
                for (frame in 0 until waveEnd) {
                    // A colour change resets the state to 0. This task then restarts the build
                    // through `initLiveBitmap`, which sees state 0 and posts a fresh task, and it
                    // stops itself.
                    if (bitmapState == 0) {
                        initLiveBitmap()
                        return@Runnable
                    }
                    val safeBitmap = BitmapUtils.createBitmapSafe(size, size, Bitmap.Config.ARGB_4444)
                    safeBitmap.setPixels(pixels, 0, size, 0, 0, size, size)
                    // Background rendering uses `tintPaint`, leaving `paint` to the live drawing
                    // in `drawBitmap`.
                    drawWave(Canvas(safeBitmap), tintPaint, frame)
                    val bitmap = bitmapCache?.get(frame)
                    // The replaced bitmap for the same frame is recycled before the new one is
                    // stored.
                    if (!(bitmap == null || bitmap.isRecycled)) {
                        bitmap.recycle()
                    }
                    bitmapCache?.put(frame, safeBitmap)
                }
                bitmapState = 2
            }
        )
    }

    fun getBitmap(i: Int): Bitmap? {
        bitmapSource?.let {
            return it.getBitmap(i)
        }

        // The cache is used only while running and after a complete build.
        if (!running || bitmapState != 2) {
            return null
        }

        return bitmapCache?.get(i)
    }

    /**
     * An external provider of frame bitmaps; when present, both `initLiveBitmap` and `getBitmap`
     * defer to it.
     */
    interface BitmapSource {
        fun refresh()

        fun getBitmap(i: Int): Bitmap?
    }
}
