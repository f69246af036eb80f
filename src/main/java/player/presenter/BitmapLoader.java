/*
 * Loads the avatar bitmap from AvatarCache and, when that call throws OutOfMemoryError, returns a
 * new 480×480 RGB_565 bitmap instead.
 */
package player.presenter;

import android.content.Context;
import android.graphics.Bitmap;

import player.avatar.AvatarCache;

public class BitmapLoader {
    public static Bitmap loadBitmap(Context context) {
       Bitmap bitmap = null;
        try {
            bitmap = AvatarCache.getAvatarBitmap(context);
        } catch (OutOfMemoryError e) {
            bitmap = Bitmap.createBitmap(480, 480, Bitmap.Config.RGB_565);
        }
        return bitmap;
    }
}
