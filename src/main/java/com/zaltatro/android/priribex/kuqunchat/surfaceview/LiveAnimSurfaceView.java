/*
 * A transparent SurfaceView drawn above its window that hands each frame to the FrameCallback
 * supplied by LiveAnimContainer. The holder is captured once in the constructor. The surface
 * lifecycle callbacks are empty, so drawFrame gates drawing only on the holder field and the
 * callback's needsRedraw. lockCanvas and unlockCanvas wrap the holder so the container's callback
 * can draw and post a frame.
 */
package com.zaltatro.android.priribex.kuqunchat.surfaceview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.util.LogUtils;

public class LiveAnimSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    public SurfaceHolder holder;

    public LiveAnimContainer.FrameCallback callback;

    public LiveAnimSurfaceView(Context context) {
        this(context, null);
    }

    public LiveAnimSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveAnimSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        holder = getHolder();
        holder.addCallback(this);
        // Putting the surface on top with a transparent format lets cleared areas show the views
        // beneath the animation.
        setZOrderOnTop(true);
        holder.setFormat(PixelFormat.TRANSPARENT);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    public Canvas lockCanvas(SurfaceHolder holder) {
        return holder.lockCanvas();
    }

    public void unlockCanvas(SurfaceHolder holder, Canvas canvas) {
        holder.unlockCanvasAndPost(canvas);
    }

    public void clearSurface() {
        // lockCanvas can yield null when no surface is available; in that case nothing is cleared
        // or posted.
        if (holder == null) {
            return;
        }

        SurfaceHolder surfaceHolder = holder;
        if (surfaceHolder != null) {
            Canvas canvas = surfaceHolder.lockCanvas();
            if (canvas != null) {
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }
    }

    /**
     * Returns 0 without a holder, after requesting a redraw; returns 1 while a redraw is pending
     * or when the callback throws; otherwise it returns the callback's value.
     */
    public int drawFrame() {
        SurfaceHolder surfaceHolder = holder;
        if (surfaceHolder == null) {
            // The callback must already be set; LiveAnimContainer.ensureAnimView sets it right
            // after creating this view.
            callback.requestRedraw();
            return 0;
        }

        if (surfaceHolder != null) {
            boolean needsRedraw = callback.needsRedraw();
            if (needsRedraw) {
                return 1;
            }

            try {
                return callback.drawFrame(surfaceHolder);
            } catch (Exception e) {
                // Exceptions are logged and turned into 1, so a failing frame does not end the
                // animation.
                LogUtils.handleException(e);
                return 1;
            }
        }

        return 1;
    }

    public void setCallback(LiveAnimContainer.FrameCallback callback) {
        this.callback = callback;
    }

}
