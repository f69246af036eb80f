package app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 as 32 lower-case hex digits. The methods are static; callers that write {@code new Md5Util().md5(..)} reach
 * the same code. Text is hashed as UTF-8 unless a charset is given; null text hashes as "".
 */
public class Md5Util {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("MD5 not available", e);
        }
    }

    private static String hex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[2 * i] = HEX[(bytes[i] >> 4) & 0xf];
            out[2 * i + 1] = HEX[bytes[i] & 0xf];
        }
        return new String(out);
    }

    public static String md5(byte[] data) {
        return hex(newDigest().digest(data == null ? new byte[0] : data));
    }

    public static String md5(String text) {
        return md5(text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8));
    }

    /** The text's bytes in the given charset; an unknown charset falls back to UTF-8. */
    public static String md5(String text, String charset) {
        if (text == null) {
            return md5((String) null);
        }
        try {
            return md5(text.getBytes(charset));
        } catch (UnsupportedEncodingException e) {
            return md5(text);
        }
    }

    public static String md5Hex(String text) {
        return md5(text);
    }

    public static String getMd5(String text) {
        return md5(text);
    }

    public static String getStringMd5(String text) {
        return md5(text);
    }

    public static String hash(String text) {
        return md5(text);
    }

    public static String encode(String text) {
        return md5(text);
    }

    public static String digest(String text) {
        return md5(text);
    }

    /** The MD5 of the file's content; null when it is missing or can't be read. */
    public static String getFileMd5(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        MessageDigest md = newDigest();
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                md.update(buffer, 0, n);
            }
            return hex(md.digest());
        } catch (IOException e) {
            LogUtils.warn("Md5Util", "getFileMd5 " + file + ": " + e);
            return null;
        } finally {
            FileUtils.closeQuietly(in);
        }
    }
}
