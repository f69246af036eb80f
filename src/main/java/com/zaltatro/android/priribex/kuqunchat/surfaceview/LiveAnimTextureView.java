/*
 * A non-opaque TextureView that tracks whether its SurfaceTexture is usable and forwards each
 * frame to the FrameCallback set by LiveAnimContainer. surfaceReady and surfaceDestroyed gate
 * drawFrame and redrawIfReady. Drawing goes through TextureView's own lockCanvas, so the callback
 * receives a null holder.
 */
package com.zaltatro.android.priribex.kuqunchat.surfaceview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

import app.util.LogUtils;

public class LiveAnimTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    public LiveAnimContainer.FrameCallback callback;

    public boolean surfaceReady;
    public boolean surfaceDestroyed;

    public LiveAnimTextureView(Context context) {
        this(context, null);
    }

    public LiveAnimTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveAnimTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Non-opaque so the transparent areas left by clearing show what lies behind the view.
        setOpaque(false);
        setSurfaceTextureListener(this);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (LogUtils.toastEnabled) {
            LogUtils.debug("LiveAnimTextureView", "onSurfaceTextureAvailable");
        }
        // Both flags are reset here; destruction sets only surfaceDestroyed, so surfaceReady stays
        // true and the destroyed check must come first.
        surfaceReady = true;
        surfaceDestroyed = false;
        // A newly available texture is wiped immediately so no stale pixels show.
        redrawIfReady();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        surfaceDestroyed = true;
        if (LogUtils.toastEnabled) {
            LogUtils.debug("LiveAnimTextureView", "onSurfaceTextureDestroyed");
        }
        // Returning true lets TextureView release the SurfaceTexture.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    public void redrawIfReady() {
        // Skipped before the texture is first available and after it is destroyed.
        if (surfaceDestroyed || !surfaceReady) {
            return;
        }

        try {
            Canvas canvas = lockCanvas();
            if (canvas != null) {
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                unlockCanvasAndPost(canvas);
            }
        } catch (Exception e) {
            // Lock and post failures are logged instead of propagating to the caller.
            LogUtils.handleException(e);
        }
    }

    public Canvas getAnimCanvas() {
        return lockCanvas();
    }

    public void unlockCanvas(Canvas canvas) {
        unlockCanvasAndPost(canvas);
    }

    /**
     * Returns 0 once destroyed; returns 1 before the texture is ready, while a redraw is pending,
     * or when the callback throws; otherwise it returns the callback's result.
     */
    public int drawFrame() {
        if (surfaceDestroyed) {
            return 0;
        }

        if (!surfaceReady) {
            return 1;
        }

        if (callback.needsRedraw()) {
            return 1;
        }

        try {
            // The holder is null because LiveAnimContainer's canvas helpers take the texture path
            // and ignore it.
            return callback.drawFrame(null);
        } catch (Exception e) {
            LogUtils.handleException(e);
            return 1;
        }
    }

    public void setCallback(LiveAnimContainer.FrameCallback callback) {
        this.callback = callback;
    }
}
