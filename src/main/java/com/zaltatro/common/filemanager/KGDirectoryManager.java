/*
 * Decides where downloaded and cached files live and what they are named. holderDirs maps holder
 * types to directories, and holderNoRenames marks holders whose files keep their own names; both
 * get entries through setHolderDirectory and the constructor's defaults. The generate methods
 * build temporary file names from a hash, a URL digest or a plain name. buildBetterHolderPath and
 * fileShouldMoveTo compute where a file should be moved, returning null when no move is needed.
 * mapDirToType works the other way, reporting which holder or cache directory a file's parent
 * directory belongs to.
 */
package com.zaltatro.common.filemanager;

import android.text.TextUtils;
import android.util.SparseArray;

import com.zaltatro.common.filemanager.entity.FileHolderType;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.filemanager.entity.KGFileDownloadInfo;
import com.zaltatro.common.utils.DelFile;

import app.account.EqualizerPrefs;
import app.common.AppConstants;
import app.util.LogUtils;
import app.util.FileUtils;
import app.util.Md5Util;
import f.j.b.v.log.StringUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class KGDirectoryManager {
    /**
     * Result of mapDirToType: holderType stays 0 and isCache stays false when nothing matches, and
     * a resource-cache match sets isCache while leaving holderType at 0.
     */
    public static class DirType {
        public int holderType;
        public boolean isCache;
    }

    /**
     * Stored through slashDir, so it ends with a separator unless it is null or empty; encrypted
     * downloads use it in place of the download holder directory.
     */
    public String encryptDownloadDir;
    /**
     * Holder types whose files keep their existing file name when moved; a type with no entry
     * counts as false.
     */
    public SparseArray<Boolean> holderNoRenames;
    public SparseArray<String> holderCacheDirs;
    public SparseArray<String> resourceCacheDirs;
    /**
     * Directories are stored exactly as given, so readers pass them through slashDir before
     * comparing or joining.
     */
    public SparseArray<String> holderDirs;

    public KGDirectoryManager() {
        encryptDownloadDir = null;
        holderNoRenames = new SparseArray();
        holderCacheDirs = new SparseArray();
        resourceCacheDirs = new SparseArray();
        holderDirs = new SparseArray();
        // Must run after the maps are created, because it writes into holderDirs and
        // holderNoRenames.
        setDefaultDirectories();
    }

    /**
     * The given directory is tried first. Only when that yields an empty path is the directory
     * stored under key 0 used, with a trailing separator added. Example: dir "/a/", name "song",
     * suffix "_HQ" and ext "mp3" ask resolvePath for "song_HQ.mp3" under "/a/".
     */
    private String buildHolderFilePath(String dir, String name, String suffix, String ext, String originalPath) {
        String buildHolderFilePathNotDefault = buildHolderFilePathNotDefault(dir, name, suffix, ext, originalPath);
        if (!TextUtils.isEmpty(buildHolderFilePathNotDefault)) {
            return buildHolderFilePathNotDefault;
        }
        String defaultDir = this.holderDirs.get(0);
        if (TextUtils.isEmpty(defaultDir)) {
            return null;
        }
        return FileUtils.resolvePath(defaultDir.endsWith(File.separator) ? defaultDir : defaultDir + File.separator, name + suffix + "." + ext, originalPath);
    }

    private String buildHolderFilePathNotDefault(String dir, String name, String suffix, String ext, String originalPath) {
        return FileUtils.resolvePath(dir, name + suffix + "." + ext, originalPath);
    }

    /**
     * Quality 0 to 3 maps to _LQ, _MQ, _HQ and _SQ; any other value, negatives included, gives an
     * empty suffix.
     */
    private String getMusicSuffix(int quality) {
        return quality != 0 ? quality != 1 ? quality != 2 ? quality != 3 ? "" : "_SQ" : "_HQ" : "_MQ" : "_LQ";
    }

    /**
     * Returns false for a null file or an empty path without touching the file system.
     */
    public static boolean isFileExist(KGFile muiscFile) {
        if (muiscFile == null || TextUtils.isEmpty(muiscFile.getFilepath())) {
            return false;
        }
        return new File(muiscFile.getFilepath()).exists();
    }

    public static boolean isFileStatusExist(KGFileDownloadInfo kGFileDownloadInfo) {
        // A record with no downloaded bytes counts as absent even if its temp file exists.
        if (kGFileDownloadInfo == null || TextUtils.isEmpty(kGFileDownloadInfo.getTempPath()) || kGFileDownloadInfo.getDownloadSize() <= 0) {
            return false;
        }
        return new File(kGFileDownloadInfo.getTempPath()).exists();
    }

    private void setDefaultDirectories() {
        // Pointing the download holder at the configured default directory also sets the encrypted
        // download subdirectory; the listen holder is marked to keep file names.
        setHolderDirectory(FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getType(), EqualizerPrefs.getInstance().getDefaultDirPath());
        this.holderNoRenames.put(FileHolderType.FILE_HOLDER_TYPE_LISTEN.getType(), true);
    }

    /**
     * An explicit target (targetPath) wins unless it equals the current path, which returns null because
     * no move is needed. Holder types act as bit flags: a holder is tried only if its bit is set
     * in holderType. Example: with holderType = 0b0110, type 0b0010 is tried and type 0b1000 is skipped.
     */
    public String buildBetterHolderPath(String tempPath, String targetPath, String targetDir, String fileName, String extName, int quality, int holderType, boolean encrypt) {
        String currentPath = tempPath;
        String ext = extName;
        int holderMask = holderType;
        if (!TextUtils.isEmpty(targetPath)) {
            if (!targetPath.equals(tempPath)) {
                return targetPath;
            }
            return null;
        }
        // Parent directory of the current file, with a trailing separator, used to tell whether a
        // holder already contains the file.
        String slashDir = TextUtils.isEmpty(tempPath) ? "" : slashDir(new File(tempPath).getParent());
        boolean isTempExt = isTempExt(tempPath);
        // Encrypted files with an invalid extension fall back to AppConstants.DEFAULT_EXT. A
        // leading dot is then stripped and null becomes empty, so ".mp3" becomes "mp3".
        if (encrypt && !FileUtils.isValidExtension(extName)) {
            ext = AppConstants.DEFAULT_EXT;
        }
        if (!TextUtils.isEmpty(ext) && ext.startsWith(".")) {
            ext = ext.substring(1);
        } else if (ext == null) {
            ext = "";
        }
        // Candidates are the download holder first, then every configured holder in key order, but
        // only for unencrypted files; an encrypted file can only go to the download holder.
        ArrayList arrayList = new ArrayList();
        arrayList.add(Integer.valueOf(FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getType()));
        int triedTypes = 0;
        if (!encrypt) {
            for (int i5 = 0; i5 < this.holderDirs.size(); i5++) {
                arrayList.add(Integer.valueOf(this.holderDirs.keyAt(i5)));
            }
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Integer num = (Integer) it.next();
            // The download type is added twice when encrypt is false. The triedTypes mask makes sure each holder
            // is tried at most once.
            if ((holderMask & num.intValue()) != 0 && (num.intValue() & triedTypes) == 0) {
                triedTypes |= num.intValue();
                String slashDir2 = slashDir(this.holderDirs.get(num.intValue()));
                boolean isNoRenameHolder = isNoRenameHolder(num.intValue());
                // An explicit targetDir replaces the holder directory. A target starting with
                // ROOT_PREFIX is taken relative to the holder directory: holder "/d/" and target
                // ROOT_PREFIX + "sub" give "/d/sub/". The directory is created before use.
                if (!TextUtils.isEmpty(targetDir)) {
                    if (targetDir.startsWith(AppConstants.ROOT_PREFIX)) {
                        slashDir2 = slashDir(slashDir2 + targetDir.substring(AppConstants.ROOT_PREFIX.length()));
                    } else {
                        slashDir2 = slashDir(targetDir);
                    }
                    FileUtils.ensureDir(slashDir2);
                } else if (encrypt && num.intValue() == FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getType()) {
                    // With no targetDir, an encrypted download goes to encryptDownloadDir instead
                    // of the plain download directory.
                    slashDir2 = slashDir(this.encryptDownloadDir);
                }
                if (!TextUtils.isEmpty(slashDir2)) {
                    // A move is needed when the holder directory differs from the current parent,
                    // or when the file still has a temporary extension and the holder renames
                    // files.
                    boolean needsMove = !slashDir2.equals(slashDir);
                    if (isTempExt && !isNoRenameHolder) {
                        needsMove = true;
                    }
                    // The file is already in place but has an invalid extension: a renaming holder
                    // ends the search with null, while a no-rename holder falls through to the
                    // next candidate.
                    if (!needsMove && !FileUtils.isValidExtension(ext)) {
                        if (!isNoRenameHolder) {
                            return null;
                        }
                    } else {
                        // Only encrypted files get the quality suffix. No-rename holders keep the
                        // current file name and ignore name, suffix and extension. An empty result
                        // lets the loop try the next holder.
                        String musicSuffix = encrypt ? getMusicSuffix(quality) : "";
                        String buildHolderFilePathNoRename = isNoRenameHolder ? buildHolderFilePathNoRename(slashDir2, currentPath) : buildHolderFilePath(slashDir2, fileName, musicSuffix, ext, currentPath);
                        if (!TextUtils.isEmpty(buildHolderFilePathNoRename)) {
                            return buildHolderFilePathNoRename;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * The first argument is used as the target directory; the file's current name is resolved
     * inside it.
     */
    public String buildHolderFilePathNoRename(String holderType, String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        return FileUtils.resolvePath(holderType, new File(filePath).getName(), filePath);
    }

    /**
     * Applies the same explicit-target rule as buildBetterHolderPath, but for the single
     * holderType given and without the ROOT_PREFIX or encrypted-directory handling.
     */
    public String fileShouldMoveTo(String filePath, String targetPath, String name, String extName, int quality, int holderType, boolean encrypt) {
        if (!TextUtils.isEmpty(targetPath)) {
            if (!targetPath.equals(filePath)) {
                return targetPath;
            }
            return null;
        }
        DirType dirType = mapDirToType(filePath);
        // A file already in a non-cache directory that maps to the download holder stays where it
        // is.
        if (!dirType.isCache && dirType.holderType == FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getType()) {
            return null;
        }
        // Encrypted files always take DEFAULT_EXT, whatever extName says.
        String ext = encrypt ? AppConstants.DEFAULT_EXT : extName;
        if (!TextUtils.isEmpty(ext) && ext.startsWith(".")) {
            ext = ext.substring(1);
        } else if (ext == null) {
            ext = "";
        }
        String safeName = !TextUtils.isEmpty(name) ? StringUtils2.toSafeName(name) : name;
        String slashDir = slashDir(holderDirs.get(holderType));
        boolean isNoRenameHolder = isNoRenameHolder(holderType);
        if (TextUtils.isEmpty(slashDir)) {
            return null;
        }
        String slashDir2 = TextUtils.isEmpty(filePath) ? "" : slashDir(new File(filePath).getParent());
        boolean isTempExt = isTempExt(filePath);
        boolean equals = slashDir.equals(slashDir2);
        // A file with a temporary extension must move unless its holder keeps names; any other
        // file moves only when the directory changes.
        boolean needsMove = (!isTempExt || isNoRenameHolder) ? !equals : true;
        if (!needsMove) {
            return null;
        }
        String musicSuffix = encrypt ? getMusicSuffix(quality) : "";
        String buildHolderFilePathNoRename = isNoRenameHolder ? buildHolderFilePathNoRename(slashDir, filePath) : buildHolderFilePath(slashDir, safeName, musicSuffix, ext, filePath);
        // A computed path equal to the current path means there is nothing to do, so null is
        // returned.
        if (TextUtils.isEmpty(buildHolderFilePathNoRename) || buildHolderFilePathNoRename.equals(filePath)) {
            return null;
        }
        return buildHolderFilePathNoRename;
    }

    /**
     * The long form appends TEMP_EXT to the name and extension, adding a dot when it is missing:
     * name "a" with ext "mp3" gives "a.mp3" + TEMP_EXT. The short form applies only to a non-empty
     * name and is the first seven characters of md5Util.digest(name), then "m" and CACHE_EXT.
     */
    public String generateTempCommonFileName(String name, String ext, boolean shortName) {
        if (!shortName || TextUtils.isEmpty(name)) {
            if (TextUtils.isEmpty(ext)) {
                return name + AppConstants.TEMP_EXT;
            } else if (ext.startsWith(".")) {
                return name + ext + AppConstants.TEMP_EXT;
            } else {
                return name + "." + ext + AppConstants.TEMP_EXT;
            }
        } else {
            Md5Util md5Util = new Md5Util();
            return md5Util.digest(name).substring(0, 7) + "m" + AppConstants.CACHE_EXT;
        }
    }

    public String generateTempFilePath(int holderType, String musicName, String musicHash, int qualityType, String fileHash, String extName, String downloadUrl, int classId, boolean shortName, boolean encrypt, long mixId, boolean hugeFile, boolean forcePlay) {
        String fileName;
        // forcePlay takes precedence over the hash. Without a hash, a URL-based name is used when
        // a URL is given, and a plain name otherwise. Every result starts with TEMP_PREFIX.
        if (forcePlay) {
            fileName = generateTempMusicFileName(musicName, musicHash, qualityType, shortName, encrypt, mixId, true);
        } else if (!TextUtils.isEmpty(musicHash)) {
            fileName = generateTempMusicFileName(musicName, musicHash, qualityType, shortName, encrypt, mixId, false);
        } else {
            fileName = !TextUtils.isEmpty(downloadUrl) ? generateTempUrlFileName(musicName, downloadUrl, extName, shortName) : generateTempCommonFileName(musicName, extName, shortName);
        }
        return AppConstants.TEMP_PREFIX + fileName;
    }

    public String generateTempMusicFileName(String musicName, String musicHash, int qualityType, boolean shortName, boolean encrypt, long mixId, boolean force) {
        // The extension is PARTIAL_EXT when encrypted, otherwise CACHE_EXT for short names,
        // otherwise TEMP_EXT.
        String ext = AppConstants.TEMP_EXT;
        if (encrypt) {
            ext = AppConstants.PARTIAL_EXT;
        } else if (shortName) {
            ext = AppConstants.CACHE_EXT;
        }
        String forceSuffix = force ? "_force" : "";
        // The short form keeps seven hash characters, or six when forced, then the quality digit
        // ("x" for a negative quality) and "r" when forced. Example: hash "abcdef123" with quality
        // 2, not forced, gives "abcdef12" + ext.
        if (shortName && !TextUtils.isEmpty(musicHash)) {
            if (musicHash.length() > 7) {
                if (force) {
                    musicHash = musicHash.substring(0, 6);
                } else {
                    musicHash = musicHash.substring(0, 7);
                }
            }
            StringBuilder sb = new StringBuilder();
            sb.append(musicHash);
            sb.append(qualityType >= 0 ? String.valueOf(qualityType) : "x");
            sb.append(force ? "r" : "");
            sb.append(ext);
            return sb.toString();
        }
        // The long form joins hash, quality, mixId, quality suffix and "_force": quality 2 with
        // mixId 5, not forced, gives "h-2-5_HQ" + ext for hash "h".
        String musicSuffix = getMusicSuffix(qualityType);
        return musicHash + "-" + qualityType + "-" + String.valueOf(mixId) + musicSuffix + forceSuffix + ext;
    }

    public String generateTempUrlFileName(String name, String url, String ext, boolean shortName) {
        String urlDigest;
        if (!TextUtils.isEmpty(url)) {
            Md5Util md5Util2 = new Md5Util();
            urlDigest = md5Util2.digest(url);
        } else {
            urlDigest = "";
        }
        // The short form is the first seven digest characters, then "U" and CACHE_EXT; with no URL
        // it falls back to the name-based form below.
        if (shortName && !TextUtils.isEmpty(urlDigest)) {
            if (urlDigest.length() > 7) {
                urlDigest = urlDigest.substring(0, 7);
            }
            return urlDigest + "U" + AppConstants.CACHE_EXT;
        }
        String baseName = name;
        if (!TextUtils.isEmpty(url)) {
            Md5Util md5Util3 = new Md5Util();
            // The long form appends "-U" and the full URL digest to the name before the extension
            // is added.
            baseName = name + "-U" + md5Util3.digest(url);
        }
        return generateTempCommonFileName(baseName, ext, shortName);
    }

    public boolean isNoRenameHolder(int holderType) {
        // Types with no entry count as renaming holders.
        int indexOfKey = this.holderNoRenames.indexOfKey(holderType);
        if (indexOfKey < 0 || indexOfKey >= this.holderNoRenames.size()) {
            return false;
        }
        return this.holderNoRenames.valueAt(indexOfKey).booleanValue();
    }

    /**
     * True when the path ends with the temporary, cache or partial extension.
     */
    public boolean isTempExt(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String[] strArr = {AppConstants.TEMP_EXT, AppConstants.CACHE_EXT, AppConstants.PARTIAL_EXT};
        for (int i = 0; i < 3; i++) {
            if (path.endsWith(strArr[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares the parent of dir, with a trailing separator, against holder directories first,
     * then holder cache directories, then resource cache directories; the first exact match wins.
     * A file inside a subdirectory of a holder does not match.
     */
    public DirType mapDirToType(String dir) {
        DirType dirType = new DirType();
        if (TextUtils.isEmpty(dir)) {
            return dirType;
        }
        String slashDir = slashDir(new DelFile(dir).getParent());
        if (TextUtils.isEmpty(slashDir)) {
            return dirType;
        }
        for (int i = 0; i < this.holderDirs.size(); i++) {
            String slashDir2 = slashDir(this.holderDirs.valueAt(i));
            if (!TextUtils.isEmpty(slashDir2) && slashDir.equals(slashDir2)) {
                dirType.isCache = false;
                dirType.holderType = this.holderDirs.keyAt(i);
                return dirType;
            }
        }
        for (int i2 = 0; i2 < this.holderCacheDirs.size(); i2++) {
            String slashDir3 = slashDir(this.holderCacheDirs.valueAt(i2));
            if (!TextUtils.isEmpty(slashDir3) && slashDir.equals(slashDir3)) {
                dirType.isCache = true;
                dirType.holderType = this.holderCacheDirs.keyAt(i2);
                return dirType;
            }
        }
        for (int i3 = 0; i3 < this.resourceCacheDirs.size(); i3++) {
            if (slashDir.equals(slashDir(this.resourceCacheDirs.valueAt(i3)))) {
                dirType.isCache = true;
                return dirType;
            }
        }
        return dirType;
    }

    public void setEncryptDownloadDirectory(String dir) {
        if (!TextUtils.isEmpty(dir)) {
            try {
                // mkdir creates only the last path element and returns false when the parent is
                // missing. The stored value is set even when dir is empty.
                new File(dir).mkdir();
            } catch (Throwable th) {
                LogUtils.handleException(th);
            }
        }
        this.encryptDownloadDir = slashDir(dir);
    }

    public boolean setHolderDirectory(int type, String dir) {
        if (TextUtils.isEmpty(dir)) {
            return false;
        }
        try {
            // mkdirs also creates missing parents; a failure is ignored and the directory is still
            // recorded.
            new File(dir).mkdirs();
        } catch (Exception e) {
        }
        this.holderDirs.put(type, dir);
        // Setting the download holder also resets the encrypted directory to its kgdjmusic
        // subfolder.
        if (type == FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getType()) {
            setEncryptDownloadDirectory(slashDir(dir) + "kgdjmusic");
        }
        return true;
    }

    /**
     * Null and empty paths are returned unchanged; any other path ends with exactly one added
     * separator when it lacks one.
     */
    public String slashDir(String path) {
        return (TextUtils.isEmpty(path) || path.endsWith(File.separator)) ? path : path + File.separator;
    }
}
