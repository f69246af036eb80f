/*
 * Draws a small animated equaliser of five rounded columns whose heights cycle through four phases
 * on a transparent, top-layered surface. The constructor converts the dp height table to pixels
 * and precomputes each column's top and bottom for every phase, plus the shared x positions, so
 * drawFrame only reads the tables for the current phase. Once tick runs, it draws, advances the
 * phase and schedules message 1 again after 250 ms on a private HandlerThread. handleMessage
 * routes that message back to tick until paused is set. The thread is created lazily by
 * getWorkHandler and quit when the view is detached.
 */
package com.zaltatro.android.priribex.kuqunchat.surfaceview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zaltatro.android.priribex.R;

import app.util.LogUtils;
import app.util.SystemUtils;

/**
 * 波浪动画视图
 */
public class WaveSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Handler.Callback {
    /**
     * closed
     */
    public boolean paused = false;
    /**
     * SurfaceHolder
     */
    public SurfaceHolder holder;
    /**
     * Paint
     */
    public Paint paint;
    /**
     * 正方形大小
     */
    public int dotSize;
    /**
     * 动画帧序列序号
     */
    public int phase;
    /**
     * 各个阶段各列正方形的高度
     */
    public float[][] baseHeights = {
            {14, 3, 8, 3, 14},
            {8, 8, 14, 8, 8},
            {3, 14, 8, 14, 3},
            {8, 8, 3, 8, 8}
    };
    /**
     * 圆角
     */
    public int cornerRadius;
    /**
     * 矩形区域
     */
    public RectF rect;
    /**
     * 各个阶段各列正方形顶部y坐标
     */
    public float[][] topY = new float[4][5];
    /**
     * 各个阶段各列正方形底部y坐标
     */
    public float[][] bottomY = new float[4][5];
    /**
     * 每列矩形左侧X
     */
    public float[] columnX = new float[5];
    /**
     * 每列矩形右侧X
     */
    public float[] columnRight = new float[5];

    /**
     * Read from attributes with a 55dp default.
     */
    public int columnWidth;
    /**
     * Gap added between consecutive columns when computing columnX.
     */
    public int columnMargin;
    /**
     * Number of columns drawn; drawFrame indexes five-entry tables, so it must stay between 0 and
     * 5.
     */
    public int columnCount;
    /**
     * Equals the length of a baseHeights row, which is 5.
     */
    public final int totalColumns;

    /**
     * Per-column paint alpha on a 0–255 scale, highest in the middle and symmetric towards the
     * edges.
     */
    public static final int[] ALPHAS = new int[]{25, 51, 74, 51, 25};

    public HandlerThread workThread;
    public Handler workHandler;

    /**
     * Creates the thread and handler on first use with this view as the callback, so tick runs on
     * that thread; it is created again after onDetachedFromWindow clears both.
     */
    private Handler getWorkHandler() {
        if (workHandler == null) {
            workThread = new HandlerThread("TelnoNixSurfaceView");
            workThread.start();
            workHandler = new Handler(workThread.getLooper(), this);
        }
        return workHandler;
    }

    public WaveSurfaceView(Context context) {
        this(context, null);
    }

    public WaveSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must be set before initAttrs, which uses it as the default columnCount.
        totalColumns = baseHeights[0].length;
        // Runs before the table loop because columnX depends on columnMargin.
        initAttrs(context, attrs);

        //得到容器
        holder = getHolder();
        //声明回调
        holder.addCallback(this);
        setZOrderOnTop(true);
        holder.setFormat(PixelFormat.TRANSPARENT);

        //设置画笔颜色、画笔样式，在画布上绘制时的抗锯齿效果
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        //得到正方形大小
        dotSize = context.getResources().getDimensionPixelSize(R.dimen.priribex_dimen_size_14);
        //设置圆角
        cornerRadius = SystemUtils.dpToPxWithContext(context, 3);

        rect = new RectF();

        for (int i = 0; i < baseHeights.length; i++) {
            for (int j = 0; j < baseHeights[i].length; j++) {
                //得到正方形的实际高度
                baseHeights[i][j] = SystemUtils.dpToPxWithContext(context, baseHeights[i][j]);
                // Centres each column vertically in a dotSize box; for example, with dotSize 42px
                // and a height of 9px, top is 16.5 and bottom 25.5.
                topY[i][j] = (dotSize - baseHeights[i][j]) / 2;
                bottomY[i][j] = (dotSize + baseHeights[i][j]) / 2;

                // x positions are the same in every phase, so they are computed from the first row
                // only; each column is cornerRadius wide, for example 0–9, 39–48 and so on with a
                // 9px radius and a 30px margin.
                if (i == 0) {
                    if (j == 0) {
                        columnX[j] = 0;
                    } else {
                        columnX[j] = columnX[j - 1] + cornerRadius + columnMargin;
                    }
                    columnRight[j] = columnX[j] + cornerRadius;
                }
            }
        }
    }

    public final void initAttrs(Context context, AttributeSet attrs) {
        // Defaults are set before the attribute check so a view created without attributes still
        // has them.
        columnCount = totalColumns;
        columnWidth = SystemUtils.dpToPxWithContext(context, 55);
        columnMargin = SystemUtils.dpToPxWithContext(context, 10);
        if (attrs == null) {
            return;
        }
        TypedArray ta = getResources().obtainAttributes(attrs, R.styleable.TelnoNixSurfaceView);
        if (ta == null) {
            return;
        }
        // Each attribute falls back to the default assigned above when absent.
        columnCount = ta.getInteger(R.styleable.TelnoNixSurfaceView_animColumnCount, columnCount);
        columnWidth = ta.getDimensionPixelSize(R.styleable.TelnoNixSurfaceView_animViewWidth, columnWidth);
        columnMargin = ta.getDimensionPixelSize(R.styleable.TelnoNixSurfaceView_animColumnMargin, columnMargin);
        ta.recycle();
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

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Quitting the looper drops any pending tick; nulling both fields lets getWorkHandler
        // start a fresh thread if ticking resumes.
        if (workThread != null) {
            workThread.quit();
            workThread = null;
            workHandler = null;
        }
    }

    public final void drawFrame() {
        SurfaceHolder surfaceHolder = holder;
        if (surfaceHolder == null) {
            return;
        }
        // A null canvas means no surface is available; the frame is skipped, but tick still
        // schedules the next one.
        Canvas canvas = surfaceHolder.lockCanvas();
        if (canvas == null) {
            return;
        }

        canvas.drawColor(0, PorterDuff.Mode.CLEAR);

        for (int j = 0; j < columnCount; j++) {
            // phase is always 0 to 3 because tick wraps it modulo 4, matching the four table rows.
            float top = topY[phase][j];
            float left = columnX[j];
            float right = columnRight[j];
            float bottom = bottomY[phase][j];
            // The paint is white, so only alpha varies per column.
            paint.setAlpha(ALPHAS[j]);
            rect.set(left, top, right, bottom);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        }

        surfaceHolder.unlockCanvasAndPost(canvas);
    }

    public final void tick() {
        try {
            drawFrame();
        } catch (Throwable e) {
            if (LogUtils.toastEnabled) {
                LogUtils.handleException(e);
            }
        }
        // When paused, the phase resets to 0 and no new message is sent, which ends the loop.
        if (!paused) {
            phase = (phase + 1) % 4;
            // Removing pending messages first keeps at most one scheduled tick even if tick is
            // called directly.
            getWorkHandler().removeMessages(1);
            getWorkHandler().sendEmptyMessageDelayed(1, 250);
        } else {
            phase = 0;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Only message 1 is handled; any other message returns false to the Handler.
            case 1:
                tick();
                return true;
        }
        return false;
    }

}
