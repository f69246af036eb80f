/*
 * Draws a soft shadow for a host view: a blurred snapshot of the view, passed through the paint's
 * color filter and painted behind the view at low alpha. The host supplies drawing, size, redraw
 * and context through ViewShadowDelegateCall. It calls invalidate when its content changes and
 * drawShadow at the start of its draw. drawShadow starts buildBlur when a refresh is pending.
 * buildBlur renders the view into a small padded bitmap on the main thread, blurs it on a
 * computation thread and hands it back on the main thread, which stores blurBitmap and redraws. A
 * failure records lastFailTime, which holds off rebuilding for five minutes.
 */
package com.zaltatro.common.widget;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.functions.Action1;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import app.util.LogUtils;
import app.base.common.util.BlurUtils;
import app.core.common.skin.manager.SkinManager;


import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用于View 统一阴影处理;
 * View复写draw方法中增加委托处理代码.
 * UI请求刷新时，View调用 delegate.invalidate(); 用于更新数据.
 * View设置setEnabled 生效;
 */
public class ViewShadowDelegate {
    public interface ViewShadowDelegateCall {


        void draw(Canvas canvas);

        int getWidth();

        int getHeight();

        void invalidateView();

        void init();

        Context getContext();
    }

    public ViewShadowDelegateCall mCall;
    public Paint paint;
    public RectF bounds;
    public Subscription subscription;
    /**
     * Set by invalidate and setEnabled, and cleared when drawShadow starts a build. While a recent
     * failure blocks rebuilding it stays set, so the build runs on the first draw after the
     * cooldown.
     */
    public boolean needsRefresh = true;
    /**
     * 0 until a build step fails.
     */
    public long lastFailTime;
    public Bitmap blurBitmap;
    public boolean enabled = false;
    /**
     * When true, drawShadow does nothing below API 20.
     */
    public boolean bypassOnOldSdk = true;
    /**
     * Maps the padded 130x130 blur bitmap back onto the view's size; set in buildBlur.
     */
    public Matrix matrix;

    public ViewShadowDelegate(ViewShadowDelegateCall call) {
        mCall = call;
        matrix = new Matrix();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        // A color filter built by SkinManager from opaque black is applied to the blurred bitmap
        // when it is drawn.
        paint.setColorFilter(SkinManager.createColorFilter(0xFF000000));
        bounds = new RectF();
        // Called last, so the host prepares for drawing only once the delegate is fully set up.
        call.init();
    }

    public void invalidate() {
        needsRefresh = true;
        mCall.invalidateView();
    }


    public final boolean isBlurFresh() {
        // True within 300000 ms (five minutes) of the last failure, and abs also covers a wall
        // clock moved backwards. With lastFailTime 0 it is false, so the first build is not held
        // back.
        return Math.abs(System.currentTimeMillis() - lastFailTime) < 300000;
    }

    public final void releaseBlur() {
        // Unsubscribing first stops an in-flight build from storing its bitmap after the old one
        // is recycled.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (blurBitmap != null && !blurBitmap.isRecycled()) {
            blurBitmap.recycle();
            blurBitmap = null;
        }
    }

    public void setEnabled(boolean enabled) {
        // Repeated calls with the same value do nothing.
        if (enabled != this.enabled) {
            if (!enabled) {
                releaseBlur();
            }
            this.enabled = enabled;
            needsRefresh = true;
            mCall.invalidateView();
        }
    }

    public final void buildBlur() {
        // The old bitmap is dropped up front, so no shadow is drawn until the new one arrives.
        releaseBlur();
        subscription = Observable.just("").observeOn(AndroidSchedulers.mainThread()).map(new Func1<Object, Bitmap>() {
            @Override
            public Bitmap call(Object o) {

                Bitmap blurBitmap = null;
                try {

                    final float scale = 100.0f;
                    final float padding = 15.0f;
                    final float offsetY = 3.0f;
                    // The snapshot fits the view into 100x100 inside 15 px of padding on a 130x130
                    // bitmap. For a 200x100 view, scaleX is 0.5 and scaleY is 1. The canvas
                    // translate of (-17.5, 15), plus the scale about the center (65, 65), maps
                    // view x 0..200 to 15..115 and y 0..100 to 15..115.
                    final float scaleX = scale / mCall.getWidth();
                    final float scaleY = scale / mCall.getHeight();
                    bounds.set(0, 0, mCall.getWidth(), mCall.getHeight());
                    matrix.reset();
                    // Inverse mapping for drawing: scale (2, 1), then translate (-30, -12), so
                    // bitmap pixel 15 lands on view edge 0 and the shadow sits 3 px lower than the
                    // view.
                    matrix.postScale(1f / scaleX, 1f / scaleY);
                    matrix.postTranslate(-padding / scaleX, -padding / scaleY + offsetY);
                    blurBitmap = Bitmap.createBitmap((int) (scale + padding * 2), (int) (scale + padding * 2), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(blurBitmap);
                    canvas.translate(padding - (scale + padding * 2) * (1 - scaleX) / 2,
                            padding - (scale + padding * 2) * (1 - scaleY) / 2);
                    canvas.scale(scaleX, scaleY, (scale + padding * 2) / 2, (scale + padding * 2) / 2);
                    mCall.draw(canvas);
                    canvas.save();

                } catch (Throwable throwable) {
                    // A failure in any stage records the time and yields null, so the subscriber
                    // stores null and nothing is drawn.
                    ViewShadowDelegate.this.lastFailTime = System.currentTimeMillis();
                    LogUtils.handleException(throwable);
                }
                return blurBitmap;
            }
        }).observeOn(Schedulers.computation()).map(new Func1<Bitmap, Bitmap>() {
            @Override
            public Bitmap call(Bitmap bitmap) {
                if (bitmap == null) {
                    return null;
                }
                // Below API 23 the blur is done by BlurUtils.blur with 9; from 23 on it is done by
                // RenderScript's intrinsic blur with radius 9 into a copy of the snapshot.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    return BlurUtils.blur(bitmap, 9);
                }
                Bitmap map = null;
                RenderScript rs = null;
                try {
                    map = Bitmap.createBitmap(bitmap);
                    rs = RenderScript.create(mCall.getContext());
                    ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                    Allocation input = Allocation.createFromBitmap(rs, bitmap);
                    Allocation output = Allocation.createFromBitmap(rs, map);
                    blur.setRadius(9f);
                    blur.setInput(input);
                    blur.forEach(output);
                    output.copyTo(map);
                    input.destroy();
                    output.destroy();
                    blur.destroy();
                } catch (Throwable throwable) {
                    ViewShadowDelegate.this.lastFailTime = System.currentTimeMillis();
                    LogUtils.handleException(throwable);
                    map = null;
                } finally {
                    // The RenderScript context is destroyed on both success and failure.
                    if (rs != null) {
                        rs.destroy();
                    }
                }

                return map;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Bitmap>() {
            @Override
            public void call(Bitmap bitmap) {
                // Runs on the main thread, the same thread that reads blurBitmap in drawShadow.
                ViewShadowDelegate.this.blurBitmap = bitmap;
                mCall.invalidateView();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ViewShadowDelegate.this.lastFailTime = System.currentTimeMillis();
                LogUtils.handleException(throwable);
            }
        });

    }

    public void drawShadow(Canvas canvas) {

        if (bypassOnOldSdk && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
            return;
        }
        if (enabled) {
            // A build starts at most once per pending refresh, and not within five minutes of a
            // failure.
            if (needsRefresh && !isBlurFresh()) {
                buildBlur();
                needsRefresh = false;
            }


            if (blurBitmap != null && !blurBitmap.isRecycled()) {
                // Composited at alpha 40 of 255, about 16%, into a layer covering bounds.
                canvas.saveLayerAlpha(bounds, 40, Canvas.ALL_SAVE_FLAG);
                canvas.drawBitmap(blurBitmap, matrix, paint);
                canvas.restore();

            }
        }
    }

}
