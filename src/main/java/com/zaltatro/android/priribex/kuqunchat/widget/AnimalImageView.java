/*
 * Shows drawable resources as frames in an ImageView. updateBitmap decodes a resource through
 * decodeFrame, which asks BitmapFactory to write into the previously decoded bitmap (the bitmap
 * field) instead of allocating a new one. If the decode yields nothing usable, it falls back to
 * setImageResource. getNext picks the resource at frameIndex modulo frameCount.
 * setSingleResourceAndClearAnimal drops the frame data and the cached bitmap, empties the
 * main-thread handler queue and shows a single resource.
 */
package com.zaltatro.android.priribex.kuqunchat.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.util.LogUtils;

public class AnimalImageView extends ImageView {

    public boolean loop = true;
    public boolean running;
    /**
     * Resource ids read by getNext at frameIndex % frameCount, so frameCount must be non-zero and
     * no larger than frames.length.
     */
    public int[] frames;
    public int[] delays;
    /**
     * Last decoded frame, handed to the next decode as its reuse target; null means the next
     * decode allocates a fresh bitmap.
     */
    public Bitmap bitmap;
    public Handler handler;
    public int frameIndex;
    public int frameCount;

    // 逐帧播放任务：每个构造方法都会创建，但本类不会启动它
    {
        new Runnable() {
            @Override
            public void run() {
                if (running) {
                    if (frameIndex >= frameCount - 1 && !loop) {
                        running = false;
                    } else {
                        final int pos = frameIndex % frameCount;
                        handler.postDelayed(this, delays[pos]);
                    }
                } else {
                    return;
                }
                if (isShown()) {
                    int nextFrame = getNext();
                    updateBitmap(nextFrame);
                    frameIndex++;
                }
            }
        };
    }

    public AnimalImageView(Context context) {
        super(context);
        initHandler();
    }

    public AnimalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHandler();
    }

    public AnimalImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHandler();
    }

    public final void initHandler() {
        // Bound to the main looper, so anything posted here runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());
    }

    private int getNext() {
        // Throws ArithmeticException while frameCount is 0. For example, frameIndex 7 with
        // frameCount 3 gives slot 1.
        final int pos = frameIndex % frameCount;
        return frames[pos];
    }

    public final Bitmap decodeFrame(int resourceId) {
        Bitmap ret = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bitmap reuse only works on a mutable target, hence inMutable, and inSampleSize 1
            // keeps the frame at full size.
            options.inBitmap = bitmap;
            options.inMutable = true;
            options.inSampleSize = 1;
            Resources resources = getResources();
            ret = BitmapFactory.decodeResource(resources, resourceId, options);
        } catch (Exception e) {
            // Any decode exception, such as a reuse target that does not fit the new frame, is
            // printed and null is returned.
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 设置原始资源并清理动画
     *
     * @param resId
     */
    public void setSingleResourceAndClearAnimal(int resId) {
        delays = null;
        frames = null;
        // Clearing the cached bitmap stops a later decode from writing into a frame of the old
        // animation.
        bitmap = null;
        running = false;
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
        setImageResource(resId);
    }

    public final void updateBitmap(int resId) {
        Bitmap bitmap = decodeFrame(resId);
        // The field is overwritten even with null, so a failed decode also ends reuse for the next
        // call.
        this.bitmap = bitmap;
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            if (LogUtils.isReportEnabled()) {
                LogUtils.debug("torahlog", "updateBitmapResourse --- :" + this.bitmap);
            }
            setImageBitmap(this.bitmap);
            return;
        }
        if (LogUtils.isReportEnabled()) {
            LogUtils.warn("torahlog", "updateBitmapResourse --- 优化无效");
        }
        setImageResource(resId);
    }

}
