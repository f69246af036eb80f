/*
 * Draws an animated equaliser of three rounded bars on a transparent SurfaceView, on its own
 * worker thread. Surface callbacks bind the holder and post message 0. The worker's handleMessage
 * calls tick, which draws a frame and, while animating is true, reposts message 0 every 120 ms.
 * Each frame picks a row of BAR_SCALES from the time elapsed since binding. Drawing and surface
 * changes synchronize on the view, and the worker thread stops when the view leaves the window.
 */
package com.zaltatro.android.priribex.kuqunchat.widget;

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
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zaltatro.android.priribex.R;

import app.priribex.common.PririBexUtils;
import app.util.LogUtils;

/**
 * 群聊的音频动画
 * Description: 添加动画
 */
public final class PriribexWaveAnimationView extends SurfaceView implements SurfaceHolder.Callback, Handler.Callback {

	/**
	 * Bar heights in dp before scaling: each row is one animation frame (14 frames) and each
	 * column is one of the three bars.
	 */
	public static final float[][] BAR_SCALES = new float[][] {
			{6, 8, 4},
			{7, 9, 5},
			{8, 10, 6},
			{9, 9, 7},
			{10, 8, 8},
			{9, 7, 9},
			{8, 6, 10},
			{7, 5, 9},
			{6, 4, 8},
			{5, 3, 7},
			{4, 4, 6},
			{3, 5, 5},
			{4, 6, 4},
			{5, 7, 3},
	};

	public static final int ROWS = BAR_SCALES.length;
	public static final int COLUMNS = BAR_SCALES[0].length;

	/**
	 * Set to Long.MIN_VALUE by bindSurface so the next drawFrame draws at once and starts timing
	 * from that moment.
	 */
	public long lastFrameTime;
	public int frameIndex;
	/**
	 * Must be set true from outside for bars to appear and for tick to keep rescheduling. When
	 * false a frame only clears the surface.
	 */
	public boolean animating;
	public float barSpacing;
	public float barRadius;

	//升条高度
	public float[][] barHeights = new float[ROWS][COLUMNS];

	public float innerSize;
	public float outerSize;

	public Paint paint = new Paint();
	public RectF rect;

	public SurfaceHolder surfaceHolder;

	public HandlerThread workerThread;
	public Handler workerHandler;

	public PriribexWaveAnimationView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PriribexWaveAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Puts the surface above the window so the transparent clear shows what lies behind it.
		setZOrderOnTop(true);
		getHolder().addCallback(this);

		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setAntiAlias(true);
		rect = new RectF();

		initFromAttributes(attrs);

		// innerSize is the width of the bar block and outerSize its height; both come from
		// attributes and stay 0 when there are none.
		setMinimumWidth((int) innerSize);
		setMinimumHeight((int) outerSize);
	}

	/**
	 * Reads color and sizes, then derives scales relative to 10 dp. For example, animOuterSize of
	 * 20 dp gives heightScale 2, so a table value of 10 becomes a 20 dp bar; animInnerSize of 5 dp
	 * gives bandScale 0.5, so spacing and bar width are 1 dp.
	 */
	public final void initFromAttributes(AttributeSet attrs) {
		float heightScale = 1;
		float bandScale = 1;
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

		if (attrs != null) {
			TypedArray array = getResources().obtainAttributes(attrs, R.styleable.PriribexWaveAnimationView);
			if (array == null) {
				// Returning here skips the bar setup, so barHeights, spacing and width all stay 0.
				return;
			}
			int color = array.getColor(R.styleable.PriribexWaveAnimationView_viewColor, 0xffffffff);
			innerSize = array.getDimension(R.styleable.PriribexWaveAnimationView_animInnerSize, 10);
			outerSize = array.getDimension(R.styleable.PriribexWaveAnimationView_animOuterSize, 10);
			array.recycle();

			paint.setColor(color);

			float innerDp = PririBexUtils.dpToPx(10, displayMetrics);
			bandScale = innerSize / innerDp;

			float outerPx = PririBexUtils.dpToPx(10, displayMetrics);
			heightScale = outerSize / outerPx;
		}

		// Without attributes both scales stay 1, so the heights match the table in dp.
		for (int row = 0; row < ROWS; row++) {
			for (int column = 0; column < COLUMNS; column++) {
				barHeights[row][column] = PririBexUtils.dpToPx(BAR_SCALES[row][column] * heightScale, displayMetrics);
			}
		}
		barSpacing = PririBexUtils.dpToPx(2 * bandScale, displayMetrics);
		barRadius = PririBexUtils.dpToPx(2 * bandScale, displayMetrics);
	}


	// 工作线程
	public final synchronized Handler getWorkerHandler() {
		if ((workerHandler == null) || ((workerThread == null))) {
			workerThread = new HandlerThread("priribex_wave_animation_view");
			workerThread.start();
			workerHandler = new Handler(workerThread.getLooper(), this);
		}

		return workerHandler;
	}

	public final synchronized void stopWorker() {
		if (workerThread != null) {
			// Pending ticks are dropped before quitting, so no frame runs on a stopped looper.
			workerHandler.removeCallbacksAndMessages(null);
			workerThread.quit();
			workerThread = null;
		}
	}

	@Override
	public boolean handleMessage(Message message) {
		// Only message 0, a frame tick, is handled; other codes are left to default handling.
		if(message.what != 0){
			return false;
		}

		tick();
		return true;
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopWorker();
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The bar block size acts as wrap_content; measureSize never returns more than it except
		// under UNSPECIFIED, where it returns it unchanged.
		setMeasuredDimension(measureSize(widthMeasureSpec, (int) innerSize),
				measureSize(heightMeasureSpec, (int) outerSize));
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
		if (LogUtils.toastEnabled) {
			LogUtils.debug("PriribexWaveAnimationView", "surfaceChanged");
		}
		bindSurface(surfaceHolder);
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		if (LogUtils.toastEnabled) {
			LogUtils.debug("PriribexWaveAnimationView", "surfaceCreated");
		}
		bindSurface(surfaceHolder);
	}

	@Override
	public synchronized void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		if (LogUtils.toastEnabled) {
			LogUtils.debug("PriribexWaveAnimationView", "surfaceDestroyed");
		}
		this.surfaceHolder = null;
		getWorkerHandler().removeMessages(0);
	}

	/**
	 * Returns the smaller of the spec size and the wrap size unless the mode is UNSPECIFIED. For
	 * example, EXACTLY 100 with wrap 30 gives 30, and AT_MOST 20 with wrap 30 gives 20.
	 */
	public static int measureSize(int measureSpec, int wrapContentSize) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.UNSPECIFIED) {
			return wrapContentSize;
		} else {
			return Math.min(specSize, wrapContentSize);
		}
	}

	public final void sendMessage(int what) {
		sendMessage(what, null);
	}

	public final void sendMessage(int what, Object object) {
		Handler handler = getWorkerHandler();
		// Removing pending messages with the same code first keeps only one queued tick at a time.
		handler.removeMessages(what);
		handler.obtainMessage(what, object).sendToTarget();
	}

	/**
	 * Called for both surfaceCreated and surfaceChanged. Each call resets timing and posts an
	 * immediate tick.
	 */
	public final synchronized void bindSurface(SurfaceHolder surfaceHolder) {
		this.surfaceHolder = surfaceHolder;
		lastFrameTime = Long.MIN_VALUE;
		surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
		sendMessage(0);
	}

	/**
	 * Drawing errors are caught so the reschedule below still runs; they are only reported when
	 * LogUtils.toastEnabled is set.
	 */
	public final void tick() {
		try {
			drawFrame();
		} catch (Throwable t) {
			if (LogUtils.toastEnabled) {
				LogUtils.handleException(t);
			}
		}
		if (animating) {
			Handler handler = getWorkerHandler();
			handler.removeMessages(0);
			handler.sendEmptyMessageDelayed(0, 120);
		}
	}

	/**
	 * Repaints only when the frame index changes. The index is (elapsed ms since binding / 120)
	 * mod 14; for example, 1800 ms gives 15 mod 14 = 1.
	 */
	public final synchronized void drawFrame() {
		SurfaceHolder holder = surfaceHolder;
		if (holder == null) {
			return;
		}

		boolean draw = false;
		int oldFrameIndex = frameIndex;

		long frameTime = System.currentTimeMillis();
		if (lastFrameTime == Long.MIN_VALUE) {
			draw = true;
			lastFrameTime = frameTime;
		} else {
			frameIndex = (int) ((frameTime - lastFrameTime) / 120L % BAR_SCALES.length);
		}

		if (draw || (oldFrameIndex != frameIndex)) {
			// lockCanvas can return null when the surface is not ready, in which case the frame is
			// skipped.
			Canvas canvas = holder.lockCanvas();
			if (canvas != null) {
				drawBars(canvas);
				holder.unlockCanvasAndPost(canvas);
			}
		}
	}

	/**
	 * Centers an innerSize × outerSize box in the view and draws bars left to right from its
	 * bottom edge. Each bar is barRadius wide, followed by a barSpacing gap.
	 */
	public final void drawBars(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		float x = (width - innerSize) / 2;
		float y = (height - outerSize) / 2;
		float[] layer = barHeights[frameIndex];
		float canvasBottom = height - y;

		// CLEAR wipes the previous frame to full transparency before new bars are drawn.
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

		if (animating) {
			for (int j = 0; j < COLUMNS; j++) {
				float canvasLeft = x;
				float canvasRight = canvasLeft + barRadius;
				float canvasTop = canvasBottom - layer[j];

				rect.set(canvasLeft, canvasTop, canvasRight, canvasBottom);

				canvas.drawRoundRect(rect, barRadius, barRadius, paint);

				x = canvasRight + barSpacing;
			}
		}

	}

}
