/*
 * Encrypts and decrypts strings with AES/CBC/PKCS5Padding and carries the ciphertext as upper-case
 * hex. The key and the IV are rebuilt on every call by passing stored bytes through f_2.a, the IV
 * after Base64 decoding. The string-level methods chain key lookup, the cipher call and hex
 * conversion, and turn any exception into null.
 */
package com.ta.utdid2.a.a;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import loader.CodeTag;
import loader.NativeLoader;

@CodeTag(code = 54)
public class a {
    static {
        NativeLoader.load();
    }

    // Encrypts the text and returns it as upper-case hex, or null on failure
    public static String a(String text) {
        byte[] encrypted = null;
        try {
            // getBytes uses the platform default charset, as does new String in b(String), so a
            // round trip depends on both sides using the same charset.
            encrypted = a(a(), text.getBytes());
        } catch (Exception e) {
        }
        if (encrypted != null) {
            return a(encrypted);
        }
        return null;
    }

    // Decrypts hex text, or returns null on failure
    public static String b(String hex) {
        try {
            // A non-hex digit, a ciphertext length that is not a multiple of 16, or bad padding
            // makes this call throw, and that is reported as null.
            byte[] decrypted = b(a(), a_5(hex));
            return new String(decrypted);
        } catch (Exception e) {
            return null;
        }
    }

    // AES key, stored RC4-obfuscated
    public static byte[] a() throws Exception {
        // f_2.a rewrites this freshly built array in place, so each call starts from the same 16
        // bytes and returns the same AES-128 key.
        return f_2.a(new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
    }

    public static byte[] b(byte[] key, byte[] data) throws Exception {
        SecretKeySpec spec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, spec, new IvParameterSpec(b()));
        return cipher.doFinal(data);
    }

    public static byte[] a(byte[] key, byte[] data) throws Exception {
        SecretKeySpec spec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, spec, new IvParameterSpec(b()));
        return cipher.doFinal(data);
    }

    // IV, stored Base64-encoded and RC4-obfuscated; falls back to zeros
    public static byte[] b() {
        try {
            byte[] decoded = b.decode("IUQSvE6r1TfFPdPEjfklLw==".getBytes("UTF-8"), 2);
            if (decoded != null) {
                return f_2.a(decoded);
            }
        } catch (Exception e) {
        }
        return new byte[16];
    }

    // Parses a hex string into bytes
    public static byte[] a_5(String hex) {
        // Each pair of digits becomes one byte and an odd trailing digit is ignored, so "0A1"
        // yields the single byte 0x0A, and "FF" yields -1.
        int length = hex.length() / 2;
        byte[] result = new byte[length];
        for (int i = 0; i < length; i++) {
            int offset = i * 2;
            result[i] = Integer.valueOf(hex.substring(offset, offset + 2), 16).byteValue();
        }
        return result;
    }

    // Formats bytes as upper-case hex
    public static String a(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuffer buffer = new StringBuffer(data.length * 2);
        for (int i = 0; i < data.length; i++) {
            a(buffer, data[i]);
        }
        return buffer.toString();
    }

    public static void a(StringBuffer buffer, byte value) {
        // The mask after the shift handles the sign: for byte -1 the shift gives -1, and & 0xf
        // turns it into 15, so "FF" is written.
        buffer.append("0123456789ABCDEF".charAt(value >> 4 & 0xf));
        buffer.append("0123456789ABCDEF".charAt(value & 0xf));
    }
}
