package app.common;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * Fixed names of the app: its folder on external storage ("kgdjmusic") and the sub-folders, files
 * and file-name extensions that the download, cache, avatar, lyric, mixing and crash code build
 * their paths from. A name ending in "_DIR"/"_PATH" that callers append file names to ends with a
 * separator; TEMP_DIR, SAVE_DIR, APP_DIR and DATA_DIR don't (their callers add "/").
 */
public class AppConstants {

    public static final String FEATURE_NAME = "kgdj";

    /** Built-in value that EqualizerPrefs.getAppConstant hands out instead of a stored one. */
    public static final String APP_CONSTANT = "kgdj";

    public static final String APP_FOLDER_NAME = "kgdjmusic";

    /** External storage root, "/storage/emulated/0" on a device. */
    public static final String SDCARD_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();

    // ---- app root ----

    /** "<sdcard>/kgdjmusic/" */
    public static final String ROOT_PATH = SDCARD_ROOT + File.separator + APP_FOLDER_NAME + File.separator;
    public static final String ROOT_DIR = ROOT_PATH;
    /** Same folder, without the trailing separator. */
    public static final String APP_DIR = SDCARD_ROOT + File.separator + APP_FOLDER_NAME;

    /** A custom download folder starting with this is taken relative to the holder's folder. */
    public static final String ROOT_PREFIX = "~/";

    /** Second removable card, null when the device has none. */
    public static final String SECOND_SDCARD_PATH = findSecondSdcard();
    public static final File SECOND_SDCARD = SECOND_SDCARD_PATH == null ? null : new File(SECOND_SDCARD_PATH);

    // ---- downloads, update, logs ----

    public static final String defaultDownloadPath = ROOT_PATH + "download";
    public static final String appFolder = ROOT_PATH + "update/";
    public static final String logDirectory = ROOT_PATH + "log/";

    // ---- caches ----

    public static final String CACHE_PATH = ROOT_PATH + ".cache/";
    public static final String DEFAULT_CACHE_DIR = CACHE_PATH;
    public static final String MUSIC_CACHE_DIR = ROOT_PATH + ".musiccache/";
    public static final String LYRICS_CACHE_DIR = ROOT_PATH + "lyrics/";
    public static final String IMAGE_CACHE_DIR = ROOT_PATH + ".images/";
    public static final String IMAGE_TEMP_DIR = ROOT_PATH + ".imagestmp/";
    public static final String PNG_DIR = ROOT_PATH + ".albumpng/";
    public static final String IMAGE_DIR = ROOT_PATH + "image/";
    public static final String CAPTURE_DIR = ROOT_PATH + "capture/";
    public static final String DATA_DIR = ROOT_PATH + ".data";
    public static final String STORAGE_DIR = ROOT_PATH + ".storage/";
    public static final String STORAGE_PATH = STORAGE_DIR;
    public static final String SAVE_DIR = ROOT_PATH + "share";
    public static final String TEMP_DIR = ROOT_PATH + ".temp";
    /** Folder of the download/cache temp files named by KGDirectoryManager. */
    public static final String TEMP_PREFIX = ROOT_PATH + ".kgtemp/";
    public static final String MIX_CACHE_DIR = ROOT_PATH + ".mixcache/";
    public static final String MIX_OUTPUT_DIR = ROOT_PATH + "mix/";

    // ---- avatars ----

    public static final String AVATAR_DIR = ROOT_PATH + ".avatar/";
    public static final String AVATAR_ROOT = AVATAR_DIR;
    public static final String AVATAR_BASE_PATH = AVATAR_DIR;
    public static final String AUTHOR_AVATAR_DIR = AVATAR_DIR;
    public static final String ALBUM_AVATAR_DIR = ROOT_PATH + ".albumavatar/";
    public static final String FULL_SCREEN_DIR = ROOT_PATH + ".fullscreenavatar/";
    public static final String FULL_SCREEN_AVATAR_DIR = FULL_SCREEN_DIR;

    // ---- files ----

    public static final String CONFIG_FILE_PATH = STORAGE_DIR + "dj_tag_config";
    public static final String PERSONAL_PREF_PATH = STORAGE_DIR + "personal_pref";
    public static final String UPLOAD_INFO_CACHE_PATH = STORAGE_DIR + "upload_info";
    public static final String singerFilePath = ROOT_PATH + ".singer/singer.dat";

    // ---- file-name extensions ----

    /** Extension used when a download's own one is not valid (stored without the dot). */
    public static final String DEFAULT_EXT = "mp3";
    /** Download in progress. */
    public static final String TEMP_EXT = ".kgtmp";
    /** Whole file kept as play cache. */
    public static final String CACHE_EXT = ".kgcache";
    /** Part of a file kept as play cache. */
    public static final String PARTIAL_EXT = ".kgpart";
    /** The two temp extensions that mark a file as cache rather than a download. */
    public static final String TEMP_FILE_SUFFIX = CACHE_EXT;
    public static final String TEMP_FILE_SUFFIX_2 = PARTIAL_EXT;

    /** Encrypted songs: these carry 1024 extra header bytes on disk. */
    public static final String ENCRYPTED_FILE_SUFFIX = ".kgm";
    public static final String ENCRYPTED_AUDIO_SUFFIX = ".kgma";
    public static final String ENCRYPTED_SUFFIX_1 = ENCRYPTED_FILE_SUFFIX;
    public static final String ENCRYPTED_SUFFIX_2 = ENCRYPTED_AUDIO_SUFFIX;

    /** Files still being written; the cache cleaner leaves them alone. */
    public static final String CACHE_SUFFIX = CACHE_EXT;
    public static final String TEMP_SUFFIX = TEMP_EXT;
    public static final String DOWNLOAD_SUFFIX = ".download";
    public static final String BUFFER_SUFFIX = ".buffer";
    public static final String PART_SUFFIX = PARTIAL_EXT;
    public static final String CHUNK_SUFFIX = ".chunk";
    public static final String SEGMENT_SUFFIX = ".segment";

    /**
     * The first entry of SECONDARY_STORAGE that is not the primary card, or null.
     */
    public static String findSecondSdcard() {
        String secondary = System.getenv("SECONDARY_STORAGE");
        if (TextUtils.isEmpty(secondary)) {
            return null;
        }
        for (String path : secondary.split(File.pathSeparator)) {
            if (!TextUtils.isEmpty(path) && !path.equals(SDCARD_ROOT)) {
                return path;
            }
        }
        return null;
    }
}
