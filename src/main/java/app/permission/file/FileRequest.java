package app.permission.file;

import java.io.File;

import permission.ValueCallback2;

/**
 * Request to install an APK file: once the app may install packages the file goes to the system
 * installer; the callback hears of a failure only, with the file when no installer took it, or null
 * when the user did not allow installs.
 */
public interface FileRequest {

    FileRequest setFile(File file);

    FileRequest setCallback(ValueCallback2<File> callback);

    void start();
}
