package app.permission.file;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.io.File;

import app.permission.runtime.SettingsRequestBuilder;
import permission.PermissionManager;
import permission.ValueCallback2;
import permission.source.PermissionTarget;

/**
 * Install requests from Android 8.0 on: the app must be allowed to install unknown apps. When it
 * is not, the system page for that opens, and the answer is checked when the user comes back.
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
                if (context.getPackageManager().canRequestPackageInstalls()) {
                    deliver(file);
                    return;
                }
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        Uri.parse("package:" + context.getPackageName()));
                SettingsRequestBuilder.startForReturn(target, intent,
                        () -> deliver(context.getPackageManager().canRequestPackageInstalls() ? file : null));
            }

            private void deliver(File result) {
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        };
    }
}
