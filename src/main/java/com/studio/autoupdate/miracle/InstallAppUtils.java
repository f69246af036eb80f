package com.studio.autoupdate.miracle;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Hands a downloaded APK to the system installer, as the updater's HANDLE_INSTALL does.
 */
public class InstallAppUtils {

    /**
     * @return false when the file is missing or no installer takes it
     */
    public static boolean installApp(Context context, String filePath) {
        if (context == null || filePath == null || !new File(filePath).isFile()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }
}
