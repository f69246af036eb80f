/*
 * An image view that clips its content to a rounded rectangle with all four corners rounded, only
 * the top two, or only the bottom two. From API 21 on, it clips to a view outline whose provider
 * reads cornerType and the capped radius. Below API 21 a Drawer draws the content into a saved
 * layer and then masks it with a rounded path. The radius is capped at half the shorter side;
 * onLayout computes that cap and also rebuilds the Drawer's path for the new size.
 */
package com.zaltatro.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.zaltatro.common.R;
import com.zaltatro.uilib.widget.imageview.KGUIImageView;

import app.util.DisplayUtil;
import app.util.LogUtils;

public class KGCornerImageView extends KGUIImageView {
    public float radius = 3;
    public float maxRadius;
    public Drawer drawer;
    /**
     * 1 表示上面圆 2表示下面圆 0表示全圆
     */
    public int cornerType = 0;

    public KGCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public KGCornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        // A default of 3dp in pixels applies both when the attribute is absent and when no
        // attributes are given, so the field initialiser value is overwritten on both branches.
        int defaultRadius = DisplayUtil.dpToPx(context, 3.0F);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.KGCornerImageView, 0, 0);
            radius = typedArray.getDimension(R.styleable.KGCornerImageView_corner_radius, defaultRadius);
            cornerType = typedArray.getInt(R.styleable.KGCornerImageView_corner_type, 0);
            typedArray.recycle();
        } else {
            radius = defaultRadius;
        }
        if (Build.VERSION.SDK_INT < 21) {
            drawer = new Drawer();
        } else {
            setClipToOutline(true);
            ViewOutlineProvider viewOutlineProvider = new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    if (getCornerType(KGCornerImageView.this) == 0) {
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), getRadius(KGCornerImageView.this));
                    } else if (getCornerType(KGCornerImageView.this) == 1) {
                        // Top-only rounding: the rounded rectangle runs one radius below the
                        // bottom edge, so its lower corners fall outside the view and the visible
                        // bottom stays square. For height 100 and radius 12, the outline spans 0
                        // to 112.
                        outline.setRoundRect(0, 0, view.getWidth(), (int) (view.getHeight() + getRadius(KGCornerImageView.this)), getRadius(KGCornerImageView.this));
                    } else {
                        // Any type other than 0 and 1 takes this bottom-only branch, which mirrors
                        // the top case by starting the outline one radius above the view.
                        outline.setRoundRect(0, (int) -getRadius(KGCornerImageView.this), view.getWidth(), view.getHeight(), getRadius(KGCornerImageView.this));
                    }
                }
            };
            setOutlineProvider(viewOutlineProvider);
        }
        if (LogUtils.isReportEnabled()) {
            Log.e("burone-round", "优化view:" + getClass().getSimpleName());
        }
    }

    public static int getCornerType(KGCornerImageView view) {
        return view.cornerType;
    }

    public static float getRadius(KGCornerImageView view) {
        return view.getDrawRadius();
    }

    /**
     * Uses the set radius, but no more than maxRadius. Before the first layout maxRadius is 0, so
     * the radius is used uncapped. With radius 30 on a 75 by 40 view, the result is 20.
     */
    private float getDrawRadius() {
        float drawRadius = radius;
        if (maxRadius > 0 && maxRadius < drawRadius) {
            drawRadius = maxRadius;
        }
        return drawRadius;
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawer == null) {
            super.draw(canvas);
        } else {
            drawer.beginDraw(canvas);
            super.draw(canvas);
            drawer.endDraw(canvas);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Width and height are ints, so half the shorter side is computed with integer division: a
        // 75 by 41 view gives 20.
        maxRadius = (Math.min(getWidth(), getHeight())) / 2;
        if (drawer != null) {
            drawer.updatePath(changed, getWidth(), getHeight());
        }
    }

    public void setCornerType(int cornerType) {
        this.cornerType = cornerType;
        if (drawer != null) {
            // Rebuilds the pre-21 mask at the current size right away, while the outline re-reads
            // cornerType through invalidateOutline.
            drawer.updatePath(false, getWidth(), getHeight());
            invalidate();
        }
        if (Build.VERSION.SDK_INT >= 21) {
            invalidateOutline();
        }
    }

    /**
     * The same value returns without relayout. requestLayout makes onLayout rebuild the path with
     * the new radius; on API 21 and up the outline is invalidated, since a layout at the same size
     * keeps the old one.
     */
    public void setRadius(float radius) {
        if (this.radius == radius) {
            return;
        }
        this.radius = radius;
        if (Build.VERSION.SDK_INT >= 21) {
            invalidateOutline();
        }
        requestLayout();
    }

    /**
     * Used only below API 21. updatePath must run, from onLayout, before drawing, because rect and
     * path start empty and they bound both the saved layer and the mask.
     */
    public class Drawer {
        // Storage a view' area, which stand for the view's size.
        public final RectF rect = new RectF();
        // Paint for view.
        public final Paint paint = new Paint();
        // Path is used to make up the specify area, which is stand for the view's local area.
        public final Path path = new Path();
        // PorterDuff.Mode.DST_IN is a mode to keep the DST content.
        public Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

        public Drawer() {
            paint.setAntiAlias(true);
        }

        public void updatePath(boolean changed, int w, int h) {
            rect.set(0, 0, w, h);
            path.reset();
            // The radii arrays hold x and y radii for top-left, top-right, bottom-right and
            // bottom-left in that order, so type 1 rounds the top pair and type 2 the bottom pair.
            // Any other type leaves the path empty.
            float radius = getRadius(KGCornerImageView.this);
            if (getCornerType(KGCornerImageView.this) == 0) {
                path.addRoundRect(rect, radius, radius, Path.Direction.CCW);
            } else if (getCornerType(KGCornerImageView.this) == 1) {
                float[] radii1 = new float[]{radius, radius, radius, radius, 0, 0, 0, 0};
                path.addRoundRect(rect, radii1, Path.Direction.CCW);
            } else if (getCornerType(KGCornerImageView.this) == 2) {
                float[] radii2 = new float[]{0, 0, 0, 0, radius, radius, radius, radius};
                path.addRoundRect(rect, radii2, Path.Direction.CCW);
            }
        }

        public void beginDraw(Canvas canvas) {
            paint.setXfermode(null);
            // Whatever is drawn between saveLayer and restore goes into an offscreen layer the
            // size of the view, so the mask drawn in endDraw affects only this view's pixels.
            canvas.saveLayer(rect, null, Canvas.ALL_SAVE_FLAG);
        }

        public void endDraw(Canvas canvas) {
            // With DST_IN, only the layer pixels covered by the path are kept; restore then
            // composites the masked layer onto the canvas.
            paint.setXfermode(xfermode);
            canvas.drawPath(path, paint);
            canvas.restore();
        }
    }
}
