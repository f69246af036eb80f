/*
 * Resolves where album avatar images live on disk and which local image stands for an album.
 * getAvatarDir derives an album's directory from the given name or, when that is empty, from the
 * name stored for the album id. createAvatarItem lists every image in the id-based directory, then
 * fillAvatarPath picks one local path, folding downloaded images into <albumId>.jpg through
 * consolidateAvatarFiles. findAvatarPath makes the same choice but returns the path as a string.
 */
package app.avatar.source;

import android.text.TextUtils;

import app.common.AppConstants;
import app.common.util.CheckUtil;
import app.util.FileUtils;
import app.album.classification.AlbumClassificationDao;
import app.singer.avatar.ImageFileFilter;
import app.avatar.entity.AvatarAlbumEntity;
import app.avatar.entity.AvatarAlbumInfo;
import app.avatar.entity.AvatarQueryEntity;
import app.avatar.AvatarPaths;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AvatarPathUtil {
    /**
     * Prefix for album avatar directories; getAvatarDir and buildAvatarFilePath append the
     * normalized name to it directly, inserting no separator.
     */
    public static final String avatarRootPath = AppConstants.ALBUM_AVATAR_DIR;

    public static AvatarAlbumInfo createAvatarItem(AvatarQueryEntity queryEntity) {
        AvatarAlbumInfo albumInfo = new AvatarAlbumInfo();
        albumInfo.setAlbumId(queryEntity.getAlbumId());
        albumInfo.setAlbumName(queryEntity.getAlbumName());
        albumInfo.setImageNames(listAvatarPaths(AvatarPaths.getAvatarDirById(queryEntity.getAlbumId())));
        fillAvatarPath(queryEntity, albumInfo);
        return albumInfo;
    }

    /**
     * Sets the local path only for a positive album id. If the name directory exists and holds
     * images, they are consolidated. If the directory does not exist, a <albumId>.jpg at that path
     * is used when present. Otherwise the path is left untouched.
     */
    public static void fillAvatarPath(AvatarQueryEntity queryEntity, AvatarAlbumInfo albumInfo) {
        int albumId = queryEntity.getAlbumId();
        String museDir = getAvatarDir(albumId, queryEntity.getAlbumName());

        if (albumId > 0) {
            if (FileUtils.isFileExists(museDir)) {
                File[] files = FileUtils.listFiles(museDir, new ImageFileFilter());
                if (files != null && files.length != 0) {
                    String destPath = consolidateAvatarFiles(files, museDir, albumId);
                    albumInfo.setLocalPath(destPath);
                }
            } else {
                String localImagePath = museDir + File.separator + albumId + ".jpg";
                if (FileUtils.isFileExists(localImagePath)) {
                    albumInfo.setLocalPath(localImagePath);
                }
            }
        }
    }

    /**
     * Returns null when both the given name and the stored album name normalize to empty; the
     * database is read only for a positive id with an empty name.
     */
    public static String getAvatarDir(int albumId, String avatarName) {
        String avatarDir = null;
        if (TextUtils.isEmpty(avatarName)) {
            AvatarAlbumEntity avatarAlbumEntity = null;
            if (albumId > 0) {
                avatarAlbumEntity = AlbumClassificationDao.getAlbumInfoById(albumId);
            }
            String name = avatarAlbumEntity != null ? avatarAlbumEntity.getAlbumName() : null;
            avatarDir = FileUtils.normalizePath(name);
        } else {
            avatarDir = FileUtils.normalizePath(avatarName);
        }
        return TextUtils.isEmpty(avatarDir) ? null : avatarRootPath.concat(avatarDir);
    }

    /**
     * avatarDir must be non-null; it is normalized before the separator and <albumId>.jpg are
     * appended.
     */
    public static String buildAvatarFilePath(String avatarDir, int albumId) {
        CheckUtil.checkNotNull(avatarDir);
        return avatarRootPath + FileUtils.normalizePath(avatarDir) + File.separator + albumId + ".jpg";
    }

    // keeps the first long-named file as <albumId>.jpg and deletes the other ones
    public static String consolidateAvatarFiles(File[] originFiles, String museDir, int albumId) {
        // Avoids a doubled slash: "/x/a" and "/x/a/" with id 42 both give "/x/a/42.jpg".
        String destPath = museDir.endsWith("/") ? museDir + String.valueOf(albumId) : museDir + "/" + albumId;
        destPath += ".jpg";
        boolean isCopied = false;
        for (File file : originFiles) {
            // Only names of 20 or more characters take part, so shorter ones such as an existing
            // <albumId>.jpg for a small id are neither copied nor deleted; the destination is
            // returned even when no file qualified.
            if (file.getName().length() >= 20) {
                if (!isCopied) {
                    FileUtils.copyFile(file.getAbsolutePath(), destPath);
                    isCopied = true;
                } else {
                    FileUtils.deleteFile(file);
                }
            }
        }
        return destPath;
    }

    /**
     * Never returns null: a missing directory or a null listing yields an empty list.
     */
    public static List<String> listAvatarPaths(String avatarDir) {
        File[] cachedImage = FileUtils.listFiles(avatarDir, new ImageFileFilter());
        List<String> allLocalDestPath = new ArrayList<>();
        if (cachedImage != null && cachedImage.length > 0) {
            for (File file : cachedImage) {
                allLocalDestPath.add(file.getAbsolutePath());
            }
        }
        return allLocalDestPath;
    }

    /**
     * Same decision as fillAvatarPath, but yields an empty string for a non-positive id, a
     * directory without images or a missing <albumId>.jpg.
     */
    public static String findAvatarPath(int albumId, String albumName) {
        String avatarDir = getAvatarDir(albumId, albumName);
        String localImagePath = "";
        if (albumId > 0) {
            if (FileUtils.isFileExists(avatarDir)) {
                File[] files = FileUtils.listFiles(avatarDir, new ImageFileFilter());
                if (files != null && files.length != 0) {
                    localImagePath = consolidateAvatarFiles(files, avatarDir, albumId);
                }
            } else {
                localImagePath = avatarDir + File.separator + albumId + ".jpg";
                if (!FileUtils.isFileExists(localImagePath)) {
                    localImagePath = "";
                }
            }
        }
        return localImagePath;
    }
}
