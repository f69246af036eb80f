package com.zaltatro.common.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.SeekBar;

/**
 * The player's seek bar. Besides the plain seek bar it shows the climax of a song: a climax
 * point and a climax range (start and end marks) on the track, which can be tapped to jump there
 * or long-pressed to seek there. It can also draw a round point instead of the thumb drawable,
 * keep taps from jumping the progress (only drags move it), or refuse touches altogether.
 */
public class KGSeekBar extends SeekBar {

    /**
     * Taps and long presses on the climax marks. point is 0 for the climax point or the start of
     * the range and 1 for its end; pos is the mark's position, 0 to 1.
     */
    public interface onAudioClimaxPointClickListener {
        void onClimaxSeek(boolean isLongClick);

        void onClimaxPointClick(int point, float pos);

        void onClimaxPointCancel();
    }

    private static final int DEFAULT_PROGRESS_COLOR = Color.WHITE;

    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Climax point, 0 to 1; 0 or less: none. */
    private float climaxPointPos = 0f;
    /** Climax range, 0 to 1; negative: none. */
    private float climaxStart = -1f;
    private float climaxEnd = -1f;
    private boolean showClimaxRange = false;

    private boolean customPointEnabled = false;
    private int customPointRadius;

    private boolean disableTapAndDrag = false;
    private boolean preventTapping = false;
    private Runnable onUnableTapCallback;
    private onAudioClimaxPointClickListener climaxListener;

    private int touchedMark = -1;
    private boolean ignoringGesture = false;
    private float downX;
    private boolean longPressed = false;
    private final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            if (touchedMark >= 0 && climaxListener != null) {
                longPressed = true;
                setProgress(Math.round(markPos(touchedMark) * getMax()));
                climaxListener.onClimaxSeek(true);
            }
        }
    };

    public KGSeekBar(Context context) {
        this(context, null);
    }

    public KGSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public KGSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Sets up the paints of the marks and the custom point.
     */
    public void init() {
        customPointRadius = dp(3);
        markPaint.setColor(Color.WHITE);
        markPaint.setStyle(Paint.Style.FILL);
        rangePaint.setColor(Color.argb(0x80, 0xFF, 0xFF, 0xFF));
        rangePaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(DEFAULT_PROGRESS_COLOR);
        pointPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Plain look for the playing bar: 0 to 100, no split track, white progress.
     */
    public void applyDefaultStyle() {
        setMax(100);
        setSplitTrack(false);
        setProgressColor(getContext(), 0);
    }

    /**
     * Clears the climax marks and the progress.
     */
    public void reset() {
        climaxPointPos = 0f;
        climaxStart = -1f;
        climaxEnd = -1f;
        showClimaxRange = false;
        initProgress();
    }

    /** Puts the progress back to the start (the secondary progress stays). */
    public void initProgress() {
        setProgress(0);
        invalidate();
    }

    public void setClimaxPointPosPercentage(float pos) {
        climaxPointPos = Math.max(0f, Math.min(1f, pos));
        invalidate();
    }

    /**
     * Sets the climax range, 0 to 1; show draws it on the track.
     */
    public void setClimaxRange(float start, float end, boolean show) {
        climaxStart = Math.max(0f, Math.min(1f, start));
        climaxEnd = Math.max(0f, Math.min(1f, end));
        showClimaxRange = show;
        invalidate();
    }

    /** @return the start of the climax range, 0 without one */
    public float getMinPercentage() {
        return climaxStart >= 0 ? climaxStart : 0f;
    }

    /** @return the end of the climax range, 1 without one */
    public float getMaxPercentage() {
        return climaxEnd >= 0 ? climaxEnd : 1f;
    }

    public int getMinProgress() {
        return Math.round(getMinPercentage() * getMax());
    }

    public int getMaxProgress() {
        return Math.round(getMaxPercentage() * getMax());
    }

    /** Draws a round point in the progress colour in place of the thumb drawable. */
    public void enableCustomPoint() {
        customPointEnabled = true;
        setThumb(null);
        invalidate();
    }

    public void setCustomPointRadius(int radius) {
        customPointRadius = Math.max(0, radius);
        invalidate();
    }

    /**
     * Tints the progress (and the custom point); color 0 restores the default colour.
     */
    public void setProgressColor(Context context, int color) {
        int tint = color == 0 ? DEFAULT_PROGRESS_COLOR : color;
        setProgressTintList(ColorStateList.valueOf(tint));
        setThumbTintList(ColorStateList.valueOf(tint));
        pointPaint.setColor(tint);
        invalidate();
    }

    /** Shows or hides a soft shadow under the marks and the custom point. */
    public void setShadowView(boolean visible) {
        float radius = visible ? dp(2) : 0;
        int shadowColor = visible ? Color.argb(0x66, 0, 0, 0) : 0;
        markPaint.setShadowLayer(radius, 0, 0, shadowColor);
        pointPaint.setShadowLayer(radius, 0, 0, shadowColor);
        setLayerType(visible ? View.LAYER_TYPE_SOFTWARE : View.LAYER_TYPE_NONE, null);
        invalidate();
    }

    /** With true, touches do nothing (the unable-tap callback is told of each tap). */
    public void setDisableTapAndDrag(boolean disable) {
        disableTapAndDrag = disable;
    }

    public void setOnUnableTapCallback(Runnable callback) {
        onUnableTapCallback = callback;
    }

    /** With true, a tap away from the thumb does not jump the progress; dragging the thumb does. */
    public void setPreventTapping(boolean prevent) {
        preventTapping = prevent;
    }

    public void setAudioClimaxPointClickListener(onAudioClimaxPointClickListener listener) {
        climaxListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        if (disableTapAndDrag) {
            if (action == MotionEvent.ACTION_UP && onUnableTapCallback != null) {
                onUnableTapCallback.run();
            }
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                longPressed = false;
                touchedMark = findMark(event.getX());
                ignoringGesture = false;
                if (touchedMark >= 0) {
                    postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                    return true;
                }
                if (preventTapping && !isOnThumb(event.getX())) {
                    ignoringGesture = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchedMark >= 0) {
                    if (Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                        removeCallbacks(longPressRunnable);
                        touchedMark = -1;
                        if (preventTapping && !isOnThumb(downX)) {
                            ignoringGesture = true;
                        }
                    }
                    return true;
                }
                if (ignoringGesture) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPressRunnable);
                if (touchedMark >= 0) {
                    int mark = touchedMark;
                    touchedMark = -1;
                    if (!longPressed && action == MotionEvent.ACTION_UP && climaxListener != null) {
                        climaxListener.onClimaxPointClick(mark, markPos(mark));
                    }
                    return true;
                }
                if (ignoringGesture) {
                    ignoringGesture = false;
                    if (action == MotionEvent.ACTION_UP && climaxListener != null && hasMarks()) {
                        climaxListener.onClimaxPointCancel();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getPaddingLeft();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float cy = getHeight() / 2f;
        float markRadius = Math.max(dp(2), customPointRadius * 0.8f);
        if (showClimaxRange && climaxStart >= 0 && climaxEnd > climaxStart) {
            float half = Math.max(1, dp(1));
            canvas.drawRect(left + width * climaxStart, cy - half, left + width * climaxEnd, cy + half, rangePaint);
            canvas.drawCircle(left + width * climaxStart, cy, markRadius, markPaint);
            canvas.drawCircle(left + width * climaxEnd, cy, markRadius, markPaint);
        } else if (climaxPointPos > 0) {
            canvas.drawCircle(left + width * climaxPointPos, cy, markRadius, markPaint);
        }
        if (customPointEnabled && getMax() > 0) {
            float x = left + width * (getProgress() / (float) getMax());
            canvas.drawCircle(x, cy, customPointRadius, pointPaint);
        }
    }

    private boolean hasMarks() {
        return climaxPointPos > 0 || (showClimaxRange && climaxStart >= 0);
    }

    /**
     * @return the mark under x (0 point or range start, 1 range end), or -1
     */
    private int findMark(float x) {
        int left = getPaddingLeft();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float slop = Math.max(dp(12), customPointRadius * 3);
        if (showClimaxRange && climaxStart >= 0 && climaxEnd > climaxStart) {
            if (Math.abs(x - (left + width * climaxStart)) <= slop) {
                return 0;
            }
            if (Math.abs(x - (left + width * climaxEnd)) <= slop) {
                return 1;
            }
        } else if (climaxPointPos > 0 && Math.abs(x - (left + width * climaxPointPos)) <= slop) {
            return 0;
        }
        return -1;
    }

    private float markPos(int mark) {
        if (showClimaxRange && climaxStart >= 0 && climaxEnd > climaxStart) {
            return mark == 1 ? climaxEnd : climaxStart;
        }
        return climaxPointPos;
    }

    private boolean isOnThumb(float x) {
        if (getMax() <= 0) {
            return false;
        }
        int left = getPaddingLeft();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float thumbX = left + width * (getProgress() / (float) getMax());
        return Math.abs(x - thumbX) <= Math.max(dp(16), customPointRadius * 3);
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
