package com.zaltatro.framework.hack;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileSystemProxy;
import java.io.IOException;
import java.lang.reflect.Field;

public class FileSystemHacker {
    public static void inject(Context base) {
        // Below Android N the hook is skipped entirely.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return;

        try {
            Field fsField = File.class.getDeclaredField("fs");
            fsField.setAccessible(true);
            Object fs = fsField.get(null);
            // Replacing the static File.fs routes every File operation in the process through this
            // wrapper. The old instance becomes the delegate.
            fsField.set(null, new HackedFileSystem(fs));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static class HackedFileSystem extends FileSystemProxy {
        public HackedFileSystem(Object fileSystem) {
            super(fileSystem);
        }

        @Override
        public boolean createFileExclusively(String path) throws IOException {
            // The notification comes before delegating, so failed creates and deletes are still
            // reported.
            HackHub.file().notifyCreate(path);
            return super.createFileExclusively(path);
        }

        @Override
        public boolean delete(File f) {
            HackHub.file().notifyDelete(f.getAbsolutePath());
            return super.delete(f);
        }
    }
}
