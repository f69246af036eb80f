/*
 * Turns an encoded image string into a Drawable: CodecUtil.decode yields the bytes, BitmapFactory
 * decodes them scaled from the source density to the screen density, and any thrown failure
 * returns null after the stream is closed.
 */
package app.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.sdk.codec.CodecUtil;

import java.io.ByteArrayInputStream;
import java.io.Closeable;

@guard.Tag(code = 54)
public class ImageUtil {
    static {
        guard.NativeLoader.load();
    }

    public static Drawable loadDrawable(String str, Context context) {
        // The one-argument form treats the image as made for 480 dpi.
        return loadDrawable(str, context, 480);
    }

    // i is the source density of the encoded image; 240 is used when it is not positive
    public static Drawable loadDrawable(String str, Context context, int i) {
        ByteArrayInputStream inputStream;
        try {
            inputStream = new ByteArrayInputStream(CodecUtil.decode(str));
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                if (i <= 0) {
                    i = 240;
                }
                options.inDensity = i;
                // With inDensity 480 on a 240 dpi screen the bitmap is scaled to half size, e.g.
                // 96x96 pixels becomes 48x48.
                options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
                Bitmap decodeStream = BitmapFactory.decodeStream(inputStream, null, options);
                Drawable bitmapDrawable = new BitmapDrawable(context.getResources(), decodeStream);
                closeQuietly(inputStream);
                return bitmapDrawable;
            } catch (Throwable th2) {
                closeQuietly(inputStream);
                return null;
            }
        } catch (Throwable th3) {
            inputStream = null;
            closeQuietly(inputStream);
            return null;
        }
    }

    /**
     * Null is ignored and close errors are swallowed so cleanup never replaces the caller's
     * result.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable th) {
            }
        }
    }
}
