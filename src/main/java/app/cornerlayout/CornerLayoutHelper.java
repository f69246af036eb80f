/*
 * Applies rounded corners to a host view from its XML attributes: it reads per-corner or shared
 * radii, colors, alpha values and a clip flag, then keeps a rounded-rectangle path matching the
 * view's size. updateRoundRect must run with the view's size before draw produces a visible shape.
 * draw either clips the canvas to that path or paints it, creating the anti-aliased paint on first
 * use and coloring it through updatePaint. All state sits in public fields, and changes to the
 * color fields reach the paint only through another updatePaint call.
 */
package app.cornerlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.zaltatro.common.R;

import app.core.common.skin.manager.SkinManager;

public class CornerLayoutHelper {

    /**
     * Resource entry name of the skin color, used together with skinColorRes for the SkinManager
     * lookup; stays null when the attribute is absent or its id is 0.
     */
    public String skinColorName = null;
    public Integer skinColorRes = null;
    public RectF rect;
    public Paint paint;
    /**
     * Corner radii in pixels; all four come from the shared radius attribute when it is present.
     */
    public float radiusTopLeft = 0;
    public float radiusTopRight = 0;
    public float radiusBottomLeft = 0;
    public float radiusBottomRight = 0;
    /**
     * When false, draw does nothing; it becomes true as soon as any radius attribute is present,
     * even one of zero.
     */
    public boolean hasRadius;
    public Path clipPath;
    public int strokeColor;
    public int solidColor;
    public boolean fullStyle = false;
    public float pressedAlpha = 1;
    public float normalAlpha = 1;
    public boolean clipEnabled = false;
    public View view;
    public Context context;

    public CornerLayoutHelper(View view_, AttributeSet attributeSet){
        view = view_;
        context = view.getContext();
        readAttributes(attributeSet);
    }

    public final void readAttributes(AttributeSet attributeSet){
        // Created even without attributes, so updateRoundRect can run for a view built without an
        // AttributeSet.
        clipPath = new Path();
        rect = new RectF();

        if (attributeSet != null) {
            TypedArray attributes = context.obtainStyledAttributes(attributeSet, R.styleable.CommonCornerLayout);
            // The shared radius wins over the per-corner attributes; it is rounded with
            // getDimensionPixelSize, while per-corner values are truncated with
            // getDimensionPixelOffset.
            if (attributes.hasValue(R.styleable.CommonCornerLayout_common_corner_radius)) {
                radiusTopLeft = attributes.getDimensionPixelSize(R.styleable.CommonCornerLayout_common_corner_radius, 0);
                radiusTopRight = attributes.getDimensionPixelSize(R.styleable.CommonCornerLayout_common_corner_radius, 0);
                radiusBottomLeft = attributes.getDimensionPixelSize(R.styleable.CommonCornerLayout_common_corner_radius, 0);
                radiusBottomRight = attributes.getDimensionPixelSize(R.styleable.CommonCornerLayout_common_corner_radius, 0);
                hasRadius = true;
            }else {
                if (attributes.hasValue(R.styleable.CommonCornerLayout_common_corner_radius_top_left)) {
                    radiusTopLeft = attributes.getDimensionPixelOffset(R.styleable.CommonCornerLayout_common_corner_radius_top_left, 0);
                    hasRadius = true;
                }

                if (attributes.hasValue(R.styleable.CommonCornerLayout_common_corner_radius_top_right)) {
                    radiusTopRight = attributes.getDimensionPixelOffset(R.styleable.CommonCornerLayout_common_corner_radius_top_right, 0);
                    hasRadius = true;
                }

                if (attributes.hasValue(R.styleable.CommonCornerLayout_common_corner_radius_bottom_left)) {
                    radiusBottomLeft = attributes.getDimensionPixelOffset(R.styleable.CommonCornerLayout_common_corner_radius_bottom_left, 0);
                    hasRadius = true;
                }

                if (attributes.hasValue(R.styleable.CommonCornerLayout_common_corner_radius_bottom_right)) {
                    radiusBottomRight = attributes.getDimensionPixelOffset(R.styleable.CommonCornerLayout_common_corner_radius_bottom_right, 0);
                    hasRadius = true;
                }
            }

            if (attributes.hasValue(R.styleable.CommonCornerLayout_common_skin_color)) {
                skinColorRes = attributes.getResourceId(R.styleable.CommonCornerLayout_common_skin_color, 0);
                // An id of 0 means no resource, so no entry name is looked up; without solid or
                // stroke colors, updatePaint then falls back to transparent.
                if (skinColorRes != 0) {
                    skinColorName = context.getResources().getResourceEntryName(attributes.getResourceId(R.styleable.CommonCornerLayout_common_skin_color, 0));
                }
            }
            if (attributes.hasValue(R.styleable.CommonCornerLayout_common_corner_style_full)) {
                fullStyle = attributes.getBoolean(R.styleable.CommonCornerLayout_common_corner_style_full, false);
            }
            if (attributes.hasValue(R.styleable.CommonCornerLayout_common_alpha_in_pressed_state)) {
                pressedAlpha = attributes.getFloat(R.styleable.CommonCornerLayout_common_alpha_in_pressed_state, 1);
            }
            if (attributes.hasValue(R.styleable.CommonCornerLayout_common_alpha_in_normal_state)) {
                normalAlpha = attributes.getFloat(R.styleable.CommonCornerLayout_common_alpha_in_normal_state, 1);
            }
            if (attributes.hasValue(R.styleable.CommonCornerLayout_common_corner_radius_clip)) {
                clipEnabled = attributes.getBoolean(R.styleable.CommonCornerLayout_common_corner_radius_clip, false);
            }
            if (attributes.hasValue(R.styleable.CommonCornerLayout_common_corner_solid_color)) {
                solidColor = attributes.getColor(R.styleable.CommonCornerLayout_common_corner_solid_color, 0);
            }
            if (attributes.hasValue(R.styleable.CommonCornerLayout_common_corner_stroke_color)) {
                strokeColor = attributes.getColor(R.styleable.CommonCornerLayout_common_corner_stroke_color, Color.WHITE);
            }
            // Whenever attributes are given, the view background becomes a plain color,
            // transparent when no solid color was set.
            if(0 == solidColor){
                view.setBackgroundColor(Color.TRANSPARENT);
            }else{
                view.setBackgroundColor(solidColor);
            }
            attributes.recycle();
        }
    }

    public void updatePressedAlpha(){
        // Only the pressed state changes alpha, and only if pressedAlpha differs from 1; release
        // restores 1, not normalAlpha.
        if (view.isPressed()){
            if (pressedAlpha != 1){
                view.setAlpha(pressedAlpha);
            }
        }else {
            view.setAlpha(1);
        }
    }

    public final void updatePaint(){
        // Until ensurePaint has created the paint there is nothing to update; the first
        // ensurePaint call runs this method itself.
        if (paint == null){
            return;
        }
        // If either a solid or a stroke color was given, the paint takes solidColor, or
        // strokeColor when no solid color was given. The skin color is used only when both are 0.
        if (0 != solidColor || 0 != strokeColor) {
            paint.setColor(0 != solidColor ? solidColor : strokeColor);
        }else if (TextUtils.isEmpty(skinColorName)){
            paint.setColor(Color.TRANSPARENT);
        }else {
            // With a normalAlpha other than 1 the skin color is skipped and the paint keeps its
            // current color, black for a freshly created Paint.
            if (normalAlpha == 1){
                paint.setColor(SkinManager.getInstance().getColor(skinColorName, skinColorRes));
            }
        }
        // fullStyle fills the rounded shape; otherwise only its outline is stroked, at the paint's
        // default hairline width.
        paint.setStyle(fullStyle ? Paint.Style.FILL : Paint.Style.STROKE);
    }

    public void setHasRadius(boolean hasRadius){
        this.hasRadius = hasRadius;
        view.invalidate();
    }

    public void updateRoundRect(int w, int h){
        // Coordinates start at 0, so w and h are the view's own size in pixels; 200 by 80 gives a
        // path covering (0,0) to (200,80).
        rect.set(0, 0, w, h);
        clipPath.reset();
        // addRoundRect takes x/y radius pairs clockwise from top-left, so the bottom-right pair
        // comes before bottom-left.
        clipPath.addRoundRect(rect, new float[]{radiusTopLeft, radiusTopLeft, radiusTopRight, radiusTopRight, radiusBottomRight, radiusBottomRight, radiusBottomLeft, radiusBottomLeft}, Path.Direction.CW);
    }

    public void draw(Canvas canvas){
        if(hasRadius) {
            ensurePaint();
            if (clipEnabled) {
                // Clipping confines everything drawn on this canvas afterwards, until a restore,
                // to the rounded shape.
                canvas.clipPath(clipPath);
            } else {
                canvas.drawPath(clipPath, paint);
            }
        }
    }

    public final void ensurePaint(){
        if(paint == null){
            paint = new Paint();
            // Anti-aliasing smooths the curved edges of the path.
            paint.setAntiAlias(true);
            updatePaint();
        }
    }

}
