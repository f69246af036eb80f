/*
 * Builds a MediaItem from a file path, reading image dimensions from the file header and the byte
 * size from disk.
 */
package app.gallery.media;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.zaltatro.android.gallery.data.MediaItem;

import java.io.File;

public class MediaItemFactory {

    public static MediaItem createMediaItem(Uri uri, String filePath, String mimeType) {
        // A null or empty path yields null instead of an item.
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, so no pixels are allocated. If the decode fails,
        // BitmapFactory leaves width and height at -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int height = options.outHeight;
        int width = options.outWidth;
        // File.length returns 0 when the file does not exist.
        long size = new File(filePath).length();
        return new MediaItem(uri, filePath, mimeType, size, width, height, -1L);
    }
}
