package app.core.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.common.filemanager.entity.FileHolderType;
import com.zaltatro.common.filemanager.service.util.FileServiceUtil;

import app.account.EqualizerPrefs;
import app.common.AppConstants;

import java.io.File;

/**
 * Checks and settings for the folders the user picks: the download folder and the camera's
 * capture folder.
 */
public class PathUtils {

    /**
     * A folder may take downloads unless it lies in the app's own working folder, whose caches
     * and temp files are cleaned up.
     */
    public static boolean isDownloadDirAllowed(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String dir = path.endsWith(File.separator) ? path : path + File.separator;
        return !dir.startsWith(AppConstants.ROOT_DIR);
    }

    /**
     * Keeps the chosen download folder and the result of its check (STATUS_CHECKED, or
     * STATUS_ERROR when the user was told the folder can't be used), which the download path page
     * shows.
     */
    @SuppressWarnings("deprecation")
    public static void saveDownloadSetting(String path, String status) {
        EqualizerPrefs prefs = EqualizerPrefs.getInstance();
        if (!TextUtils.isEmpty(path)) {
            prefs.setDownloadedFolder(path);
            // the download holder takes the folder at once, as the storage page's card choice does
            FileServiceUtil.setHolderTargetDirectory(FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getType(), path);
        }
        prefs.setDownloadedDirDetec(status);
    }

    /**
     * Makes the folder exist and open to other apps, so that the camera can write the picture
     * it is handed.
     */
    public static boolean grantAccess(Context context, String dir) {
        if (TextUtils.isEmpty(dir)) {
            return false;
        }
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        folder.setReadable(true, false);
        folder.setWritable(true, false);
        folder.setExecutable(true, false);
        return folder.isDirectory();
    }
}
