/*
 * Backs the download service's IOperator with the shared DownloadOperator. Lookups by key or by
 * path go straight to it, and save picks insert or update by first checking for a row with the
 * same key.
 */
package com.studio.autoupdate;

import android.content.Context;

import com.studio.autoupdate.download.DownloadFile;
import com.studio.autoupdate.download.IOperator;

/**
 * Keeps the downloads of the update library in its "Download" table.
 */
public class DownloadInfoSaver implements IOperator {

    private final DownloadOperator operator;

    public DownloadInfoSaver(Context context) {
        this.operator = DownloadOperator.getInstance(context);
    }

    @Override
    public DownloadFile query(String key) {
        return operator.query(key);
    }

    @Override
    public DownloadFile queryByPath(String filePath) {
        return filePath == null ? null : operator.query("filePath = ? ", new String[]{filePath});
    }

    /**
     * Synchronized on this saver so another save through the same instance cannot slip between the
     * lookup and the write and insert the key twice.
     */
    @Override
    public synchronized void save(DownloadFile file) {
        if (operator.query(file.getKey()) == null) {
            operator.insert(file);
        } else {
            operator.update(file, file.getKey());
        }
    }
}
