/*
 * Computes MD5 digests and renders the 16 bytes as 32 lower-case hex characters. String input is
 * first encoded in a chosen charset (UTF-8 by default), and null data or null text hash as empty
 * input.
 */
package com.studio.autoupdate;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as 32 lower-case hex digits.
 */
public class MD5Util {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static String getMD5ofByte(byte[] data) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(data == null ? new byte[0] : data);
            char[] out = new char[hash.length * 2];
            for (int i = 0; i < hash.length; i++) {
                // The shift sign-extends the byte, so masking with 0x0f keeps only the high
                // nibble. For example, the byte 0xA3 (-93) gives index 10 and then 3, written as
                // a3.
                out[i * 2] = HEX[(hash[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX[hash[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("MD5 not available", e);
        }
    }

    /** Digest of text in UTF-8. */
    public String getMD5ofStr(String text) {
        return getMD5ofStr(text, "utf-8");
    }

    public String getMD5ofStr(String text, String charsetName) {
        try {
            return getMD5ofByte((text == null ? "" : text).getBytes(charsetName));
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name is reported as an unchecked IllegalArgumentException instead
            // of the checked encoding exception.
            throw new IllegalArgumentException("unknown charset " + charsetName, e);
        }
    }
}
