package app.util;

import android.net.Uri;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.List;

import app.localfile.ExtensionChecks;

/**
 * File helpers over java.io: existence checks, create/delete/move/copy, reading and writing whole files. Paths are
 * plain strings; a null or empty path is never an existing file.
 */
public class FileUtils {

    /**
     * Bytes that an encoded (kgm/kge/kgma) download has on disk beyond the size the download record holds, apart
     * from the 1024-byte reserve that the callers add themselves.
     */
    public static final int extraHeaderSize = 0;

    /** Same value, under the name the player manager uses. */
    public static final int extraLength = extraHeaderSize;

    /** Extensions a downloaded or local song file may carry (without the dot). */
    private static final String[] VALID_EXTENSIONS = {"mp3", "m4a", "aac", "flac", "ape", "wav", "ogg", "wma",
            "kgm", "kge", "kgma", "kgla", "kglv"};

    /** Audio files the local scan takes in. */
    private static final String[] SCANNABLE_EXTENSIONS = {"mp3", "m4a", "aac", "flac", "ape", "wav", "ogg", "wma",
            "kgm", "kge", "kgma"};

    /** Told of each chunk written when a stream is copied to a file. */
    public interface FileOpCallback {
        void onWrite(long length);
    }

    // ---- checks ----

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean isFileExists(String path) {
        return exists(path);
    }

    public static boolean fileExists(String path) {
        return exists(path);
    }

    public static boolean isFileExist(String path) {
        return exists(path);
    }

    public static boolean isMissing(String path) {
        return !exists(path);
    }

    public static boolean isDirectory(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isDirectory();
    }

    public static boolean isDir(String path) {
        return isDirectory(path);
    }

    public static boolean isFile(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    public static boolean isNotBlank(String s) {
        return s != null && s.trim().length() > 0;
    }

    public static boolean isNotEmpty(String s) {
        return !TextUtils.isEmpty(s);
    }

    /** An absolute local path (not a URL, no ".." step); says nothing about the file being there. */
    public static boolean isValidPath(String path) {
        if (!isNotBlank(path)) {
            return false;
        }
        String p = path.trim();
        return p.startsWith(File.separator) && !p.contains(".." + File.separator) && !p.endsWith("..");
    }

    /** A path under which a regular file stands now. */
    public static boolean isPathValid(String path) {
        return isValidPath(path) && new File(path.trim()).isFile();
    }

    /** A path that names a regular file on this device (as opposed to a URL or a directory). */
    public static boolean isFilePath(String path) {
        return isValidPath(path) && new File(path.trim()).isFile();
    }

    public static boolean isLocalFile(String path) {
        return isFilePath(path);
    }

    public static boolean isFileLocal(String path) {
        return isFilePath(path);
    }

    /** A regular, non-empty file: an image or song that can be used. */
    public static boolean isValid(String path) {
        return isFile(path) && new File(path).length() > 0;
    }

    public static boolean isFileValid(String path) {
        return isValid(path);
    }

    public static boolean isFileInvalid(String path) {
        return !isValid(path);
    }

    public static boolean isFileAvailable(String path) {
        return isFile(path);
    }

    public static boolean isFileReadable(String path) {
        return isFile(path) && new File(path).canRead();
    }

    public static boolean isReadable(String path) {
        return isFileReadable(path);
    }

    public static boolean isSymlink(File file) throws IOException {
        if (file == null) {
            throw new NullPointerException("File must not be null");
        }
        return Files.isSymbolicLink(file.toPath());
    }

    /** Whether the path lies in (or is) one of the given directories. */
    public static boolean isInExcludedPaths(String path, java.util.Collection<String> excluded) {
        if (TextUtils.isEmpty(path) || excluded == null) {
            return false;
        }
        for (String dir : excluded) {
            if (TextUtils.isEmpty(dir)) {
                continue;
            }
            String dirPrefix = dir.endsWith(File.separator) ? dir : dir + File.separator;
            if (path.equals(dir) || path.startsWith(dirPrefix)) {
                return true;
            }
        }
        return false;
    }

    // ---- names and extensions ----

    /** The app's encoded song formats (kgm, kge, kgma). */
    public static boolean isSpecialFormat(String path) {
        return ExtensionChecks.isKgmBasic(path);
    }

    public static boolean isEncodedPath(String path) {
        return isSpecialFormat(path);
    }

    public static boolean isEncryptedPath(String path) {
        return isSpecialFormat(path);
    }

    public static boolean isEncryptedFile(String path) {
        return isSpecialFormat(path) && isFile(path);
    }

    /** The file name of an encoded song path, or null for any other path. */
    public static String getEncodedName(String path) {
        return isEncodedPath(path) ? getFileName(path) : null;
    }

    public static String getEncryptedPath(String path) {
        return getEncodedName(path);
    }

    public static boolean isScannable(String path) {
        return hasExtension(path, SCANNABLE_EXTENSIONS);
    }

    /** An extension (with or without its dot) that a song file may carry. */
    public static boolean isValidExtension(String ext) {
        if (TextUtils.isEmpty(ext)) {
            return false;
        }
        String e = ext.startsWith(".") ? ext.substring(1) : ext;
        for (String valid : VALID_EXTENSIONS) {
            if (valid.equalsIgnoreCase(e)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasExtension(String path, String[] extensions) {
        String ext = getExtension(path);
        for (String e : extensions) {
            if (e.equalsIgnoreCase(ext)) {
                return true;
            }
        }
        return false;
    }

    /** The last path segment (query and fragment of a URL left out). */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String p = path;
        int cut = p.indexOf('?');
        if (cut >= 0) {
            p = p.substring(0, cut);
        }
        cut = p.indexOf('#');
        if (cut >= 0) {
            p = p.substring(0, cut);
        }
        int slash = p.lastIndexOf('/');
        return slash >= 0 ? p.substring(slash + 1) : p;
    }

    /** The extension without the dot, lower case; "" when there is none. */
    public static String getExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot >= 0 && dot < name.length() - 1 ? name.substring(dot + 1).toLowerCase() : "";
    }

    public static String getFileExtension(String path) {
        return getExtension(path);
    }

    public static String getExtName(String path) {
        return getExtension(path);
    }

    public static String getParentPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String parent = new File(path).getParent();
        return parent == null ? "" : parent;
    }

    /** A name that can stand as one path segment: separators and characters file systems refuse become '_'. */
    public static String normalizePath(String name) {
        if (name == null) {
            return "";
        }
        return name.trim().replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_");
    }

    public static String toSafeDirName(String name) {
        return normalizePath(name);
    }

    /** The name as it is stored on disk: percent-encoded, so that any URL's last segment is a legal file name. */
    public static String encodeName(String name) {
        return name == null ? "" : Uri.encode(name);
    }

    /**
     * The path of name in dir. When another file already stands there (not originalPath itself), a number is put
     * before the extension: "a.mp3", "a(1).mp3", "a(2).mp3" ...
     */
    public static String resolvePath(String dir, String name, String originalPath) {
        String base = TextUtils.isEmpty(dir) ? "" : (dir.endsWith(File.separator) ? dir : dir + File.separator);
        String path = base + name;
        if (!exists(path) || path.equals(originalPath)) {
            return path;
        }
        int dot = name.lastIndexOf('.');
        String stem = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        for (int i = 1; ; i++) {
            String candidate = base + stem + "(" + i + ")" + ext;
            if (!exists(candidate) || candidate.equals(originalPath)) {
                return candidate;
            }
        }
    }

    // ---- sizes and listings ----

    public static long getFileSize(String path) {
        return TextUtils.isEmpty(path) ? 0 : getSize(new File(path));
    }

    /** The length of a file, or the total of all files below a directory. */
    public static long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += getSize(child);
            }
        }
        return total;
    }

    public static File[] listFiles(String dir, FilenameFilter filter) {
        return TextUtils.isEmpty(dir) ? null : listFiles(new File(dir), filter);
    }

    public static File[] listFiles(File dir, FilenameFilter filter) {
        return dir == null || !dir.isDirectory() ? null : dir.listFiles(filter);
    }

    public static File[] listAllFiles(String dir) {
        return TextUtils.isEmpty(dir) ? null : new File(dir).listFiles();
    }

    public static File[] listAllFiles(File dir) {
        return dir == null ? null : dir.listFiles();
    }

    // ---- create ----

    public static boolean mkdirs(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean createDir(String path) {
        return mkdirs(path);
    }

    /** As createDir; the number says who asks (kept in the log when it fails). */
    public static boolean createDir(String path, int from) {
        boolean ok = mkdirs(path);
        if (!ok) {
            LogUtils.warn("FileUtils", "createDir failed (" + from + "): " + path);
        }
        return ok;
    }

    public static boolean ensureDir(String path) {
        return mkdirs(path);
    }

    public static boolean ensure(String path, int from) {
        return createDir(path, from);
    }

    /** Creates an empty file (and its directories); an existing file is emptied. */
    public static boolean createFile(String path, int from) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            LogUtils.warn("FileUtils", "createFile: no directory (" + from + "): " + path);
            return false;
        }
        try {
            if (file.exists() && !file.delete()) {
                return false;
            }
            return file.createNewFile();
        } catch (IOException e) {
            LogUtils.warn("FileUtils", "createFile failed (" + from + "): " + path + " " + e);
            return false;
        }
    }

    // ---- delete ----

    /** Deletes a file, or a directory with all it holds. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        return file.delete();
    }

    public static boolean delete(String path) {
        return !TextUtils.isEmpty(path) && delete(new File(path));
    }

    public static boolean deleteFile(String path) {
        return delete(path);
    }

    public static boolean deleteFile(File file) {
        return delete(file);
    }

    /** As deleteFile; the number says who asks (kept in the log). */
    public static boolean deleteFile(String path, int from) {
        boolean ok = delete(path);
        LogUtils.debug("FileUtils", "deleteFile (" + from + ") " + ok + ": " + path);
        return ok;
    }

    public static boolean deleteFile(File file, int from) {
        return file != null && deleteFile(file.getAbsolutePath(), from);
    }

    public static boolean deleteFileWithFlag(String path, int flag) {
        return deleteFile(path, flag);
    }

    public static boolean deleteDir(String path) {
        return delete(path);
    }

    public static boolean deleteDir(File dir) {
        return delete(dir);
    }

    /** Deletes what the directory holds and keeps the directory itself. */
    public static boolean clearDir(String path, int from) {
        if (!isDirectory(path)) {
            return false;
        }
        boolean ok = true;
        File[] children = new File(path).listFiles();
        if (children != null) {
            for (File child : children) {
                ok &= delete(child);
            }
        }
        if (!ok) {
            LogUtils.warn("FileUtils", "clearDir incomplete (" + from + "): " + path);
        }
        return ok;
    }

    // ---- move and copy ----

    public static boolean copyFile(String src, String dst) {
        if (!isFile(src) || TextUtils.isEmpty(dst)) {
            return false;
        }
        File out = new File(dst);
        File parent = out.getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        InputStream in = null;
        try {
            in = new FileInputStream(src);
            return writeStreamToFile(out, in);
        } catch (IOException e) {
            LogUtils.warn("FileUtils", "copyFile failed: " + src + " -> " + dst + " " + e);
            return false;
        } finally {
            closeQuietly(in);
        }
    }

    public static boolean copy(String src, String dst) {
        return copyFile(src, dst);
    }

    /** Renames; where that fails (another volume) copies and deletes the source. */
    public static boolean moveFile(String src, String dst) {
        if (!exists(src) || TextUtils.isEmpty(dst)) {
            return false;
        }
        File from = new File(src);
        File to = new File(dst);
        File parent = to.getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        if (to.exists() && !to.equals(from)) {
            delete(to);
        }
        if (from.renameTo(to)) {
            return true;
        }
        if (from.isFile() && copyFile(src, dst)) {
            from.delete();
            return true;
        }
        return false;
    }

    public static boolean move(String src, String dst) {
        return moveFile(src, dst);
    }

    public static boolean renameFile(String src, String dst) {
        return moveFile(src, dst);
    }

    public static boolean rename(String src, String dst) {
        return moveFile(src, dst);
    }

    // ---- read ----

    public static byte[] readBytes(String path) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            closeQuietly(in);
        }
    }

    /** The whole file as UTF-8 text; "" when it is missing or unreadable. */
    public static String readFile(String path) {
        if (!isFile(path)) {
            return "";
        }
        try {
            return new String(readBytes(path), StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogUtils.warn("FileUtils", "readFile failed: " + path + " " + e);
            return "";
        }
    }

    public static String readText(String path) {
        return readFile(path);
    }

    public static String readString(String path) {
        return readFile(path);
    }

    public static String readFileToString(String path) {
        return readFile(path);
    }

    /**
     * Up to length bytes of the file from offset on (fewer at its end); null when the file can't be read.
     */
    public static byte[] readChunk(String path, int length, int offset) {
        if (!isFile(path) || length < 0 || offset < 0) {
            return null;
        }
        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(path, "r");
            long available = Math.max(0, file.length() - offset);
            byte[] data = new byte[(int) Math.min(length, available)];
            file.seek(offset);
            file.readFully(data);
            return data;
        } catch (IOException e) {
            LogUtils.warn("FileUtils", "readChunk failed: " + path + " " + e);
            return null;
        } finally {
            closeQuietly(file);
        }
    }

    /** The file can be read, so readHash can work out its hash. */
    public static boolean canReadHash(String path) {
        return isFileReadable(path);
    }

    /** The MD5 of the file's content, lower-case hex; null when it can't be read. */
    public static String readHash(String path) {
        return digest(path, "MD5");
    }

    /** The SHA-1 of the file's content, lower-case hex; null when it can't be read. */
    public static String getFileSha1(String path) {
        return digest(path, "SHA-1");
    }

    private static String digest(String path, String algorithm) {
        if (!isFile(path)) {
            return null;
        }
        InputStream in = null;
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            in = new FileInputStream(path);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                md.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            LogUtils.warn("FileUtils", algorithm + " of " + path + " failed: " + e);
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    // ---- write ----

    private static boolean write(String path, byte[] data, boolean append) {
        if (TextUtils.isEmpty(path) || data == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file, append);
            out.write(data);
            out.flush();
            return true;
        } catch (IOException e) {
            LogUtils.warn("FileUtils", "write failed: " + path + " " + e);
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    public static boolean writeBytes(String path, byte[] data) {
        return write(path, data, false);
    }

    public static boolean writeString(String path, String content) {
        return content != null && write(path, content.getBytes(StandardCharsets.UTF_8), false);
    }

    public static boolean writeStringToFile(String content, String path) {
        return writeString(path, content);
    }

    public static boolean appendText(String path, String content) {
        return content != null && write(path, content.getBytes(StandardCharsets.UTF_8), true);
    }

    public static boolean appendText(File file, String content) {
        return file != null && appendText(file.getAbsolutePath(), content);
    }

    /** Writes the stream into the file (replacing it); the stream stays open. */
    public static boolean writeStreamToFile(File file, InputStream in) {
        if (file == null || in == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file, false);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            LogUtils.warn("FileUtils", "writeStreamToFile failed: " + file + " " + e);
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    public static boolean writeToFile(File file, InputStream in) {
        return writeStreamToFile(file, in);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing left to do with a stream that won't close
            }
        }
    }
}
