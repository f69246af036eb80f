/*
 * Draws the bitmap by filling a rounded-rect path with a paint whose BitmapShader is positioned by
 * a matrix. onBoundsChange copies the bounds into drawRect and rebuilds both the path and the
 * shader matrix. setRadius rebuilds only the path, and setScaleType only the matrix. With no
 * bitmap or with empty bounds, nothing is drawn and the intrinsic size is reported as -1.
 */
package app.main.ui.image.drawable.shape.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Draws a bitmap into its bounds with rounded corners. The bitmap fills the bounds (FIT_XY) or
 * covers them cropped at the centre (CENTER_CROP, the default for any other scale type).
 * Subclasses may change the bounds in {@link #onBoundsChange(Rect)}, e.g. to limit the height.
 */
public class LimitHeightBitmapDrawable extends Drawable {

    private final Bitmap bitmap;
    /**
     * Anti-aliasing smooths the rounded edges, and bitmap filtering smooths scaled pixels.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();
    private final Path clip = new Path();
    private final RectF drawRect = new RectF();
    /**
     * Eight values in the layout Path.addRoundRect expects: an x and a y radius per corner,
     * clockwise from top left. All are 0 until setRadius is called, which gives square corners.
     */
    private final float[] radii = new float[8];
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;

    public LimitHeightBitmapDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null) {
            // CLAMP repeats the edge pixels beyond the bitmap. With no bitmap the paint has no
            // shader, and draw returns early.
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
    }

    /** Corner radii in pixels: top left, top right, bottom right, bottom left. */
    public void setRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // Each corner gets equal x and y radii, so the corners are circular arcs rather than
        // elliptical ones.
        radii[0] = radii[1] = topLeft;
        radii[2] = radii[3] = topRight;
        radii[4] = radii[5] = bottomRight;
        radii[6] = radii[7] = bottomLeft;
        updatePath();
        invalidateSelf();
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        updateMatrix();
        invalidateSelf();
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        // drawRect must be set first, because both the path and the matrix are built from it.
        drawRect.set(bounds);
        updatePath();
        updateMatrix();
    }

    private void updatePath() {
        clip.reset();
        clip.addRoundRect(drawRect, radii, Path.Direction.CW);
    }

    private void updateMatrix() {
        // Skips the work when there is nothing to size against, which also keeps a zero-size rect
        // out of the scale factors.
        if (bitmap == null || drawRect.isEmpty()) {
            return;
        }
        // For example, a 200x100 bitmap in 100x100 bounds gives sx 0.5 and sy 1.0.
        float sx = drawRect.width() / bitmap.getWidth();
        float sy = drawRect.height() / bitmap.getHeight();
        matrix.reset();
        if (scaleType == ImageView.ScaleType.FIT_XY) {
            matrix.setScale(sx, sy);
            matrix.postTranslate(drawRect.left, drawRect.top);
        } else {
            // The larger scale covers both sides. With sx 0.5 and sy 1.0, the bitmap becomes
            // 200x100 and shifts left by (100-200)/2 = -50 to centre it. The path cuts away the
            // overflow.
            float scale = Math.max(sx, sy);
            matrix.setScale(scale, scale);
            matrix.postTranslate(drawRect.left + (drawRect.width() - bitmap.getWidth() * scale) / 2f,
                    drawRect.top + (drawRect.height() - bitmap.getHeight() * scale) / 2f);
        }
        if (paint.getShader() != null) {
            paint.getShader().setLocalMatrix(matrix);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap == null || drawRect.isEmpty()) {
            return;
        }
        // The path both shapes and clips: only pixels inside the rounded rect are painted, sampled
        // from the shader at the matrix's position.
        canvas.drawPath(clip, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always translucent, because rounded corners leave transparent pixels even over an opaque
        // bitmap.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap == null ? -1 : bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap == null ? -1 : bitmap.getHeight();
    }
}
