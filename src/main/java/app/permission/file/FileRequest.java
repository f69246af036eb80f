package app.permission.file;

import java.io.File;

import permission.ValueCallback2;

/**
 * Request to install an APK file: the callback gets the file once the app may install packages,
 * or null when the user did not allow it.
 */
public interface FileRequest {

    FileRequest setFile(File file);

    FileRequest setCallback(ValueCallback2<File> callback);

    void start();
}
