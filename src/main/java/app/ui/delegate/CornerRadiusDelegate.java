/*
 * Rounds the host view's corners and can fill a border ring along its inner edge. initView reads a
 * default radius, four per-corner radii and the border settings, then calls setView. setView picks
 * the clipping strategy. If no corner has a positive radius, on API 21 and later it uses the view
 * outline with one radius. Otherwise it clips with a Path. onLayout rebuilds the clip and border
 * paths from the current size, drawContent clips to them and drawAfter fills the ring. The exposed
 * setters change the radius or border and then request layout or invalidate.
 */
package app.ui.delegate;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import app.rallanex.component.BaseComponent;
import app.rallanex.util.DimensionUtils;

import com.zaltatro.uilib.R;
import com.zaltatro.uilib.anno.DelegateAnno;
import com.zaltatro.uilib.anno.ExposeMethod;

import java.util.Arrays;

@DelegateAnno(targetView = "com.zaltatro.uilib.widget.baseDelegate.IViewDelegate")
public class CornerRadiusDelegate<T extends View> extends BaseComponent<T>  {
    public T view3;
    /**
     * Corner order is top-left, top-right, bottom-right, bottom-left, as in initView. A negative
     * value means the corner is not set.
     */
    public final float[] cornerRadii = new float[]{-1.0F, -1.0F, -1.0F, -1.0F};
    public float defaultRadius = -1.0F;
    public boolean useClipPath;
    public Path clipPath;
    public Path strokePath;
    public RectF bounds;
    public float borderWidth = 0.0F;
    public Paint paint;
    public int borderColor;

    public static boolean hasCornerAttrs(TypedArray a) {
        // If none of the five radius attributes is present, the result is whether a border width
        // is present. Otherwise it is true.
        return !a.hasValue(R.styleable.KGUIView_kgui_corner_radius) && !a.hasValue(R.styleable.KGUIView_kgui_corner_radius_top_left) && !a.hasValue(R.styleable.KGUIView_kgui_corner_radius_top_right) && !a.hasValue(R.styleable.KGUIView_kgui_corner_radius_bottom_left) && !a.hasValue(R.styleable.KGUIView_kgui_corner_radius_bottom_right) ? a.hasValue(R.styleable.KGUIView_kgui_border_width) : true;
    }

    @Override
    public void drawContent(Canvas canvas) {
        // Clips only with the path strategy or a border. With the outline strategy and no border,
        // clipping is left to setClipToOutline.
        if (this.useClipPath || this.borderWidth > 0.0F) {
            canvas.clipPath(this.clipPath);
        }

    }

    @Override
    public void drawAfter(Canvas canvas) {
        if (this.borderWidth > 0.0F) {
            // Installs the anti-aliasing filter only when the canvas has none, so an existing
            // filter is kept.
            if (canvas.getDrawFilter() == null) {
                canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            }

            // strokePath holds an outer and an inner round rect wound in opposite directions.
            // Under the default winding fill rule, only the ring between them is filled.
            canvas.drawPath(this.strokePath, this.paint);
        }

    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (this.useClipPath || this.borderWidth > 0.0F) {
            // The -1 default from initView is clamped to 0 here, before the width is used as an
            // inset.
            if (this.borderWidth < 0.0F) {
                this.borderWidth = 0.0F;
            }

            this.bounds.set(0.0F, 0.0F, (float)this.view3.getWidth(), (float)this.view3.getHeight());
            this.clipPath.reset();
            // Works on a copy, so the stored -1 markers stay unchanged for later layouts.
            float[] radiiF = Arrays.copyOf(this.cornerRadii, this.cornerRadii.length);

            // Negative radii become 0. A radius above half the height becomes half the height. A
            // radius above only half the width becomes half the width. Example: on a 300x100 view,
            // 80 becomes 50.
            for(int i = 0; i < radiiF.length; ++i) {
                if (radiiF[i] < 0.0F) {
                    radiiF[i] = 0.0F;
                } else if (radiiF[i] > (float)this.view3.getHeight() / 2.0F) {
                    radiiF[i] = (float)this.view3.getHeight() / 2.0F;
                } else if (radiiF[i] > (float)this.view3.getWidth() / 2.0F) {
                    radiiF[i] = (float)this.view3.getWidth() / 2.0F;
                }
            }

            // addRoundRect takes an x and a y radius for each corner, so each value appears twice
            // in the same corner order.
            float[] radii2 = new float[]{radiiF[0], radiiF[0], radiiF[1], radiiF[1], radiiF[2], radiiF[2], radiiF[3], radiiF[3]};
            this.clipPath.addRoundRect(this.bounds, radii2, Path.Direction.CCW);
            this.strokePath.reset();
            this.strokePath.addRoundRect(this.bounds, radii2, Path.Direction.CW);
            // Insets the bounds by the border width on every side to form the ring's inner edge.
            // The same radii are reused for it.
            this.bounds.set(this.bounds.left + this.borderWidth, this.bounds.top + this.borderWidth, this.bounds.right - this.borderWidth, this.bounds.bottom - this.borderWidth);
            this.strokePath.addRoundRect(this.bounds, radii2, Path.Direction.CCW);
        }

    }

    @ExposeMethod
    public void setCornerRadius(float radius) {
        // The argument is in dp and is converted to pixels before it is stored.
        radius = DimensionUtils.dpToPx(radius);
        int i = 0;

        // Overwrites all four corners, so any separate per-corner values are lost.
        for(int len = this.cornerRadii.length; i < len; ++i) {
            this.cornerRadii[i] = radius;
        }
        this.defaultRadius = radius;

        // setView chooses the clip strategy again for the new radii, and the requested layout
        // rebuilds the paths.
        this.setView(this.view3);
        this.view3.requestLayout();
    }

    @ExposeMethod
    public void setCornerRadiusKeepUnset(float radius) {
        radius = DimensionUtils.dpToPx(radius);
        int i = 0;

        for(int len = this.cornerRadii.length; i < len; ++i) {
            // Only corners that are already set (not negative) take the new radius. Unset corners
            // stay -1 unless setView fills them from defaultRadius, which it does only when no
            // corner is positive.
            if (this.cornerRadii[i] >= 0.0F) {
                this.cornerRadii[i] = radius;
            }
        }
        this.defaultRadius = radius;

        this.setView(this.view3);
        this.view3.requestLayout();
    }

    @Override
    public void initView(T view, TypedArray attrs) {
        // Radii are in pixels. -1 means the attribute is absent.
        this.defaultRadius = (float)attrs.getDimensionPixelSize(R.styleable.KGUIView_kgui_corner_radius, -1);
        this.cornerRadii[0] = (float)attrs.getDimensionPixelSize(R.styleable.KGUIView_kgui_corner_radius_top_left, -1);
        this.cornerRadii[1] = (float)attrs.getDimensionPixelSize(R.styleable.KGUIView_kgui_corner_radius_top_right, -1);
        this.cornerRadii[2] = (float)attrs.getDimensionPixelSize(R.styleable.KGUIView_kgui_corner_radius_bottom_right, -1);
        this.cornerRadii[3] = (float)attrs.getDimensionPixelSize(R.styleable.KGUIView_kgui_corner_radius_bottom_left, -1);
        this.borderWidth = (float)attrs.getDimensionPixelSize(R.styleable.KGUIView_kgui_border_width, -1);
        this.borderColor = attrs.getColor(R.styleable.KGUIView_kgui_border_color, 0);
        // setView creates the paths, bounds and paint that onLayout and the draw hooks need, so it
        // must run before them.
        this.setView(view);
    }

    @Override
    public void setView(T view) {
        this.view3 = view;
        boolean cornerFlag = false;
        boolean equal = false;
        float[] radii = this.cornerRadii;
        int length = radii.length;

        int i;
        // Finding any positive corner selects the path strategy; equal only records this result.
        for(i = 0; i < length; ++i) {
            float radius = radii[i];
            if ((double)radius > 0.0D) {
                cornerFlag = true;
                equal = true;
                break;
            }
        }

        // When no corner is positive, every corner takes defaultRadius. A negative default becomes
        // -1, and onLayout later clamps it to 0.
        if (!cornerFlag) {
            if (this.defaultRadius < 0.0F) {
                this.defaultRadius = -1.0F;
                equal = false;
            }

            radii = this.cornerRadii;
            length = radii.length;

            for(i = 0; i < length; ++i) {
                this.cornerRadii[i] = this.defaultRadius;
            }
        }


        // With the outline strategy, corner 0 is used for all four corners, clamped to half the
        // height or width as in onLayout.
        if (Build.VERSION.SDK_INT >= 21 && !equal) {
            this.useClipPath = false;
            this.view3.setClipToOutline(true);
            this.view3.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    float radius = CornerRadiusDelegate.this.cornerRadii[0];
                    if (radius > view.getHeight() / 2f) {
                        radius = view.getHeight() / 2f;
                    } else if (radius > view.getWidth() / 2f) {
                        radius = view.getWidth() / 2f;
                    }
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
        } else {
            // Turns off outline clipping so that only the path clip applies.
            if (Build.VERSION.SDK_INT >= 21) {
                this.view3.setClipToOutline(false);
            }

            this.useClipPath = true;
        }

        // Each setView call creates these objects anew, and the radius setters call setView again.
        this.clipPath = new Path();
        this.strokePath = new Path();
        this.bounds = new RectF();
        this.paint = new Paint();
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setAntiAlias(true);
        this.paint.setColor(this.borderColor);
        // A ViewGroup does not draw by default; clearing this flag lets the view draw.
        if (this.view3 instanceof ViewGroup) {
            this.view3.setWillNotDraw(false);
        }

    }

    @ExposeMethod
    public void setBorderWidth(int borderWidth) {
        // The paint style is FILL, so the ring's thickness comes from the inset in onLayout, which
        // the requested layout recomputes.
        this.borderWidth = (float)borderWidth;
        this.paint.setStrokeWidth((float)borderWidth);
        this.view3.requestLayout();
    }

    @ExposeMethod
    public void setBorderColor(int borderColor) {
        // The colour is stored in borderColor as well, so setView reapplies it.
        this.borderColor = borderColor;
        this.paint.setColor(borderColor);
        this.view3.invalidate();
    }

    @Override
    public boolean isVisible() {
        return false;
    }

}
