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

/**
 * Keeps the directory registered for each holder type and derives final and temporary file paths
 * from them.
 */
public class KGDirectoryManager {
    public static class DirType {
        public int holderType;
        public boolean isCache;
    }

    public String encryptDownloadDir;
    /**
     * Keyed by holder type. Directory values are stored as given, and slashDir is applied when
     * they are compared or used.
     */
    public SparseArray<Boolean> holderNoRenames;
    public SparseArray<String> holderCacheDirs;
    public SparseArray<String> resourceCacheDirs;
    public SparseArray<String> holderDirs;

    public KGDirectoryManager() {
        encryptDownloadDir = null;
        holderNoRenames = new SparseArray();
        holderCacheDirs = new SparseArray();
        resourceCacheDirs = new SparseArray();
        holderDirs = new SparseArray();
        setDefaultDirectories();
    }

    /**
     * If the target directory yields nothing, the directory stored under key 0 is tried instead.
     * Example: dir "/sd/m/", name "song", suffix "_HQ", ext "mp3" gives the file name
     * "song_HQ.mp3".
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
     * Quality 0 maps to _LQ, 1 to _MQ, 2 to _HQ and 3 to _SQ. Any other value maps to an empty
     * string.
     */
    private String getMusicSuffix(int quality) {
        return quality != 0 ? quality != 1 ? quality != 2 ? quality != 3 ? "" : "_SQ" : "_HQ" : "_MQ" : "_LQ";
    }

    public static boolean isFileExist(KGFile muiscFile) {
        if (muiscFile == null || TextUtils.isEmpty(muiscFile.getFilepath())) {
            return false;
        }
        return new File(muiscFile.getFilepath()).exists();
    }

    /**
     * A temp file whose recorded download size is 0 or less counts as absent even if it exists on
     * disk.
     */
    public static boolean isFileStatusExist(KGFileDownloadInfo kGFileDownloadInfo) {
        if (kGFileDownloadInfo == null || TextUtils.isEmpty(kGFileDownloadInfo.getTempPath()) || kGFileDownloadInfo.getDownloadSize() <= 0) {
            return false;
        }
        return new File(kGFileDownloadInfo.getTempPath()).exists();
    }

    private void setDefaultDirectories() {
        // setHolderDirectory also derives the encrypted download directory from this path.
        setHolderDirectory(FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getType(), EqualizerPrefs.getInstance().getDefaultDirPath());
        this.holderNoRenames.put(FileHolderType.FILE_HOLDER_TYPE_LISTEN.getType(), true);
    }

    /**
     * An explicit target (str2) wins unless it equals the current path, which returns null because
     * no move is needed. Holder types act as bit flags: a holder is tried only if its bit is set
     * in i2. Example: with i2 = 0b0110, type 0b0010 is tried and type 0b1000 is skipped.
     */
    public String buildBetterHolderPath(String str, String str2, String str3, String str4, String str5, int i, int i2, boolean z) {
        String str6 = str;
        String str7 = str5;
        int i3 = i2;
        if (!TextUtils.isEmpty(str2)) {
            if (!str2.equals(str)) {
                return str2;
            }
            return null;
        }
        String slashDir = TextUtils.isEmpty(str) ? "" : slashDir(new File(str).getParent());
        boolean isTempExt = isTempExt(str);
        // In encrypted mode an invalid extension is replaced by the default, and only the download
        // holder is tried.
        if (z && !FileUtils.isValidExtension(str5)) {
            str7 = AppConstants.DEFAULT_EXT;
        }
        // The extension is stored without its leading dot, and null becomes an empty string.
        if (!TextUtils.isEmpty(str7) && str7.startsWith(".")) {
            str7 = str7.substring(1);
        } else if (str7 == null) {
            str7 = "";
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(Integer.valueOf(FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getType()));
        int i4 = 0;
        if (!z) {
            for (int i5 = 0; i5 < this.holderDirs.size(); i5++) {
                arrayList.add(Integer.valueOf(this.holderDirs.keyAt(i5)));
            }
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Integer num = (Integer) it.next();
            // The download type is added twice when z is false. The i4 mask makes sure each holder
            // is tried at most once.
            if ((i3 & num.intValue()) != 0 && (num.intValue() & i4) == 0) {
                i4 |= num.intValue();
                String slashDir2 = slashDir(this.holderDirs.get(num.intValue()));
                boolean isNoRenameHolder = isNoRenameHolder(num.intValue());
                if (!TextUtils.isEmpty(str3)) {
                    // A custom directory that starts with ROOT_PREFIX is resolved under the holder
                    // directory. Any other custom directory is used as-is. Either way it is
                    // created.
                    if (str3.startsWith(AppConstants.ROOT_PREFIX)) {
                        slashDir2 = slashDir(slashDir2 + str3.substring(AppConstants.ROOT_PREFIX.length()));
                    } else {
                        slashDir2 = slashDir(str3);
                    }
                    FileUtils.ensureDir(slashDir2);
                } else if (z && num.intValue() == FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getType()) {
                    slashDir2 = slashDir(this.encryptDownloadDir);
                }
                if (!TextUtils.isEmpty(slashDir2)) {
                    boolean z2 = !slashDir2.equals(slashDir);
                    // A file with a temp extension must always move out of a holder that renames,
                    // even when it already sits in that directory.
                    if (isTempExt && !isNoRenameHolder) {
                        z2 = true;
                    }
                    // If the file is already in place and has no valid extension, a renaming
                    // holder stops the search. A no-rename holder instead falls through to the
                    // next holder. The first non-empty path built wins.
                    if (!z2 && !FileUtils.isValidExtension(str7)) {
                        if (!isNoRenameHolder) {
                            return null;
                        }
                    } else {
                        String musicSuffix = z ? getMusicSuffix(i) : "";
                        String buildHolderFilePathNoRename = isNoRenameHolder ? buildHolderFilePathNoRename(slashDir2, str6) : buildHolderFilePath(slashDir2, str4, musicSuffix, str7, str6);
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
     * Keeps the current file name. Returns null when there is no current path.
     */
    public String buildHolderFilePathNoRename(String holderType, String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return FileUtils.resolvePath(holderType, new File(str).getName(), str);
    }

    public String fileShouldMoveTo(String str, String str2, String name, String str4, int i, int holderType, boolean z) {
        if (!TextUtils.isEmpty(str2)) {
            if (!str2.equals(str)) {
                return str2;
            }
            return null;
        }
        // A finished file already sitting in a download holder directory is never moved.
        DirType dirType = mapDirToType(str);
        if (!dirType.isCache && dirType.holderType == FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getType()) {
            return null;
        }
        String str3 = z ? AppConstants.DEFAULT_EXT : str4;
        if (!TextUtils.isEmpty(str3) && str3.startsWith(".")) {
            str3 = str3.substring(1);
        } else if (str3 == null) {
            str3 = "";
        }
        String safeName = !TextUtils.isEmpty(name) ? StringUtils2.toSafeName(name) : name;
        String slashDir = slashDir(holderDirs.get(holderType));
        boolean isNoRenameHolder = isNoRenameHolder(holderType);
        if (TextUtils.isEmpty(slashDir)) {
            return null;
        }
        String slashDir2 = TextUtils.isEmpty(str) ? "" : slashDir(new File(str).getParent());
        boolean isTempExt = isTempExt(str);
        boolean equals = slashDir.equals(slashDir2);
        // A temp extension forces a move unless the holder keeps names. Otherwise the file moves
        // only if the directory differs.
        boolean z2 = (!isTempExt || isNoRenameHolder) ? !equals : true;
        if (!z2) {
            return null;
        }
        String musicSuffix = z ? getMusicSuffix(i) : "";
        String buildHolderFilePathNoRename = isNoRenameHolder ? buildHolderFilePathNoRename(slashDir, str) : buildHolderFilePath(slashDir, safeName, musicSuffix, str3, str);
        // A result equal to the current path means nothing to do, so null is returned.
        if (TextUtils.isEmpty(buildHolderFilePathNoRename) || buildHolderFilePathNoRename.equals(str)) {
            return null;
        }
        return buildHolderFilePathNoRename;
    }

    /**
     * In cache mode with a name, the result is the first 7 MD5 characters plus "m" plus CACHE_EXT.
     * Otherwise the name gets a dotted extension and TEMP_EXT. Example: ("abc", "mp3", false)
     * gives "abc.mp3" followed by TEMP_EXT.
     */
    public String generateTempCommonFileName(String str, String str2, boolean z) {
        if (!z || TextUtils.isEmpty(str)) {
            if (TextUtils.isEmpty(str2)) {
                return str + AppConstants.TEMP_EXT;
            } else if (str2.startsWith(".")) {
                return str + str2 + AppConstants.TEMP_EXT;
            } else {
                return str + "." + str2 + AppConstants.TEMP_EXT;
            }
        } else {
            Md5Util md5Util = new Md5Util();
            return md5Util.digest(str).substring(0, 7) + "m" + AppConstants.CACHE_EXT;
        }
    }

    public String generateTempFilePath(int i, String str, String str2, int i2, String str3, String str4, String str5, int i3, boolean z, boolean z2, long j, boolean z3, boolean z4) {
        String str6;
        // Precedence is forced music name, then music name when a hash is present, then URL name,
        // then common name.
        if (z4) {
            str6 = generateTempMusicFileName(str, str2, i2, z, z2, j, true);
        } else if (!TextUtils.isEmpty(str2)) {
            str6 = generateTempMusicFileName(str, str2, i2, z, z2, j, false);
        } else {
            str6 = !TextUtils.isEmpty(str5) ? generateTempUrlFileName(str, str5, str4, z) : generateTempCommonFileName(str, str4, z);
        }
        return AppConstants.TEMP_PREFIX + str6;
    }

    public String generateTempMusicFileName(String str, String str2, int i, boolean z, boolean z2, long j, boolean z3) {
        // The extension is chosen in this order: PARTIAL_EXT over CACHE_EXT over TEMP_EXT.
        String str3 = AppConstants.TEMP_EXT;
        if (z2) {
            str3 = AppConstants.PARTIAL_EXT;
        } else if (z) {
            str3 = AppConstants.CACHE_EXT;
        }
        String str4 = z3 ? "_force" : "";
        if (z && !TextUtils.isEmpty(str2)) {
            // In forced mode the hash is cut to 6 characters instead of 7. Example: hash
            // "abcdef123" with quality 2 gives "abcdef12" before the extension, or "abcdef2r" when
            // forced.
            if (str2.length() > 7) {
                if (z3) {
                    str2 = str2.substring(0, 6);
                } else {
                    str2 = str2.substring(0, 7);
                }
            }
            StringBuilder sb = new StringBuilder();
            sb.append(str2);
            sb.append(i >= 0 ? String.valueOf(i) : "x");
            sb.append(z3 ? "r" : "");
            sb.append(str3);
            return sb.toString();
        }
        // The long form is used when not caching or when the hash is empty. Example:
        // "abc-2-100_HQ" followed by TEMP_EXT.
        String musicSuffix = getMusicSuffix(i);
        return str2 + "-" + i + "-" + String.valueOf(j) + musicSuffix + str4 + str3;
    }

    public String generateTempUrlFileName(String str, String str2, String str3, boolean z) {
        String str4;
        if (!TextUtils.isEmpty(str2)) {
            Md5Util md5Util2 = new Md5Util();
            str4 = md5Util2.digest(str2);
        } else {
            str4 = "";
        }
        // Cache names use 7 URL-digest characters plus "U". Otherwise the full digest is appended
        // after "-U".
        if (z && !TextUtils.isEmpty(str4)) {
            if (str4.length() > 7) {
                str4 = str4.substring(0, 7);
            }
            return str4 + "U" + AppConstants.CACHE_EXT;
        }
        String str5 = str;
        if (!TextUtils.isEmpty(str2)) {
            Md5Util md5Util3 = new Md5Util();
            str5 = str + "-U" + md5Util3.digest(str2);
        }
        return generateTempCommonFileName(str5, str3, z);
    }

    /**
     * Types that are not registered count as renaming holders.
     */
    public boolean isNoRenameHolder(int i) {
        int indexOfKey = this.holderNoRenames.indexOfKey(i);
        if (indexOfKey < 0 || indexOfKey >= this.holderNoRenames.size()) {
            return false;
        }
        return this.holderNoRenames.valueAt(indexOfKey).booleanValue();
    }

    /**
     * Matches on the end of the whole path, not just the extension.
     */
    public boolean isTempExt(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        String[] strArr = {AppConstants.TEMP_EXT, AppConstants.CACHE_EXT, AppConstants.PARTIAL_EXT};
        for (int i = 0; i < 3; i++) {
            if (str.endsWith(strArr[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * The argument is a file path: its parent directory is compared as an exact string after
     * slashDir, with no other normalization. Holder directories are checked first, then holder
     * cache directories, then resource caches. A resource-cache match sets isCache but leaves
     * holderType at 0. No match returns isCache false and type 0.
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

    public void setEncryptDownloadDirectory(String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                // mkdir creates only the last level of the path. A failure is logged, and the path
                // is stored anyway.
                new File(str).mkdir();
            } catch (Throwable th) {
                LogUtils.handleException(th);
            }
        }
        this.encryptDownloadDir = slashDir(str);
    }

    public boolean setHolderDirectory(int type, String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        try {
            // A creation failure is ignored. The path is still registered, and the method returns
            // false only for an empty path.
            new File(str).mkdirs();
        } catch (Exception e) {
        }
        this.holderDirs.put(type, str);
        if (type == FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getType()) {
            setEncryptDownloadDirectory(slashDir(str) + "kgdjmusic");
        }
        return true;
    }

    public String slashDir(String path) {
        // Null and empty paths are returned unchanged.
        return (TextUtils.isEmpty(path) || path.endsWith(File.separator)) ? path : path + File.separator;
    }
}
