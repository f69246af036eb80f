/*
 * Builds local file names and directories for avatar and png images by appending an id, a key or
 * an artist name to a base path. An empty string stands for no path when the id is not positive or
 * no usable part exists.
 */
package app.avatar;

import android.text.TextUtils;

import com.zaltatro.framework.service.artistmatcher.ArtistMatcherUtil;

import app.common.AppConstants;
import app.util.LogUtils;
import app.rx.check.Preconditions;

import java.io.File;

//头像的文件路径配置。
public class AvatarPaths {

    public static String buildAvatarName(String name, long id) {
        return buildAvatarName(name, null, null, id);
    }

    public static String buildAvatarName(String name, String key) {
        return buildAvatarName(name, null, key, 0);
    }

    /**
     * Uses the first usable part in this order: a positive id, a non-empty key, then the artist
     * parsed from title. For example, name /a/ with id 12 gives /a/12, and with key k gives /a/k.
     * If none applies, "" is returned.
     */
    public static String buildAvatarName(String name, String title, String key, long id) {
        Preconditions.check(TextUtils.isEmpty(name));
        if (id > 0) {
            return name.concat(String.valueOf(id));
        } else if (!TextUtils.isEmpty(key)) {
            return name.concat(key);
        } else if (!TextUtils.isEmpty(title)) {
            String[] artistAndTrackTitle = ArtistMatcherUtil.getArtistAndTrackTitle(title);
            if (artistAndTrackTitle != null && artistAndTrackTitle.length > 0) {
                return name.concat(artistAndTrackTitle[0]);
            }
        }
        if (LogUtils.toastEnabled) {
            LogUtils.error("fail.........................");
        }
        return "";
    }

    //构建Png的文件名。
    public static String buildPngName(String name, String title) {
        // When nothing usable is found, buildAvatarName gives "" and the result is just .png.
        return buildAvatarName(name, title, null, 0) + ".png";
    }

    //获取歌手的名称和音乐的名称
    public static String getArtistTitle(String musicName) {
        // 计算并返回关于歌曲名称的歌手名字和歌曲名称
        String[] artistAndTrackTitle = ArtistMatcherUtil.getArtistAndTrackTitle(musicName);
        // Expects the parser to return at least two parts, the artist first and then the track
        // title.
        return artistAndTrackTitle[0] + " - " + artistAndTrackTitle[1];
    }

    // 根据Id，获取png文件的路径
    public static String getPngPathById(int albumId) {
        if (albumId <= 0)
            return "";
        else
            return AppConstants.PNG_DIR + String.valueOf(albumId) + ".png";
    }

    /**
     * Unlike getPngPathById, this does not reject an empty key.
     */
    public static String getPngPath(String key) {
        return AppConstants.PNG_DIR + key + ".png";
    }

    //获取头像的路径
    public static String getAvatarDirById(int id) {
        if (id <= 0)
            return "";
        else
            return AppConstants.AVATAR_DIR + String.valueOf(id) + File.separator;
    }

    /**
     * Directory of the avatars of one singer (or album) under root, ending with a separator;
     * "" for an id of 0 or below.
     */
    public static String getAvatarDir(String root, int id) {
        if (id <= 0) {
            return "";
        }
        // A separator is added only when the root lacks one, so roots /x and /x/ both give /x/7/
        // for id 7.
        String dir = root.endsWith(File.separator) ? root : root + File.separator;
        return dir + String.valueOf(id) + File.separator;
    }

    public static String getDjmixAvatarDir(String key) {
        // No trailing separator is added here, unlike getAvatarDirById.
        return TextUtils.isEmpty(key) ? "" : AppConstants.AVATAR_DIR + ".djmixAvatar" + "/" + key;
    }
}
