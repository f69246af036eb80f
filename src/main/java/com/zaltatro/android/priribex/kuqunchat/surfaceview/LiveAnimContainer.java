/*
 * A FrameLayout that hosts one wave animation child and serves as a draw target for
 * SurfaceViewThreadController. On its first onDrawBegin it lazily creates a TextureView child on
 * API 21 and later, or a SurfaceView child otherwise. Each frame, getDrawDuration asks the child
 * to draw. The child then calls back into frameCallback, which paints the WaveWrapper registered
 * under animSize, scaled by scaleMatrix, and advances frameIndex. The flags needsRedraw, drawing,
 * drawable, forceStop and extend are shared between the callback and the controller hooks. They
 * decide whether a frame is drawn, cleared or skipped. startAnimationDelayed binds the view to the
 * controller, and stopAnimation forces the clearing path and unbinds drawing.
 */
package com.zaltatro.android.priribex.kuqunchat.surfaceview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;

import com.zaltatro.android.priribex.R;

import app.util.LogUtils;
import app.util.SystemUtils;
import app.telnonix.WaveAnimManager;
import app.telnonix.SurfaceViewThreadController;

public class LiveAnimContainer extends FrameLayout implements SurfaceViewThreadController.DrawTarget {

    /**
     * Set by requestRedraw, clearAnimation and frameCallback.requestRedraw, and cleared in
     * onDrawBegin; while it is true both child views return 1 without drawing.
     */
    public boolean needsRedraw = false;

    //是否正在绘制中
    public boolean drawing = false;

    /**
     * Set by onDrawFrame and consumed at the end of each drawFrame; in the clearing branch, when
     * neither this nor drawing is true, the surface is left untouched and 0 is returned.
     */
    public boolean drawable = true;

    /**
     * While true, frames never take the clearing path, and the end of a wave returns the remaining
     * radius steps instead of 0.
     */
    public boolean extend = false;

    public boolean forceStop = false;

    /**
     * Always reduced modulo the companion's getMaxRadius before use, so only its remainder selects
     * the wave frame.
     */
    public int frameIndex = 0;

    /**
     * Scales frames built for a 100dp box to the configured outer size; see setAnimSize.
     */
    public Matrix scaleMatrix = new Matrix();

    public int animSize;

    /**
     * Starts at -1 so the first applyColor from the attributes is recorded unless it happens to
     * equal -1.
     */
    public int color = -1;

    /**
     * Fixed once in the constructor and read only by ensureAnimView, which creates exactly one
     * kind of child.
     */
    public boolean useTexture;

    public LiveAnimSurfaceView surfaceView;

    public LiveAnimTextureView textureView;

    public LiveAnimContainer(Context context) {
        this(context, null);
    }

    public LiveAnimContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveAnimContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        useTexture = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public final void initAttrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = getResources().obtainAttributes(attrs, R.styleable.PriribexWaveAnimationView);
            if (ta == null) {
                return;
            }

            // The integer literal is the fallback when the layout gives no viewColor.
            color = ta.getColor(R.styleable.PriribexWaveAnimationView_viewColor, 16759607);
            // The inner size keeps fractional pixels, while the outer size is rounded to whole
            // pixels; both are 0 when absent.
            float animInnerSize = ta.getDimension(R.styleable.PriribexWaveAnimationView_animInnerSize, 0);
            float animOuterSize = ta.getDimensionPixelSize(R.styleable.PriribexWaveAnimationView_animOuterSize, 0);
            ta.recycle();
            // isInit true only records the color; setAnimSize then registers the wrapper with it,
            // so no separate update is needed.
            applyColor(color, true);
            setAnimSize(animInnerSize, animOuterSize);
        }
    }

    public void setAnimSize(float innerSize, float outerSize) {
        animSize = (int) outerSize;
        // For example, if 100dp is 200px on the device and outerSize is 100px, the scale is 0.5,
        // so every wave frame is drawn at half size.
        float scale = outerSize / SystemUtils.dpToPx(100);
        scaleMatrix.setScale(scale, scale);
        // drawFrame looks the wrapper up by animSize alone, so the size is the key that ties this
        // container to its bitmaps.
        WaveAnimManager.getInstance().putWrapper(animSize, color, innerSize);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setExtend(boolean extend) {
        // Turning extend off while the view is GONE is ignored; turning it on is always stored and
        // pushed to the controller, while turning it off is only stored.
        if (!extend && getVisibility() == View.GONE) {
            return;
        }

        this.extend = extend;

        if (extend) {
            SurfaceViewThreadController.getInstance().setViewExtend(this, true);
        }
    }

    public void setForceStop(boolean forceStop) {
        this.forceStop = forceStop;
    }

    public void setColor(int color) {
        applyColor(color, false);
    }

    //重新加载颜色
    public void applyColor(int color, boolean isInit) {
        // An unchanged color is a no-op, so the shared wrapper is not rebuilt.
        if (color == this.color) {
            return;
        }
        this.color = color;

        // After initialisation, color changes are pushed to the wrapper registered under the
        // current animSize.
        if (!isInit) {
            WaveAnimManager.getInstance().updateWrapperColor(animSize, color);
        }
    }

    public void startAnimation(String name) {
        // Uses the companion's frame duration as the delay between frames.
        startAnimationDelayed(name, getLiveCompanion().getFrameDuration());
    }

    public void startAnimationDelayed(String name, long second) {
        // forceStop is cleared first so the first frame after a restart is drawn rather than
        // cleared.
        setForceStop(false);
        // The view is bound with the current extend value, so setExtend should be called before
        // starting if looping is wanted.
        SurfaceViewThreadController.getInstance().bindView(this, name, true, extend);
        SurfaceViewThreadController.getInstance().setDrawDelay(this, second);
    }

    public FrameCallback frameCallback = new FrameCallback() {
        @Override
        public void requestRedraw() {
            needsRedraw = true;
        }

        @Override
        public boolean needsRedraw() {
            return needsRedraw;
        }

        @Override
        public int drawFrame(SurfaceHolder holder) {
            // result defaults to 1; when not extended, a frame index of 0 or a forced stop selects
            // the clearing branch, while extend mode always draws.
            int index = frameIndex % getLiveCompanion().getMaxRadius();
            int result = 1;
            boolean needClear = !extend
                    && (index <= 0 || index > getLiveCompanion().getMaxRadius() || forceStop);
            if (!needClear) {
                Canvas canvas = getCanvas(holder);
                if (canvas != null) {
                    // The previous frame is erased first because the wrapper frame is drawn over a
                    // transparent surface.
                    canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    drawing = true;
                    WaveWrapper wrapper = WaveAnimManager.getInstance().getWrapper(animSize);
                    if (wrapper != null) {
                        wrapper.drawBitmap(canvas, index, scaleMatrix);
                    }
                    unlockCanvas(holder, canvas);
                }

                // For example, with getWaveEnd 30 and getMaxRadius 40, index 29 advances to 30; at
                // 30 frameIndex resets and the call returns 10 in extend mode or 0 otherwise.
                if (index < getLiveCompanion().getWaveEnd()) {
                    frameIndex++;
                } else {
                    frameIndex = 0;
                    if (extend) {
                        result = getLiveCompanion().getMaxRadius() - index;
                    } else {
                        drawing = false;
                        result = 0;
                    }
                }
            } else {
                // Clearing branch: the index restarts; if nothing is on screen and no clear was
                // requested, it returns at once without locking a canvas.
                frameIndex = 0;
                if (!drawing && !drawable) {
                    return 0;
                }
                Canvas canvas = getCanvas(holder);
                if (canvas != null) {
                    canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    unlockCanvas(holder, canvas);
                    // drawing is cleared only when a canvas was actually obtained and wiped.
                    drawing = false;
                }
                result = 0;
            }
            // drawable is consumed by every drawn or cleared frame, so a later clear with nothing
            // on screen is skipped until onDrawFrame sets it again.
            drawable = false;
            return result;
        }
    };


    @Override
    public void onDrawBegin() {
        // The child view is created on the first draw rather than at construction, and the
        // container is made visible before drawing starts.
        ensureAnimView();
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }

        needsRedraw = false;
        int index = frameIndex % getLiveCompanion().getMaxRadius();
        // A wave interrupted mid-way resumes from its index; one that is at 0 or already past
        // getWaveEnd restarts from 0.
        if (index == 0 || index >= getLiveCompanion().getWaveEnd()) {
            frameIndex = 0;
        }
    }

    @Override
    public int getDrawDuration() {
        // The timer is read only when reporting is on, so the timing adds no cost otherwise.
        long timerStart = LogUtils.isReportEnabled() ? SystemUtils.getServerTimeMillis() : 0;
        int index = frameIndex % getLiveCompanion().getMaxRadius();
        // free is whatever the child's drawFrame returns: the frame callback's result, or the 0 or
        // 1 from its own guards.
        int free = getFreeSlots();
        if (LogUtils.isReportEnabled()) {
            LogUtils.debug("LiveAnimContainer", "doDrawInThread index = " + index
                    + ", isExtend = " + extend + ", free = " + free + ", 耗时 = " + (SystemUtils.getServerTimeMillis() - timerStart));
        }
        return free;
    }

    @Override
    public void onDrawFrame() {
        // Wipes the child surface and sets needsRedraw, then re-arms drawable so the next clearing
        // frame is allowed to touch the canvas.
        clearAnimation();
        drawable = true;
    }

    //清空动画
    public final void clearAnimation() {
        // At most one child exists because useTexture never changes, so the texture branch is
        // taken whenever it was chosen.
        if (textureView != null) {
            textureView.redrawIfReady();
        } else if (surfaceView != null) {
            surfaceView.clearSurface();
        }
        // Children return 1 without drawing until onDrawBegin clears this flag.
        needsRedraw = true;
    }

    public final int getFreeSlots() {
        if (textureView != null) {
            return textureView.drawFrame();
        } else if (surfaceView != null) {
            return surfaceView.drawFrame();
        }
        return 0;
    }

    /**
     * The texture path ignores holder, which LiveAnimTextureView passes as null.
     */
    public final Canvas getCanvas(SurfaceHolder holder) {
        if (textureView != null) {
            return textureView.getAnimCanvas();
        } else if (surfaceView != null) {
            return surfaceView.lockCanvas(holder);
        }
        return null;
    }

    public final void unlockCanvas(SurfaceHolder holder, Canvas canvas) {
        if (textureView != null) {
            textureView.unlockCanvas(canvas);
        } else if (surfaceView != null) {
            surfaceView.unlockCanvas(holder, canvas);
        }
    }

    public void requestRedraw() {
        needsRedraw = true;
    }

    /**
     * The child fills the container and receives frameCallback right after creation, so it never
     * draws without a callback.
     */
    public final void ensureAnimView() {
        if (useTexture) {
            if (textureView == null) {
                textureView = new LiveAnimTextureView(getContext());
                addView(textureView);
                textureView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                textureView.setCallback(frameCallback);
            }
        } else {
            if (surfaceView == null) {
                surfaceView = new LiveAnimSurfaceView(getContext());
                addView(surfaceView);
                surfaceView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                surfaceView.setCallback(frameCallback);
            }
        }
    }


    /**
     * The companion supplies getMaxRadius, getWaveEnd and getFrameDuration for all index and delay
     * arithmetic here.
     */
    private WaveWrapper.Companion getLiveCompanion() {
        return WaveWrapper.Companion;
    }

    public void startDrawThread() {
        startAnimation("thread_for_draw_two_speaker_animation");
    }

    public void stopAnimation() {
        // forceStop is set before unbinding so any frame still delivered takes the clearing
        // branch.
        setForceStop(true);
        SurfaceViewThreadController.getInstance().stopDrawing(this);
    }

    /**
     * Implemented by frameCallback and driven by both child views; drawFrame returns the
     * controller's next draw value, and a 0 marks the end of a non-extended wave or a cleared
     * surface.
     */
    public interface FrameCallback {
        int drawFrame(SurfaceHolder holder);

        void requestRedraw();

        boolean needsRedraw();
    }

}
