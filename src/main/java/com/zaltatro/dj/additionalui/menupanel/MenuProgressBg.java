/*
 * Draws a quarter-circle playback arc, centred horizontally above the bottom bar, with a progress
 * arc and a thumb dot, and turns horizontal touch positions into seek calls. updateLayout computes
 * centerX, centerY and screenSize at construction and again when a layout change alters the width.
 * dispatchDraw maps a progress fraction from 0 to 1 onto canvas angles from -135° to -45°. When
 * sound effects are on, getHighPos supplies a millisecond window: its ends are drawn as white
 * dots, and seekToPercent clamps to it and posts IdValuePair events on EventBus when a drag
 * reaches an edge.
 */
package com.zaltatro.dj.additionalui.menupanel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zaltatro.common.additionalui.menupanel.AudioClimaxEvent;
import com.zaltatro.common.musicfees.mediastore.entity.HashOffset;
import com.zaltatro.common.skinpro.entity.SkinColorType;
import com.zaltatro.dj.R;
import com.zaltatro.framework.service.PlaybackServiceUtil;

import de.greenrobot.event.EventBus;

import app.core.common.skin.manager.SkinManager;
import app.core.common.skin.manager.SkinManager;
import app.util.SystemUtils;
import app.util.LogUtils;
import app.priribex.menu.SlideRange;
import app.priribex.menu.IdValuePair;

public class MenuProgressBg extends FrameLayout implements View.OnLayoutChangeListener {
    public float progressStrokeWidth;
    public float strokeWidth;
    /**
     * Radius in pixels of the circle the arc belongs to. It also sets the arc's chord width, the
     * touch box in getRectangle and the seek mapping in seekToPercent.
     */
    public float radius = SystemUtils.dpToPx(172);
    /**
     * Fraction from 0 to 1; every setter here takes a per-mille value and divides it by 1000.
     */
    public float progress;
    public boolean eventSent;
    /**
     * Canvas degrees, clockwise from 3 o'clock, so -135 is upper-left; drawListenPart moves it to
     * the angle of the listen window's start.
     */
    public float startAngle = -135;
    public float sweepAngle = 90;
    /**
     * Left edge of the circle's bounding box, not its centre; the centre x is centerX + radius,
     * while centerY is the centre's y.
     */
    public float centerX;
    public float centerY;
    public Paint gradientPaint, progressPaint, strokePaint, dotPaint, glowPaint;
    public AudioClimaxEvent audioClimax;
    public Bitmap thumbBitmap;
    public int[] screenSize = new int[2];
    public int width;
    public boolean showProgressArc = true, showPoint = true;
    /**
     * Listen window as fractions of the denominator used in drawListenPart; it stays 0..1 unless
     * getHighPos returns a real window.
     */
    public float listenStartPercent = 0.0f;
    public float listenEndPercent = 1.0f;
    /**
     * Both start false, so dispatchDraw draws nothing of its own until the owner enables them.
     */
    public boolean enableProgress = false;
    public boolean enableCircle = false;
    public boolean canSeek = true;
    public boolean canJumpAd = true;

    public final void init() {
        SkinManager.init();
        strokeWidth = SystemUtils.dpToPx(3);
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setColor(getResources().getColor(R.color.menu_progress_stroke));
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStyle(Paint.Style.STROKE);
        progressStrokeWidth = SystemUtils.dpToPx(2.5f);
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(SkinManager.getInstance().getColor(SkinColorType.PLAYINGBAR_PROGRESS));
        progressPaint.setStrokeWidth(progressStrokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        // Allocated here because dispatchDraw hands it to drawArc for the progress arc even when
        // enableCircle never filled it in.
        arcBounds = new RectF();
        gradientPaint = new Paint();
        gradientPaint.setAntiAlias(true);
        gradientPaint.setDither(true);
        gradientPaint.setStrokeCap(Paint.Cap.ROUND);
        gradientPaint.setStrokeWidth(progressStrokeWidth);
        gradientPaint.setStyle(Paint.Style.STROKE);
        // Throws ClassCastException if this drawable resource does not resolve to a
        // BitmapDrawable.
        thumbBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.kg_x_playring_progress_light_icon)).getBitmap();
        dotPaint = new Paint();
        PorterDuffXfermode dotMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
        dotPaint.setXfermode(dotMode);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setAntiAlias(true);
        glowPaint = new Paint();
        PorterDuffXfermode glowMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
        glowPaint.setXfermode(glowMode);
        glowPaint.setStyle(Paint.Style.FILL);
        glowPaint.setAntiAlias(true);
        Matrix matrix = new Matrix();
        Path path = new Path();
        // Runs after the paints exist; radius already holds its 172dp default, since field
        // initializers run before any constructor body calls init.
        updateLayout();
    }

    public final void updateLayout() {
        // Before the first measured layout, width is 0, so the screen width stands in until
        // onLayoutChange supplies the real one.
        if (width <= 0) {
            width = SystemUtils.getScreenWidthCompat(getContext());
        }
        screenSize[0] = width;
        screenSize[1] = SystemUtils.getDisplaySize(getContext())[1];
        // The int cast applies before the division, so the result is whole pixels: width 1080 and
        // radius 400 give (1080 - 800) / 2 = 140, putting the circle's centre at x 540. setRadius
        // does not call this, so a new radius moves centerX only on the next updateLayout.
        centerX = (int) (screenSize[0] - radius * 2) / 2;
        centerY = screenSize[1] - getResources().getDimensionPixelSize(R.dimen.common_bottom_bar_height);
    }

    public MenuProgressBg(Context context) {
        super(context);
        init();
    }

    public MenuProgressBg(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MenuProgressBg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void drawPositionDot(long position, Canvas canvas) {
        float positionAngle;

        // Position in ms over the value of PlaybackServiceUtil.getPositionMs(false), the same
        // denominator drawListenPart uses for the window.
        float positionPercent = position / (float) (PlaybackServiceUtil.getPositionMs(false));
        // Maps 0..1 onto -135°..-45°; a percent of 0.5 gives -90°, the top of the circle.
        positionAngle = positionPercent * 90 + -135;

        // With angle -90 this gives x = centerX + radius and y = centerY - radius, the arc's
        // highest point.
        final float x = (float) (centerX + radius + radius * Math.cos(Math.toRadians(positionAngle)));
        final float y = (float) (centerY + radius * Math.sin(Math.toRadians(positionAngle)));
        dotPaint.setColor(Color.WHITE);
        canvas.drawCircle(x, y, SystemUtils.dpToPxWithContext(getContext(), 2), dotPaint);
    }

    public final void drawAudioClimax(final AudioClimaxEvent audioClimax, Canvas canvas) {
        if (audioClimax == null) return;
        // Draws only when the event's hash equals PlaybackServiceUtil.getLyricPathDefault(); any
        // other value, or a null event, draws nothing.
        if (!audioClimax.getHash().equals(PlaybackServiceUtil.getLyricPathDefault()))
            return;
        // Only the first entry of getTimes() is placed on the arc.
        float positionPercent = audioClimax.getTimes()[0] / (float) (PlaybackServiceUtil.getPositionMs(false));
        final float x = (float) (centerX + radius + radius * Math.cos(Math.toRadians(positionPercent * 90 + -135)));
        final float y = (float) (centerY + radius * Math.sin(Math.toRadians(positionPercent * 90 + -135)));
        dotPaint.setColor(Color.WHITE);
        canvas.drawCircle(x, y, SystemUtils.dpToPxWithContext(getContext(), 2), dotPaint);
    }

    public RectF arcBounds;
    public SweepGradient sweepGradient;

    public final void drawListenPart(Canvas canvas) {
        long[] startAndEndPos = getHighPos();
        if (startAndEndPos != null) {
            // The -1 sentinel from getHighPos means sound effects are on but there is no
            // HashOffset, so the full 0..1 range applies, as when sound effects are off.
            if (startAndEndPos[0] == -1) {
                listenStartPercent = 0.0f;
                listenEndPercent = 1.0f;
                startAngle = -135;
                drawAudioClimax(audioClimax, canvas);
            } else {
                float duration = PlaybackServiceUtil.getPositionMs(false);
                listenStartPercent = (float) (startAndEndPos[0]) / duration;
                listenEndPercent = (float) (startAndEndPos[1]) / duration;
                // A window starting at 0.2 gives startAngle -135 + 18 = -117.
                startAngle = listenStartPercent * 90 + -135;
                if (LogUtils.toastEnabled) {
                    LogUtils.debug("menubg_seek", "listenPartStartPercent： " + listenStartPercent + ", startAngel:" + startAngle);
                }
                // Both window ends are drawn as white 2dp dots; the climax dot is drawn only when
                // no window applies.
                drawPositionDot(startAndEndPos[0], canvas);
                drawPositionDot(startAndEndPos[1], canvas);
            }
        } else {
            drawAudioClimax(audioClimax, canvas);
            listenStartPercent = 0.0f;
            listenEndPercent = 1.0f;
            startAngle = -135;
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (enableCircle) {
            // The bounds are a square of side 2 * radius centred on (centerX + radius, centerY),
            // so -135° to -45° is the upper quarter.
            arcBounds.set(centerX, centerY - radius, centerX + radius * 2, centerY + radius);
            canvas.drawArc(arcBounds, -135, 90, false, strokePaint);
        }
        // Built once, on the first draw, from the centre values at that time; later layout changes
        // do not rebuild it.
        if (null == sweepGradient) {
            int[] colors = {SkinManager.getInstance().getColor(SkinColorType.PLAYINGBAR_PROGRESS), SkinManager.getInstance().getColor(SkinColorType.PLAYINGBAR_PROGRESS)};
            sweepGradient = new SweepGradient(centerX, centerY, colors, new float[]{0.2f, 0.2f});
            gradientPaint.setShader(sweepGradient);
        }
        if (enableProgress) {
            if (showProgressArc) {
                progressPaint.setColor(SkinManager.getInstance().getColor(SkinColorType.PLAYINGBAR_PROGRESS));
                // Sweeps from the listen-window start to the current progress: start 0.2 and
                // progress 0.5 give startAngle -117 and sweep 27, ending at -90. These window
                // values come from the previous frame, because drawListenPart runs later in this
                // method.
                canvas.drawArc(arcBounds, startAngle, sweepAngle * (progress - listenStartPercent), false, progressPaint);
                if (LogUtils.toastEnabled) {
                    LogUtils.debug("menubg_seek", "startAngel:" + startAngle + ", swipe: " + sweepAngle + ", pro:" + progress + ", start:" + listenStartPercent + "， swipe：" + (progress - listenStartPercent) * sweepAngle);
                }
            }
            if (showPoint) {
                // Exactly zero is replaced with 0.001 before the thumb is drawn, putting it at
                // -134.91°.
                if (progress == 0) {
                    progress = 0.001f;
                }
                // Runs before the thumb so the window dots sit under it; it also refreshes
                // listenStartPercent, listenEndPercent and startAngle for the next frame.
                drawListenPart(canvas);
                dotPaint.setColor(SkinManager.getInstance().getColor(SkinColorType.PLAYINGBAR_PROGRESS));
                glowPaint.setColor(SkinManager.getInstance().getColor(SkinColorType.PLAYINGBAR_PROGRESS));
                glowPaint.setAlpha(70);
                final float x = (float) (centerX + radius + radius * Math.cos(Math.toRadians(progress * 90 + -135)));
                final float y = (float) (centerY + radius * Math.sin(Math.toRadians(progress * 90 + -135)));
                if (LogUtils.toastEnabled) {
                    LogUtils.debug("menubg_point", "x:" + centerX + ", y:" + centerY + ", angel:" + (progress * 90 + -135) + "， x1： " + x + " ， y1： " + y);
                }
                // A 15px solid dot, then a 30px ring of the same colour at alpha 70 over it; both
                // paints use SRC_ATOP, set in init.
                canvas.drawCircle(x, y,
                        15, dotPaint);
                canvas.drawCircle(x, y,
                        30, glowPaint);
            }
        }
    }

    /**
     * Returns null when sound effects are off, {start_ms, end_ms} when a HashOffset exists, and
     * {-1, 0} otherwise.
     */
    public long[] getHighPos() {
        long[] pos = null;
        if (PlaybackServiceUtil.isSoundEffectOn()) {
            HashOffset hashOffset = PlaybackServiceUtil.getHashOffset();
            if (hashOffset != null) {
                pos = new long[]{hashOffset.getStart_ms(), hashOffset.getEnd_ms()};
            } else {
                pos = new long[2];
                pos[0] = -1;
            }
        }
        return pos;
    }

    public float getPrgress() {
        return progress;
    }

    public SlideRange getRectangle() {
        SlideRange slideRange = new SlideRange();
        int padding = SystemUtils.dpToPxWithContext(this.getContext(), 15f);
        // radius / √2, the horizontal and vertical offset of the arc's two ends from the circle's
        // centre.
        double halfSideLength = Math.sqrt((Math.pow(radius, 2)) / 2);
        slideRange.id = getId();
        // Screen width 1080 and radius 400 give halfSideLength ≈ 282.8, so with 15dp padding the
        // box runs from about 257 - padding to 823 + padding; the int division in screenSize[0] /
        // 2 drops a half pixel on odd widths.
        slideRange.startX = (float) ((screenSize[0] / 2) - halfSideLength) - padding;
        slideRange.endX = (float) ((screenSize[0] / 2) + halfSideLength) + padding;
        // The box's top is the arc's peak and its bottom is the arc's ends, each widened by the
        // padding.
        slideRange.startY = centerY - radius - padding;
        slideRange.endY = (float) (centerY - halfSideLength) + padding;
        if (LogUtils.toastEnabled) {
            LogUtils.debug("menubg_tt", "startX： " + slideRange.startX + ",endX:" + slideRange.endX + ", startY:" + slideRange.startY + ", endY:" + slideRange.endY);
        }
        return slideRange;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        addOnLayoutChangeListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeOnLayoutChangeListener(this);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int newWidth = right - left;
        int oldWidth = oldRight - oldLeft;
        // Recomputes only for a positive width that differs from both the previous layout and the
        // stored width, so repeated layouts at one size do not redo the work.
        if (newWidth > 0 && newWidth != oldWidth && width != newWidth) {
            width = newWidth;
            updateLayout();
        }
    }

    public void setAudioClimax(AudioClimaxEvent audioClimax) {
        this.audioClimax = audioClimax;
    }

    public void setCanJumpAd(boolean canJumpAd) {
        this.canJumpAd = canJumpAd;
    }

    public void setCanSeek(boolean canSeek) {
        this.canSeek = canSeek;
    }

    public void setEnableCircle(boolean enableCircle) {
        this.enableCircle = enableCircle;
    }

    public void setEnableProgress(boolean enableProgress) {
        this.enableProgress = enableProgress;
    }

    public void setNavigationHeight(float navigationHeight) {
        // Overrides centerY directly; the next updateLayout replaces it with the display height
        // minus the bottom bar height.
        this.centerY = navigationHeight;
        invalidate();
    }

    public void setProgress(float progress) {
        // Callers pass per-mille, so 500 stores 0.5; unlike updateProgress, this does not
        // invalidate.
        this.progress = progress / 1000;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setProgressIfCanSeek(float progress) {
        // While seeking is disabled, external progress updates are ignored.
        if (!canSeek) return;
        this.progress = progress / 1000;
        invalidate();
    }

    public void seekToPercent(double percent, boolean canSeek) {
        this.canSeek = canSeek;
        // percent is compared with pixel x positions, so it is a horizontal coordinate; startX and
        // endX are the arc's end positions.
        double halfSideLength = Math.sqrt((Math.pow(radius, 2)) / 2);
        double startX = (screenSize[0] / 2) - halfSideLength;
        double endX = (screenSize[0] / 2) + halfSideLength;
        if (LogUtils.toastEnabled) {
            LogUtils.debug("menubg_seek", "can jump   setProgress : " + canJumpAd);
        }
        // Left of the arc, when jumps are allowed, progress snaps to 0 and 0 is passed to
        // canPlayIndex.
        if (percent - startX < 0 && canJumpAd) {
            progress = 0f;
            PlaybackServiceUtil.canPlayIndex(0);
            return;
        }
        // Right of the arc, the value of getDuration() is passed instead and progress snaps to 1.
        if (percent > endX && canJumpAd) {
            progress = 1f;
            PlaybackServiceUtil.canPlayIndex((int) PlaybackServiceUtil.getDuration());
            return;
        }
        if (canSeek) {
            eventSent = false;
        }
        // position along the arc's chord (sqrt(2) * radius wide), scaled to 0..1000
        double realLocation = ((percent - startX) / (Math.sqrt(2) * radius)) * 1000;
        // Screen 1080, radius 400 and x 540 give (540 - 257.2) / 565.7 * 1000 = 500, so
        // seekPercent is 0.5; the mapping is linear in x, not in angle.
        double seekPercent = realLocation / 1000f;
        if (LogUtils.toastEnabled) {
            LogUtils.debug("menubg_seek", "0seek " + listenStartPercent + ", end:" + listenEndPercent + ", percent:" + realLocation);
        }
        // At or before the window start, progress is clamped to it and no seek position is sent.
        if (seekPercent <= listenStartPercent) {
            if (LogUtils.toastEnabled) {
                LogUtils.debug("menubg_seek", "1seek " + (int) (PlaybackServiceUtil.getCurrentSong().getDuration()*realLocation/1000f) + ", duration:" + PlaybackServiceUtil.getCurrentSong().getDuration() + ", percent:" + realLocation);
            }
            updateProgress(listenStartPercent*1000);
            // Posts id 0 with the start fraction when seeking is on and eventSent is clear, then
            // sets eventSent.
            if (!eventSent && canSeek) {
                eventSent = true;
                EventBus.getDefault().post(new IdValuePair(0, listenStartPercent));
            }
            return;
        }
        // The end edge mirrors the start: progress clamps to listenEndPercent and id 1 is posted.
        if (seekPercent >= listenEndPercent) {
            if (LogUtils.toastEnabled) {
                LogUtils.debug("menubg_seek", "2seek " + (int) (PlaybackServiceUtil.getCurrentSong().getDuration()*realLocation/1000f) + ", duration:" + PlaybackServiceUtil.getCurrentSong().getDuration() + ", percent:" + realLocation);
            }
            updateProgress(listenEndPercent*1000);
            if (!eventSent && canSeek) {
                eventSent = true;
                EventBus.getDefault().post(new IdValuePair(1, listenEndPercent));
            }
            return;
        }
        if (LogUtils.toastEnabled) {
            LogUtils.debug("menubg_seek", "3seek " + (int) (PlaybackServiceUtil.getCurrentSong().getDuration()*realLocation/1000f) + ", duration:" + PlaybackServiceUtil.getCurrentSong().getDuration() + ", percent:" + realLocation);
        }

        // Inside the window eventSent is cleared, so the next edge contact can post again.
        eventSent = false;
        updateProgress((float) (realLocation));
        if (canSeek) {
            if (LogUtils.toastEnabled) {
                LogUtils.debug("menubg_seek", "4seek " + (int) (PlaybackServiceUtil.getCurrentSong().getDuration()*realLocation/1000f) + ", duration:" + PlaybackServiceUtil.getCurrentSong().getDuration() + ", percent:" + realLocation);
            }
            // The seek target is getDuration() scaled by the per-mille location; at 500 it is half
            // of getDuration().
            PlaybackServiceUtil.canPlayIndex((int) (PlaybackServiceUtil.getDuration() * realLocation / 1000f));
        }
    }

    public void updateProgress(float progress) {
        // Stores per-mille as a fraction and redraws; seekToPercent passes its clamped and raw
        // locations here.
        this.progress = progress / 1000;
        invalidate();
    }
}
