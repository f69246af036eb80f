/*
 * Writes a file or a whole directory tree into a zip archive on disk. zipFile opens the output
 * stream, and addToZip walks the tree recursively, writing one entry per directory and per file.
 * closeQuietly closes streams in finally blocks and discards any error from close. The
 * two-argument zipFile prints failures and reports them as false; the String overload drops that
 * result.
 */
package app.text;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ZipUtils
{
    /**
     * Argument order differs between overloads: the source path comes first here, while the File
     * overload takes the zip name first.
     */
    public static void zipFile(String filePath, String zipName)
    {
        zipFile(zipName, new File(filePath));
    }

    /**
     * Any exception, such as a missing source or an unwritable target, prints its stack trace and
     * returns false. The stream is closed either way, and closing a ZipOutputStream finishes the
     * archive.
     */
    public static boolean zipFile(String zipName, File file)
    {
        ZipOutputStream outputStream = null;
        try {
            outputStream = new ZipOutputStream(new FileOutputStream(zipName));
            addToZip(outputStream, file, "");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(outputStream);
        }
    }

    public static void closeQuietly(Closeable closeable)
    {
        if (closeable != null) {
            try {
                closeable.close();
            }
            catch (Throwable t) {
            }
        }
    }

    /**
     * Entry names are relative to the starting file. A root directory gets the entry "/" with an
     * empty prefix, and its children are named directly. For example, a root holding a/b.txt gives
     * the entries "/", "a/" and "a/b.txt". A plain file passed at the top gets an entry with an
     * empty name.
     */
    public static void addToZip(ZipOutputStream outputStream, File file, String prefix) throws Exception
    {
        if (file.isDirectory()) {
            File files[] = file.listFiles();
            outputStream.putNextEntry(new ZipEntry(prefix + "/"));
            prefix = prefix.length() == 0 ? "" : (new StringBuilder(String.valueOf(prefix))).append("/").toString();
            for (int i = 0; i < files.length; i++) {
                addToZip(outputStream, files[i], prefix + files[i].getName());
            }

        } else {
            FileInputStream inputStream = null;
            try {
                outputStream.putNextEntry(new ZipEntry(prefix));
                inputStream = new FileInputStream(file);
                // Copies in 64 KiB chunks. The last read may be short, so only readCount bytes are
                // written each time.
                int bufferSize = 65536;

                byte buffer[] = new byte[bufferSize];
                int readCount;
                while ((readCount = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, readCount);
                }
            }
            finally {
                // Only the input stream is closed here. The zip entry stays open until the next
                // putNextEntry, or the stream's close, ends it.
                closeQuietly(inputStream);
            }
        }
    }
}
