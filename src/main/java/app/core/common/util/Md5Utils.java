/*
 * Reads an input stream in chunks into an MD5 digest and spells the 16-byte result as hex text,
 * through one shared instance.
 */
package app.core.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a file's content, as 32 lower-case hex digits.
 */
public class Md5Utils {

    private static final Md5Utils INSTANCE = new Md5Utils();
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static Md5Utils getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the stream to its end and closes it.
     */
    public String calculateMd5(InputStream in) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must offer MD5, so its absence is turned into an unchecked error
            // rather than a checked one.
            throw new IllegalStateException(e);
        }
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        } finally {
            // The stream is closed even when a read throws.
            in.close();
        }
        byte[] md5 = digest.digest();
        char[] out = new char[md5.length * 2];
        for (int i = 0; i < md5.length; i++) {
            // The high nibble comes first and the mask drops sign extension, so byte 0xA3
            // (negative as a Java byte) becomes "a3".
            out[i * 2] = HEX[(md5[i] >> 4) & 0xf];
            out[i * 2 + 1] = HEX[md5[i] & 0xf];
        }
        return new String(out);
    }
}
