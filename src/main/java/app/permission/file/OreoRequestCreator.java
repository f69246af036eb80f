/*
 * Builds install requests that first make sure the app may install packages. start checks this at
 * once; when it is not allowed, the unknown-sources settings page for this package opens and the
 * check runs again once the user comes back. An allowed file then goes to install, while a refusal
 * is reported as null.
 */
package app.permission.file;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.io.File;

import app.permission.runtime.SettingsRequestBuilder;
import com.studio.autoupdate.miracle.InstallAppUtils;
import permission.PermissionManager;
import permission.ValueCallback2;
import permission.source.PermissionTarget;

/**
 * Install requests from Android 8.0 on: the app must be allowed to install unknown apps. When it
 * is not, the system page for that opens, and the answer is checked when the user comes back. An
 * allowed file goes to the system installer.
 */
public class OreoRequestCreator implements PermissionManager.RequestCreator {

    @Override
    public FileRequest create(final PermissionTarget target) {
        return new FileRequest() {
            private File file;
            private ValueCallback2<File> callback;

            @Override
            public FileRequest setFile(File file) {
                this.file = file;
                return this;
            }

            @Override
            public FileRequest setCallback(ValueCallback2<File> callback) {
                this.callback = callback;
                return this;
            }

            @Override
            public void start() {
                final Context context = target.getContext();
                // Already allowed, so the file is installed at once without opening the settings
                // page.
                if (context.getPackageManager().canRequestPackageInstalls()) {
                    install(context);
                    return;
                }
                // The package: URI opens the switch for this app itself instead of the list of all
                // apps.
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        Uri.parse("package:" + context.getPackageName()));
                SettingsRequestBuilder.startForReturn(target, intent, () -> {
                    // Checked again after the return, because the user may have left the switch
                    // off.
                    if (context.getPackageManager().canRequestPackageInstalls()) {
                        install(context);
                    } else {
                        deliver(null);
                    }
                });
            }

            private void install(Context context) {
                // A file the installer did not take goes back to the callback, which sets it apart
                // from the null of a refusal.
                if (!InstallAppUtils.installApp(context, file.getPath())) {
                    deliver(file);
                }
            }

            // Single exit for both failure kinds; with no callback set, the result is dropped.
            private void deliver(File result) {
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        };
    }
}
