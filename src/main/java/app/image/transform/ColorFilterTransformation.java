/*
 * Tints an image for Glide by redrawing it onto a same-size pooled bitmap with a PorterDuff
 * SRC_ATOP color filter. Two instances are equal only when their colors match, and both the hash
 * and the disk cache key come from that color, so each tint is cached on its own.
 */
package app.image.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class ColorFilterTransformation extends BitmapTransformation {

    public int color;

    public ColorFilterTransformation(Context context, int color) {
        this(Glide.get(context).getBitmapPool(), color);
    }

    public ColorFilterTransformation(BitmapPool pool, int color) {
        super();
        this.color = color;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Uses ARGB_8888 when the input reports no config, because the pool needs a concrete
        // config.
        Bitmap mask = pool.get(toTransform.getWidth(), toTransform.getHeight(),
                toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(mask);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // SRC_ATOP keeps each pixel's alpha and, with an opaque tint, replaces its color.
        // Transparent areas therefore stay transparent and the image's outline is kept.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(toTransform, 0, 0, paint);
        return mask;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ColorFilterTransformation.class != o.getClass()) return false;

        ColorFilterTransformation that = (ColorFilterTransformation) o;

        return color == that.color;
    }

    @Override
    public int hashCode() {
        return color;
    }


    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update((ColorFilterTransformation.class.getName()).getBytes());
        // Writes the color as four big-endian bytes after the class name, so different tints give
        // different key input.
        messageDigest.update(ByteBuffer.allocate(4).putInt(color).array());
    }
}
