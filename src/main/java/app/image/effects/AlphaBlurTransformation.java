/*
 * Downscales a Glide bitmap and blurs it, using a configurable radius, sampling factor and paint
 * alpha. transform draws the source through a scaled canvas into a pooled ARGB_8888 bitmap that is
 * smaller by the sampling factor. It then runs FastBlur on that bitmap at the given radius.
 * equals, hashCode and updateDiskCacheKey let Glide treat transformations with the same settings
 * as the same entry in its caches.
 */
package app.image.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import jp.wasabeef.glide.transformations.BitmapTransformation;
import jp.wasabeef.glide.transformations.internal.FastBlur;

import java.security.MessageDigest;

public class AlphaBlurTransformation extends BitmapTransformation {
    /**
     * By default the image is fully opaque, blurred with radius 25 and not downscaled.
     */
    public static int DEFAULT_ALPHA = 255;
    public static int DEFAULT_RADIUS = 25;
    public static int DEFAULT_SAMPLING = 1;
    public int alpha;
    public int radius;
    public int sampling;

    public AlphaBlurTransformation() {
        this(DEFAULT_RADIUS, DEFAULT_SAMPLING, DEFAULT_ALPHA);
    }


    public AlphaBlurTransformation(int radius, int sampling, int alpha) {
        this.radius = radius;
        this.sampling = sampling;
        this.alpha = alpha;
    }

    @Override
    public Bitmap transform(Context context, BitmapPool pool, Bitmap toTransform,
            int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Integer division, e.g. 1080x720 with sampling 4 gives 270x180; a sampling of 0 throws
        // ArithmeticException.
        int scaledWidth = width / this.sampling;
        int scaledHeight = height / this.sampling;

        Bitmap bitmap = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/sampling lets the full-size source, drawn at 0,0, fill exactly
        // the smaller bitmap.
        canvas.scale(1 / (float)this.sampling, 1 / (float)this.sampling);

        Paint paint = new Paint();
        // Bitmap filtering smooths the downscale, and an alpha below 255 draws the source
        // translucently.
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha(this.alpha);
        canvas.drawBitmap(toTransform, 0, 0, paint);

        return FastBlur.blur(bitmap, radius, true);
    }


    public String toString() {
        // Lists radius and sampling only; alpha appears in the cache key and equals but not here.
        return "AlphaBlurTransformation(radius=" + this.radius + ", sampling=" + this.sampling + ")";
    }

    //缓存键：变换ID后接radius、sampling和alpha
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The three values are appended without separators, so the defaults give the id followed
        // by 251255.
        String id = "jp.wasabeef.glide.transformations.AlphaBlurTransformation.1";
        messageDigest.update((id + radius + sampling + this.alpha).
                getBytes(Key.CHARSET));
    }

    /**
     * Uses radius and sampling from equals, so equal instances hash alike. The defaults give 605654650 +
     * 25000 + 10 = 605679660.
     */
    public int hashCode() {
        return 605654650 + (this.radius * 1000) + (this.sampling * 10);
    }

    /**
     * Radius, sampling and alpha are compared.
     */
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false.
        if (!(obj instanceof AlphaBlurTransformation)) {
            return false;
        }
        AlphaBlurTransformation other = (AlphaBlurTransformation) obj;
        return other.radius == this.radius && other.sampling == this.sampling
                && other.alpha == this.alpha;
    }
}
