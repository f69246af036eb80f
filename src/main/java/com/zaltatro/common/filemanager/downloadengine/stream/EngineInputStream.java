package com.zaltatro.common.filemanager.downloadengine.stream;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Reads a file that the download engine wrote (see DownloadEngine.newInputStream).
 */
public class EngineInputStream extends FileInputStream {
    public final String path;

    public EngineInputStream(String path) throws FileNotFoundException {
        super(path);
        this.path = path;
    }
}
