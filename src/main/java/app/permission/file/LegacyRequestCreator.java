/*
 * Builds install requests that hand the file straight to the system installer on start, with no
 * permission step; start reads the file, so setFile comes first, while setCallback is optional.
 */
package app.permission.file;

import java.io.File;

import com.studio.autoupdate.miracle.InstallAppUtils;
import permission.PermissionManager;
import permission.ValueCallback2;
import permission.source.PermissionTarget;

/**
 * Install requests before Android 8.0: installing needs no permission of the app, so the file is
 * handed to the system installer at once.
 */
public class LegacyRequestCreator implements PermissionManager.RequestCreator {

    @Override
    public FileRequest create(PermissionTarget target) {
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
                // The callback runs only when installApp returns false, and gets the same file; a
                // successful hand-off reports nothing, and without a callback a failure goes
                // unheard.
                if (!InstallAppUtils.installApp(target.getContext(), file.getPath()) && callback != null) {
                    callback.onResult(file);
                }
            }
        };
    }
}
