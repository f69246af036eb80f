/*
 * Crops an image to a circle for Glide. It cuts the largest centered square from the input, then
 * paints that square through a clamped bitmap shader as a filled circle onto a square bitmap,
 * taken from the pool when one is returned. The requested output size is ignored, so the result's
 * side equals the shorter input edge. Every instance is equal to every other, shares one hash and
 * writes only the class name into the disk cache key, so Glide treats all instances as the same
 * transformation.
 */
package app.image.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class CircleCropTransformation extends BitmapTransformation
{

    public CircleCropTransformation(Context context)
    {
        super();
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight)
    {
        return cropCircle(pool, toTransform);
    }

    public final Bitmap cropCircle(BitmapPool pool, Bitmap toTransform)
    {
        if (toTransform == null)
        {
            return null;
        }
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        // The offsets center the square. For a 300x200 input, size is 200, the x offset is
        // (300-200)/2 = 50 and the y offset is 0.
        Bitmap source = Bitmap.createBitmap(toTransform, (toTransform.getWidth() - size) / 2,
                (toTransform.getHeight() - size) / 2, size, size);
        Bitmap mask = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (mask == null)
        {
            mask = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(mask);
        Paint paint = new Paint();

        // A circle of radius size/2 centered at (radius, radius) touches all four edges of the
        // square mask.
        drawCircleShader(canvas, paint, source, size / 2f);
        return mask;
    }

    public void drawCircleShader(Canvas canvas, Paint paint, Bitmap source, float radius)
    {
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        canvas.drawCircle(radius, radius, radius, paint);
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof CircleCropTransformation;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest)
    {
        messageDigest.update((getClass().getName()).getBytes());
    }

    @Override
    public int hashCode()
    {
        return 722809441;
    }

}
