/*
 * Finds a cover image already on disk for a song. It first tries the png stored under the author
 * id derived from hash, name and mixId. It then tries a png named after the song in the image
 * cache directory. Returns null for an empty name or when neither file exists.
 */
package app.media;

import android.text.TextUtils;

import com.zaltatro.android.common.widget.AsyncImageLoader;

import app.common.AppConstants;
import app.util.FileUtils;
import app.avatar.AuthorIds;
import app.avatar.AvatarPaths;

public class CoverImageLoader extends AsyncImageLoader {
    public static String resolveCoverPath(String hashValue, String songName, long mixId) {
        if (TextUtils.isEmpty(songName)) {
            return null;
        }
        String imagePath = AvatarPaths.getPngPathById(AuthorIds.getAuthorId(hashValue, 0L, songName, mixId));
        if (FileUtils.exists(imagePath)) {
            return imagePath;
        }
        imagePath = AvatarPaths.buildPngName(AppConstants.IMAGE_CACHE_DIR, songName);
        if (FileUtils.exists(imagePath)) {
            return imagePath;
        }
        return null;
    }
}
