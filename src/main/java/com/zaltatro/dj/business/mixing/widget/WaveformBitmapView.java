/*
 * Paints a waveform from per-zoom-level amplitude data into an off-screen bitmap, then on each
 * onDraw copies that bitmap and draws the selection shading and playback bar on top. setSoundFile
 * loads the level arrays from a SpectrumAnalyzer and paints the bitmap, and setRegion repaints it
 * for a new selection and scroll offset. Each zoom step halves or doubles start, end and offset,
 * and heights caches the pixel heights for the current level and is rebuilt whenever it is set to
 * null. The bitmap is created in onLayout, so drawing into it needs layout to have happened first;
 * timeToPixel and pixelToTime convert between milliseconds and columns.
 */
package com.zaltatro.dj.business.mixing.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.audio.spectrum.SpectrumAnalyzer;
import com.zaltatro.dj.R;

public class WaveformBitmapView extends View {

    public interface WaveformListener {

        /**
         * Called when the user touches down on the waveform
         */
        public void onTouchDown(float x);


        /**
         * Called when the user moves a finger over the waveform
         */
        public void onTouchMove(float x);

        /**
         * Called when the user lifts the finger
         */
        public void onTouchUp();

        public void onDrawn();
    }

    /**
     * Number of amplitude values at each zoom level, indexed by zoomLevel.
     */
    public int[] levelLengths;

    /**
     * Per-level amplitude values; computeHeights multiplies each by half the view height.
     */
    public double[][] levelValues;

    /**
     * Per-level factor used in the time and pixel conversions.
     */
    public double[] rates;

    public int frameRate;
    public int samplesPerFrame;
    public int zoomLevel;

    public int zoomCount;

    /**
     * Level index of the playback bar; -1 draws no bar as long as offset is not negative.
     */
    public int playback;

    /**
     * Level index shown at the left edge of the view.
     */
    public int offset;

    // Where does the selection start?
    public int start;

    // Where does the selection end?
    public int end;

    //compress rate: from position to pixel X
    public double widthCompressRate = 1.0;

    public Paint selectedPaint;
    public Paint unselectedPaint;
    public Paint playbackPaint;
    public Paint backgroundPaint = new Paint();
    public Paint labelPaint;
    public int[] heights;
    public WaveformListener listener;
    /**
     * Set by drawWaveform; until then onDraw shows only the bitmap and skips the overlay.
     */
    public boolean drawn;
    public Bitmap bitmap;
    public Canvas bitmapCanvas;

    public WaveformBitmapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(false);

        selectedPaint = new Paint();
        selectedPaint.setAntiAlias(true);
        selectedPaint.setColor(getResources().getColor(R.color.waveform_selected));

        unselectedPaint = new Paint();
        unselectedPaint.setAntiAlias(false);
        unselectedPaint.setColor(getResources().getColor(R.color.waveform_unselected));

        playbackPaint = new Paint();
        playbackPaint.setAntiAlias(false);
        playbackPaint.setColor(getResources().getColor(R.color.waveform_playback));
        playbackPaint.setStyle(Paint.Style.FILL);
        playbackPaint.setStrokeWidth(0);

        labelPaint = new Paint();
        labelPaint.setTextSize(12);
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(getResources().getColor(R.color.waveform_label));
        labelPaint.setShadowLayer(2, 1, 1,
                getResources().getColor(R.color.waveform_label_shadow));

        levelLengths = null;
        levelValues = null;
        heights = null;
        offset = 0;
        playback = -1;
        start = 0;
        end = 0;
        drawn = false;
    }

    public boolean canZoomOut() {
        return (zoomLevel > 0);
    }

    public boolean canZoomIn() {
        // Valid levels run from 0 to zoomCount - 1.
        return (zoomLevel < (zoomCount - 1));
    }

    public final void computeHeights() {
        // Example: a measured height of 201 gives halfHeight 99, so a value of 0.5 becomes 49.
        // Before measuring, halfHeight is -1.
        int halfHeight = (getMeasuredHeight() / 2) - 1;
        heights = new int[levelLengths[zoomLevel]];
        for (int i = 0; i < levelLengths[zoomLevel]; i++) {
            heights[i] = (int) (levelValues[zoomLevel][i] * halfHeight);
        }
    }

    public int getEnd() {
        return end;
    }

    public int getOffset() {
        return offset;
    }

    public int getPlayback() {
        return playback;
    }

    public int getStart() {
        return start;
    }

    public double getWidthCompressRate() {
        return widthCompressRate;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    // onDraw occurs in the UI thread
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the overlay is recomputed each frame; the waveform comes from the cached bitmap.
        canvas.drawBitmap(bitmap, 0, 0, null);
        // If the overlay throws, the trace is printed and the frame shows just the bitmap.
        try {
            if (levelLengths != null && drawn) {
                drawOverlay(canvas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        try {
            //create the bitmap only once
            if (bitmap == null && right > 0 && bottom > 0)  //avoid creating empty bitmap
            {
                bitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                bitmapCanvas = new Canvas(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onTouchUp();
                }
                break;
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    // Unlike MarkerView, these coordinates are local to the view.
                    listener.onTouchDown(event.getX());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (listener != null) {
                    listener.onTouchMove(event.getX());
                }
                break;
        }
        return true;
    }

    public void setListener(WaveformListener listener) {
        this.listener = listener;
    }

    public void setPlayback(int pos) {
        playback = pos;
    }

    public void setSoundFile(SpectrumAnalyzer scm) {
        // Copies the analyzer's level tables and the scale used by the time conversions. It also
        // resets heights so they are rebuilt for the new data.
        levelLengths = scm.levelSizes;
        levelValues = scm.levelData;
        rates = scm.levelScales;
        samplesPerFrame = scm.width;
        frameRate = scm.height;
        widthCompressRate = scm.scale;
        zoomCount = scm.levelCount;
        zoomLevel = scm.level;
        heights = null;
        // bitmapCanvas exists only after onLayout has created the bitmap.
        drawWaveform(this.bitmapCanvas);
    }

    public void setWidthCompressRate(double rate) {
        widthCompressRate = rate;
    }

    public void setZoomLevel(int zoomLevel) {
        // Steps one level at a time, so start, end and offset are halved or doubled once per step;
        // going from level 0 to level 2 calls zoomIn twice.
        while (this.zoomLevel > zoomLevel) {
            zoomOut();
        }
        while (this.zoomLevel < zoomLevel) {
            zoomIn();
        }
    }

    public boolean isDrawn() {
        return this.drawn;
    }

    //scaled time parameters
    public int getFrameCount() {
        if (this.levelLengths != null) {
            return this.levelLengths[this.zoomLevel];
        } else {
            return 0;
        }
    }

    public int timeToPixel(long time) {
        // With no rates, r is 0 and every time maps to column 0.
        double r = this.rates != null ? this.rates[zoomLevel] : 0;
        // Example: 2000 ms, samplesPerFrame 100, r 1, frameRate 50, compress rate 2 gives
        // 2000·100/(50·1000·2) = 2 columns, and the +0.5 rounds to nearest.
        return (int) (1.0 * time * this.samplesPerFrame * r / (this.frameRate * 1000.0 * this.widthCompressRate) + 0.5);
    }

    public void zoomIn() {
        if (canZoomIn()) {
            zoomLevel++;
            start = start / 2;
            end = end / 2;
            // Keeps the centre column over the same data: width 400 and offset 300 put the centre
            // at 500, which becomes 250 at the new level, giving offset 50.
            offset = (offset + getMeasuredWidth() / 2) / 2 - getMeasuredWidth() / 2;
            if (offset < 0) {
                offset = 0;
            }
            heights = null;
            invalidate();
        }
    }

    public void zoomOut() {
        if (canZoomOut()) {
            zoomLevel--;
            start = start * 2;
            end = end * 2;
            // The inverse of zoomIn's step: with width 400, offset 50 gives (50+200)·2-200 = 300.
            offset = (offset + getMeasuredWidth() / 2) * 2
                    - getMeasuredWidth() / 2;
            if (offset < 0) {
                offset = 0;
            }
            heights = null;
            invalidate();
        }
    }

    public void drawOverlay(Canvas canvas) {
        if (heights == null) {
            computeHeights();
        }

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // This local end shadows the field and counts the visible columns: the values left after
        // offset, capped at the view width.
        int end = this.heights.length - offset;
        if (end > width) {
            end = width;
        }

        int lb = 0;
        int rb = 0;

        // Shade the areas to the left and right of the selection
        Rect r = new Rect();

        // start and end are used directly as view columns, not shifted by offset.
        r.top = lb;
        r.left = 0;
        r.right = start;
        r.bottom = r.top + height - rb;

        Rect r2 = new Rect();

        r2.left = this.end;
        r2.top = 0;
        r2.right = width;
        r2.bottom = r2.top + height - rb;

        backgroundPaint.setColor(getResources().getColor(R.color.waveform_background));

        canvas.drawRect(r, backgroundPaint);
        canvas.drawRect(r2, backgroundPaint);

        for (int i = 0; i < end; i++) {
            // The bar is drawn 3 pixels wide at the column whose level index equals playback.
            if (i + offset == playback) {
                canvas.drawRect(i, 0, i + 3, height, playbackPaint);
            }
        }

        if (this.listener != null) {
            // Fires after every overlay pass, not only the first.
            this.listener.onDrawn();
        }
    }

    public void drawLine(Canvas canvas, int x, int y0, int y1, Paint paint) {
        // Draws from (x, y0) to (x+1, y1), a one-column vertical stroke.
        canvas.drawLine(x, y0, x + 1, y1, paint);
    }

    public void drawWaveform(Canvas canvas) {
        if (heights == null) {
            computeHeights();
        }

        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        int startOffset = offset;
        // Visible column count: the values remaining after offset, capped at the view width below.
        int maxOffsets = heights.length - startOffset;

        int h = measuredHeight / 2;

        // y0 and y1 are the two centre rows, and each stroke extends up and down from them by the
        // same height.
        int y0 = h;
        int y1 = h + 1;

        // Draw waveform
        if (maxOffsets > measuredWidth) {
            maxOffsets = measuredWidth;
        }
        canvas.drawColor(getResources().getColor(R.color.waveform_canvas));

        Paint selectedPaint = this.selectedPaint;

        Paint unselectedPaint = this.unselectedPaint;

        // draw lines with smoothing over three samples
        for (int i = 0; i < (maxOffsets - 3); i++) {
            // Example: neighbouring heights 3, 6 and 9 average to 6.
            int smoothHeight = (heights[startOffset + i] + heights[startOffset + i + 1] + heights[startOffset + i + 2]) / 3;
            // only every third column is drawn
            if (i % 3 == 0) {
                // The selection test compares the view column i with start and end, both
                // inclusive.
                if (i >= this.start && i <= this.end) {
                    drawLine(canvas, i, y0 - smoothHeight, y1 + smoothHeight, selectedPaint);
                } else {
                    drawLine(canvas, i, y0 - smoothHeight, y1 + smoothHeight, unselectedPaint);
                }
            }
        }

        // This flag lets onDraw start painting the overlay.
        this.drawn = true;
    }

    //fake time that is scaled by zoomLevel
    public long pixelToTime(int pixel) {
        // With no rates, r falls back to 1 here, so the division stays finite.
        double r = this.rates != null ? this.rates[this.zoomLevel] : 1;
        // Reverses timeToPixel: 2 columns with the numbers used there give 2·50·1000·2/(100·1) =
        // 2000 ms.
        return (long) (pixel * (this.frameRate * 1000.0) * this.widthCompressRate / (this.samplesPerFrame * r) + 0.5);
    }

    public void setRegion(int start0, int end0, int offset0) {
        // Both drawWaveform and drawOverlay treat start and end as view columns.
        this.start = start0;
        this.end = end0;
        this.offset = offset0;
        drawWaveform(this.bitmapCanvas);
    }

    public void setTextScale(float scale) {
        heights = null;
        // The size is truncated to an int, so a scale of 1.5 gives 18 and 1.1 gives 13.
        labelPaint.setTextSize((int) (12 * scale));
        invalidate();
    }
}
