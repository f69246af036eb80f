package app.permission.uri;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Uri of an app file to hand to another app: from Android 7.0 on a content uri of the app's file
 * provider (authority "&lt;package&gt;.file.path.share"), before that a file uri.
 */
public class FileUris {

    private FileUris() {
    }

    public static Uri getUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".file.path.share", file);
        }
        return Uri.fromFile(file);
    }
}
