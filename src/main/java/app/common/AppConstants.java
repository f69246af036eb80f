package app.common;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * Where the app keeps its files on the storage card, and the suffixes of the files it writes.
 * Everything lives under kgdj/ on the primary storage, downloads under kgdjmusic/download/.
 * Directories end with a separator, except APP_DIR, DATA_DIR, SAVE_DIR and TEMP_DIR, which callers
 * join with "/".
 */
public class AppConstants {

    private static final String SDCARD = Environment.getExternalStorageDirectory().getAbsolutePath();

    public static final String FEATURE_NAME = "dj";
    public static final String APP_CONSTANT = "kgdj";

    /** The app's folder without the trailing separator. */
    public static final String APP_DIR = SDCARD + "/kgdj";
    public static final String ROOT_DIR = APP_DIR + "/";
    public static final String ROOT_PATH = ROOT_DIR;

    /**
     * A custom download folder that starts with this is taken relative to the download folder
     * (e.g. "~/ring" is ring/ under it); any other custom folder is an absolute path.
     */
    public static final String ROOT_PREFIX = "~/";

    // Listening cache: songs cached while playing (SdcardCacheManager's down_c/default/ on each card).
    public static final String CACHE_PATH = ROOT_DIR + "down_c/default/";
    // Temp files of downloads: counted and cleared with the listening cache, apart from its folder.
    public static final String DEFAULT_CACHE_DIR = ROOT_DIR + "down_c/temp/";
    /** Folder of the temp file of a download (a path prefix: the file name follows). */
    public static final String TEMP_PREFIX = DEFAULT_CACHE_DIR;

    public static final String defaultDownloadPath = SDCARD + "/kgdjmusic/download/";

    public static final String TEMP_DIR = ROOT_DIR + ".temp";
    public static final String DATA_DIR = ROOT_DIR + ".data";
    public static final String STORAGE_DIR = ROOT_DIR + ".storage/";
    public static final String STORAGE_PATH = STORAGE_DIR;

    // Images.
    public static final String IMAGE_DIR = ROOT_DIR + "image/";
    public static final String IMAGE_CACHE_DIR = ROOT_DIR + ".images/";
    public static final String IMAGE_TEMP_DIR = ROOT_DIR + ".images_tmp/";
    /** Album covers, one png per album id or key. */
    public static final String PNG_DIR = ROOT_DIR + "album/";
    public static final String CAPTURE_DIR = ROOT_DIR + "capture/";
    /** Images saved for sharing (a folder without trailing separator). */
    public static final String SAVE_DIR = ROOT_DIR + "share";

    // Singer pictures: one folder per singer id or name.
    public static final String AVATAR_DIR = ROOT_DIR + "avatar/";
    public static final String AVATAR_ROOT = AVATAR_DIR;
    public static final String AVATAR_BASE_PATH = AVATAR_DIR;
    public static final String AUTHOR_AVATAR_DIR = AVATAR_DIR;
    public static final String ALBUM_AVATAR_DIR = AVATAR_DIR;
    /** Full-screen player backgrounds, one folder per slot. */
    public static final String FULL_SCREEN_DIR = ROOT_DIR + "fullscreen/";
    public static final String FULL_SCREEN_AVATAR_DIR = FULL_SCREEN_DIR;

    public static final String LYRICS_CACHE_DIR = ROOT_DIR + "lyrics/";
    /** Cleared by the cache page's lyrics row (CacheClearUtil.clearMusicCache). */
    public static final String MUSIC_CACHE_DIR = LYRICS_CACHE_DIR;

    // DJ mixes.
    public static final String MIX_OUTPUT_DIR = ROOT_DIR + "mix/";
    public static final String MIX_CACHE_DIR = ROOT_DIR + ".mix_cache/";

    /** Crash logs; ends with a separator as the file name is appended. */
    public static final String logDirectory = ROOT_DIR + "log/";
    /** Folder of downloaded app updates. */
    public static final String appFolder = ROOT_DIR + "update/";

    // Small stores of their own.
    public static final String singerFilePath = ROOT_DIR + ".singer/singers";
    public static final String CONFIG_FILE_PATH = ROOT_DIR + ".config/dj_tag";
    public static final String UPLOAD_INFO_CACHE_PATH = ROOT_DIR + ".config/upload_info";
    public static final String PERSONAL_PREF_PATH = ROOT_DIR + ".config/personal_pref";

    // Suffixes of download files: a download in progress, a cached song, a partly cached song.
    public static final String TEMP_EXT = ".kgtmp";
    public static final String CACHE_EXT = ".kgc";
    public static final String PARTIAL_EXT = ".kgpart";
    /** Extension of an encrypted download whose own extension is not a valid one (no dot). */
    public static final String DEFAULT_EXT = "mp3";

    /** A temp path with one of these suffixes is a cache file. */
    public static final String TEMP_FILE_SUFFIX = CACHE_EXT;
    public static final String TEMP_FILE_SUFFIX_2 = PARTIAL_EXT;

    // Files the cache cleaner may take: download files, and the temp files of the other caches.
    public static final String CACHE_SUFFIX = CACHE_EXT;
    public static final String TEMP_SUFFIX = TEMP_EXT;
    public static final String PART_SUFFIX = PARTIAL_EXT;
    public static final String DOWNLOAD_SUFFIX = TEMP_EXT;
    /** Video cache buffer being filled. */
    public static final String BUFFER_SUFFIX = ".temp";
    /** Climax (highlight) clip being downloaded. */
    public static final String CHUNK_SUFFIX = ".tmp";
    public static final String SEGMENT_SUFFIX = ".kgseg";

    // Encrypted songs: stored with 1024 bytes more than the audio.
    public static final String ENCRYPTED_FILE_SUFFIX = ".kgm";
    public static final String ENCRYPTED_AUDIO_SUFFIX = ".kgma";
    public static final String ENCRYPTED_SUFFIX_1 = ENCRYPTED_FILE_SUFFIX;
    public static final String ENCRYPTED_SUFFIX_2 = ENCRYPTED_AUDIO_SUFFIX;

    /** The second storage card named by the system, or null when there is none. */
    public static final String SECOND_SDCARD_PATH = secondSdcardPath();
    public static final File SECOND_SDCARD = SECOND_SDCARD_PATH == null ? null : new File(SECOND_SDCARD_PATH);

    private static String secondSdcardPath() {
        String value = System.getenv("SECONDARY_STORAGE");
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        String first = value.split(File.pathSeparator)[0];
        return TextUtils.isEmpty(first) || first.equals(SDCARD) ? null : first;
    }
}
