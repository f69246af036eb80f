/*
 * Fills the "{size}" placeholder of an image URL according to the requested size and type, and
 * tests playlists against two fixed names.
 */
package app.url;

import android.text.TextUtils;

import com.zaltatro.android.common.entity.Playlist;

import app.util.LogUtils;

public class ImageUrlBuilder {
    /**
     * With paddingFlag the size is written in as given. Otherwise an empty URL or size -1 returns
     * the URL unchanged, and sizes other than 76 and 120 just drop "{size}/".
     */
    public static String buildSizedUrl(String url, int type, int size, boolean paddingFlag) {
        if (paddingFlag) {
            return url.replace("{size}", "" + size);
        }
        if (!TextUtils.isEmpty(url) && size != -1) {
            // For size 76, type 2 gets 100, two path patterns get 150, and every other URL gets
            // 76.
            if (size == 76) {
                if (type == 2) {
                    return url.replace("{size}", "100");
                }
                if (url.contains("yzone_songs/{size}")) {
                    return url.replace("{size}", "76");
                }
                if (url.contains("stdmusic/{size}")) {
                    return url.replace("{size}", "150");
                }
                if (url.contains("custom/{size}")) {
                    return url.replace("{size}", "150");
                }
                return url.replace("{size}", "76");
            }
            if (size == 120) {
                try {
                    String normalized = url.replace("{size}/", "");
                    String[] segments = normalized.split("/");
                    if (segments.length <= 3) {
                        return url.replace("{size}/", "76/");
                    }
                    String base = segments[0] + "//" + segments[2];
                    String segment = segments[3];
                    String filePath = normalized.substring(normalized.lastIndexOf("/"), normalized.length());
                    String suffix = "_" + size + "x" + size;
                    String extension = normalized.substring(normalized.lastIndexOf("."), normalized.length());
                    if (url.contains("soft/collection")) {
                        segment = "soft_collection";
                    }
                    return base + "/v2/" + segment + filePath + suffix + extension;
                } catch (Exception ex) {
                    LogUtils.handleException(ex);
                    return url.replace("{size}/", "76/");
                }
            }
            return url.replace("{size}/", "");
        }
        return url;
    }

    public static boolean isFavoritesPlaylist(Playlist playlist) {
        // True only for a non-null playlist with exactly this name and list type 0.
        return (playlist == null || !"我喜欢".equals(playlist.getName()) || playlist.getListType() != 0) ? false : true;
    }

    public static boolean isDefaultFavoritePlaylist(Playlist playlist) {
        return (playlist == null || !"默认收藏".equals(playlist.getName()) || playlist.getListType() != 0) ? false : true;
    }
}
