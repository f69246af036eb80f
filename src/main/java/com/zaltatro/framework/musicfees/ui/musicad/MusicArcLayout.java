/*
 * Rounds the top-left and top-right corners of everything the layout draws. onLayout rebuilds a
 * rounded path sized to the view. draw paints that path, then draws the children into a layer
 * whose SRC_IN paint keeps their pixels only where the path was painted.
 */
package com.zaltatro.framework.musicfees.ui.musicad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zaltatro.common.R;
import com.zaltatro.common.base.KGCommonApplication;

public class MusicArcLayout extends RelativeLayout {

    public Paint maskPaint;
    public Paint clipPaint;
    public RectF bounds;
    public float[] radii;

    public Path clipPath = new Path();

    public MusicArcLayout(Context context) {
        super(context);
        initPaints();
    }

    public MusicArcLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public final void initPaints() {
        maskPaint = new Paint();
        maskPaint.setDither(true);
        maskPaint.setAntiAlias(true);
        maskPaint.setFilterBitmap(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        clipPaint = new Paint();
        clipPaint.setDither(true);
        clipPaint.setAntiAlias(true);
        clipPaint.setFilterBitmap(true);

        bounds = new RectF();

        //弹框圆角
        float cornerRad = KGCommonApplication.getContext().getResources().getDimension(R.dimen.dialog8_background_radius);

        //圆角顺序 左上、右上、右下、左下
        radii = new float[]{cornerRad, cornerRad, 0, 0, 0, 0, 0, 0};

        setWillNotDraw(false);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();

        // This filled path is the destination that the SRC_IN layer is masked against when the
        // layer is restored.
        canvas.drawPath(clipPath, clipPaint);

        canvas.saveLayer(bounds, maskPaint, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG |
                Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

        super.draw(canvas);
        canvas.restore();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Bounds are in local coordinates, matching the canvas that draw receives.
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        // Radii passed to setRadii only take effect here, at the next layout pass.
        clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
    }

    public void setRadii(float[] r) {
        radii = r;
    }
}
