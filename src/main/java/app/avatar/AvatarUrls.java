/*
 * Builds remote avatar URLs and the matching local paths, naming local files by the SHA-1 hex of
 * the URL so that one URL always maps to the same file.
 */
package app.avatar;

import android.text.TextUtils;

import app.common.AppConstants;
import app.config.ListenConfigKeys;
import app.config.MainConfigManager;

import java.io.File;

//头像下载地址相关的工具类。
public class AvatarUrls {

    public static String getAvatarUrl(String folder, String fileName, boolean fullScreen) {
        // Full-screen requests use a fixed host with a 720x1280 suffix. Other requests join the
        // configured prefix as prefix/480/folder/fileName.
        if (fullScreen) {
            return "http://images.example/v2/mobile_portrait/" + fileName + "_720x1280.jpg";
        }
        String prefix = MainConfigManager.getInstance().getString(ListenConfigKeys.singerPhotoPreKey);
        StringBuilder sb = new StringBuilder(prefix);
        sb.append("/480/");
        sb.append(folder);
        sb.append("/");
        sb.append(fileName);
        return sb.toString();
    }

    //获取头像文件路径。
    public static String getAvatarFilePath(int albumId, String albumName) {
        String avatarDir = AvatarPaths.buildAvatarName(AppConstants.FULL_SCREEN_AVATAR_DIR, albumId);
        // For a positive id this gives the full-screen directory plus the id, then the
        // 44-character hash name that cleanOldAvatarFiles keeps.
        return avatarDir + File.separator + AvatarFiles.sha1Of(albumName) + ".jpg";
    }

    //填充模板大小
    public static String fillSizeTemplate(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        int size = MainConfigManager.getInstance().getInt(ListenConfigKeys.albumUrlSizeSwitchKey);
        // Every {size} placeholder is replaced; for example, a configured 400 turns a/{size}/b
        // into a/400/b.
        return url.replace("{size}", "" + size);
    }

    //获取缓存图片的路径。
    public static String getAvatarCachePath(int id, String url) {
        // No extension is added, and for an id of 0 or below the directory part is empty.
        return AvatarPaths.getAvatarDirById(id) + AvatarFiles.sha1Of(url);
    }

    public static String fillDefaultSizeTemplate(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return url.replace("{size}", "200");
    }

}
