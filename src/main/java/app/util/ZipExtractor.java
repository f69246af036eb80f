/*
 * Unpacks a zip stream into a directory entry by entry, reporting start, progress, error, cancel
 * and finish through an optional ExtractCallback. extractZipFile opens a file and hands it to
 * extractZipStream. The public cancelled flag can be set while extraction runs, and it is checked
 * before each entry and before each buffer read. Folders are created on demand, and a plain file
 * standing where a folder is needed is deleted first.
 */
package app.util;

import android.text.TextUtils;

import com.zaltatro.common.utils.DelFile;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipExtractor {
    private static final int BUFFER_SIZE = 32768;
    public boolean cancelled = false;

    /**
     * Starts an external chmod that gives owner and group read and write access. The process is
     * not waited for, and failures are only printed.
     */
    public final void applyFilePermissions(File targetFile) {
        try {
            String[] command = {"chmod", "660", targetFile.getAbsolutePath()};
            Runtime.getRuntime().exec(command);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean extractZipStream(
            InputStream inputStream,
            String outputDir,
            ZipExtractor.ExtractCallback callback,
            boolean isPatchFile) {
        if (callback != null) {
            callback.onStart();
        }

        // Ensures a trailing slash so entry names can be appended directly.
        String basePath = outputDir.endsWith("/") ? outputDir : outputDir + "/";
        ZipInputStream zis = null;
        OutputStream fileOutputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        // progress is accumulated over all entries of the archive
        int totalBytesRead = 0;
        int lastPercentage = -1;
        boolean completed = false;

        try {
            File directory = new DelFile(basePath);
            if (directory.exists() && !directory.isDirectory()) {
                FileUtils.deleteFile(directory, 3);
            }
            if (!directory.exists()) {
                directory.mkdirs();
            }

            BufferedInputStream bis = new BufferedInputStream(inputStream);
            zis = new ZipInputStream(bis);
            // Read once, before any entry, and used as the total for percentages: with 400,000
            // available and 100,000 bytes written so far, progress is 25.
            int availableBytes = inputStream.available();

            int percentage;
            byte[] buffer = new byte[BUFFER_SIZE];
            for (ZipEntry entry = zis.getNextEntry(); entry != null; entry = zis.getNextEntry()) {
                // A cancel during a read ends that file's loop, and onCancel then comes at the
                // start of the next entry, if there is one.
                if (cancelled) {
                    if (callback != null) {
                        callback.onCancel();
                    }
                    return false;
                }

                String fileName = entry.getName();
                // Entries with empty names, names starting with .., or names containing ../ are
                // skipped without notice.
                if (!TextUtils.isEmpty(fileName) && !fileName.startsWith("..") && !fileName.contains("../")) {
                    if (entry.isDirectory()) {
                        File folder = new DelFile(basePath + fileName);
                        if (!folder.exists() || !folder.isDirectory()) {
                            if (folder.exists() && folder.isFile()) {
                                FileUtils.deleteFile(folder, 3);
                            }
                            folder.mkdirs();
                        }
                    } else {
                        String finalFileName = fileName;
                        if (isPatchFile) {
                            // Patch archives get lowercased file names, while directory entries
                            // keep their case.
                            finalFileName = fileName.toLowerCase();
                        }
                        File outputFile = new DelFile(basePath + finalFileName);
                        if (!outputFile.getParentFile().exists()) {
                            outputFile.getParentFile().mkdirs();
                        }

                        // A new file is created empty first, and an existing one is deleted and
                        // then recreated by the truncating FileOutputStream below.
                        if (!outputFile.exists()) {
                            outputFile.createNewFile();
                        } else {
                            FileUtils.deleteFile(outputFile);
                        }

                        fileOutputStream = new FileOutputStream(outputFile, false);
                        bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                        int bytesRead = 0;

                        while (!cancelled && (bytesRead = zis.read(buffer)) > 0) {
                            totalBytesRead += bytesRead;
                            percentage = (int) ((float) totalBytesRead / availableBytes * 100.0F);
                            // Progress is reported only when the whole-number percentage changes,
                            // so at most once per step.
                            if (lastPercentage != percentage && callback != null) {
                                callback.onProgress(percentage);
                                lastPercentage = percentage;
                            }
                            bufferedOutputStream.write(buffer, 0, bytesRead);
                        }

                        bufferedOutputStream.flush();

                        fileOutputStream.close();
                        bufferedOutputStream.close();
                        // Files whose name contains resource.db get their permissions set after
                        // writing.
                        if (finalFileName.contains("resource.db")) {
                            applyFilePermissions(outputFile);
                        }
                    }
                }
            }

            completed = true;
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(e);
            }
        } finally {
            // Runs on every exit, so onProgress(100) also follows onError and onCancel.
            if (callback != null) {
                callback.onProgress(100);
            }

            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {
                }
            }

            if (zis != null) {
                try {
                    zis.close();
                } catch (IOException ignored) {
                }
            }

            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException ignored) {
                }
            }
        }

        // onFinish fires only after the entry loop ends without an exception. Errors, and a cancel
        // noticed at an entry's start, return false.
        if (completed) {
            if (callback != null) {
                callback.onFinish();
            }
            return true;
        }

        return false;
    }


    /**
     * A missing file is printed and returns false before any callback method runs, onStart
     * included.
     */
    public boolean extractZipFile(String zipFilePath,
                                  String outputDir,
                                  ZipExtractor.ExtractCallback callback,
                                  boolean isPatchFile) {
        try {
            FileInputStream fis = new FileInputStream(zipFilePath);
            return extractZipStream(fis, outputDir, callback, isPatchFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    public interface ExtractCallback {
        void onStart();

        void onProgress(int progress);

        void onError(Exception e);

        void onCancel();

        void onFinish();
    }
}
