/*
 * Masks an image for Glide into a rounded rectangle or a circle on a same-size ARGB_8888 bitmap.
 * It can first draw a solid border shape underneath an image inset by the border width. The
 * constructor sets only the two uniform radii and leaves circle, border and per-corner radii off,
 * so the result is a plain rounded rectangle unless hasCornerRadii and cornerRadii are assigned
 * afterwards. equals, hashCode and the disk cache key all cover the same seven fields, which keeps
 * memory and disk caching consistent.
 */
package app.image.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import app.util2.ValueUtils;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Arrays;

public class RoundedCornersTransformation extends BitmapTransformation {

    public final boolean circle;
    public final int borderColor;
    public final int borderWidth;
    /**
     * When true, transform draws through a Path using cornerRadii instead of the uniform X and Y
     * radii.
     */
    public boolean hasCornerRadii;
    /**
     * Path.addRoundRect reads an x,y pair for each corner, so the array needs at least eight
     * values when hasCornerRadii is set.
     */
    public float[] cornerRadii;
    public final float cornerRadiusX;
    public final float cornerRadiusY;

    public RoundedCornersTransformation(Context context, float radiusX, float radiusY) {
        circle = false;
        borderColor = 0;
        borderWidth = 0;

        cornerRadiusX = radiusX;
        cornerRadiusY = radiusY;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // The border is painted only when the color is non-zero and the width is positive. It is
        // drawn first at full size, so the inset image drawn afterwards leaves only a ring of
        // border color showing.
        if(borderColor != 0 && borderWidth > 0){
            Paint borderPaint = new Paint();
            borderPaint.setAntiAlias(true);
            borderPaint.setColor(borderColor);
            if(circle){
                // Centers a square of side min(width, height) for the circular border. For
                // 300x200, sub is 50 and add is 250, giving the rect (50,0,250,200). For 200x300
                // the rect is (0,50,200,250).
                boolean isPortrait = width < height;
                float sub = Math.abs(width - height) / 2f;
                float add = Math.abs(width + height) / 2f;
                float tempLeft = (isPortrait ? 0 : sub);
                float tempTop = (isPortrait ? sub : 0);
                float tempRight = isPortrait ? width : add;
                float tempBottom = isPortrait ? add : height;
                canvas.drawOval(new RectF(tempLeft, tempTop, tempRight, tempBottom), borderPaint);
            }else{
                canvas.drawRoundRect(new RectF(0, 0, width, height), cornerRadiusX, cornerRadiusY, borderPaint);
            }
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        if(circle){
            // The radius is half the shorter side minus the border. For 300x200 with a 4px border
            // it is 100 - 4 = 96. The center uses integer division, so an odd width such as 301
            // centers at 150.
            float radius = (width > height ? height : width) / 2f - borderWidth;
            canvas.drawCircle(width / 2, height / 2, radius, paint);
        }else{
            // Insets every side by borderWidth. With no border the rect covers the whole bitmap.
            RectF rect = new RectF(borderWidth, borderWidth, width - borderWidth, height - borderWidth);
            if (!hasCornerRadii) {
                canvas.drawRoundRect(rect, cornerRadiusX, cornerRadiusY, paint);
            }else{
                Path path = new Path();
                path.addRoundRect(rect, cornerRadii, Path.Direction.CCW);
                canvas.drawPath(path, paint);
            }

        }
        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || RoundedCornersTransformation.class != o.getClass()) return false;

        RoundedCornersTransformation that = (RoundedCornersTransformation) o;

        if (circle != that.circle) return false;
        if(borderColor != that.borderColor) return false;
        if(borderWidth != that.borderWidth) return false;
        // Float.compare gives exact bit-level float equality, including NaN, to match the key
        // bytes written by updateDiskCacheKey.
        if (Float.compare(that.cornerRadiusX, cornerRadiusX) != 0) return false;
        if (Float.compare(that.cornerRadiusY, cornerRadiusY) != 0) return false;
        if (hasCornerRadii != that.hasCornerRadii) return false;
        return Arrays.equals(cornerRadii, that.cornerRadii);
    }

    @Override
    public int hashCode() {
        // Mixes the fields with a multiplier of 31. Zero radii add 0, and Arrays.hashCode covers a
        // null or filled cornerRadii.
        int result = 31 * (circle ? 1 : 0) + borderColor;
        result = 31 * result + borderWidth;
        result = 31 * result + (cornerRadiusX != 0.0F ? Float.floatToIntBits(cornerRadiusX) : 0);
        result = 31 * result + (cornerRadiusY != 0.0F ? Float.floatToIntBits(cornerRadiusY) : 0);
        result = 31 * result + Arrays.hashCode(cornerRadii);
        result = 31 * result + (hasCornerRadii ? 1 : 0);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update((RoundedCornersTransformation.class.getName()).getBytes());
        // 4 ints plus 2 radii and the corner radii, 4 bytes each
        ByteBuffer buffer = ByteBuffer.allocate(4 * 4 + (2 + ValueUtils.lengthOf(cornerRadii)) * 4)
                .putInt(borderColor)
                .putInt(borderWidth)
                .putInt(circle ? 1 : 0)
                .putInt(hasCornerRadii ? 1 : 0)
                .putFloat(cornerRadiusX)
                .putFloat(cornerRadiusY);
        // The six fixed values take 24 bytes, and each corner radius adds 4 more. The loop runs
        // only when the array exists.
        if (cornerRadii != null) {
            for (float cornerRadius : cornerRadii) {
                buffer.putFloat(cornerRadius);
            }
        }

        // The digest receives the class name followed by the field bytes, so changing any field
        // changes the disk cache key.
        messageDigest.update(buffer.array());
    }
}
