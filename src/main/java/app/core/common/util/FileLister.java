package app.core.common.util;

import java.io.File;

/**
 * Lists the entries of a folder; null when the path is no folder or can't be read.
 */
public class FileLister {

    private static final FileLister INSTANCE = new FileLister();

    public static FileLister getInstance() {
        return INSTANCE;
    }

    public File[] listFiles(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return null;
        }
        return dir.listFiles();
    }

    public File[] listFiles(String path) {
        return path == null ? null : listFiles(new File(path));
    }
}
