/*
 * Generates 16-character hex key strings and performs AES/CBC/PKCS5Padding encryption and
 * decryption with hex-encoded ciphertext. encryptWithKey and decryptWithKey derive both the AES
 * key and the IV from the digest of a passphrase, then call encrypt or decrypt. hexToBytes and
 * bytesToHex convert between ciphertext bytes and the hex text that callers pass around.
 */
package app.crypto;

import android.text.TextUtils;

import com.zaltatro.common.useraccount.utils.AesException;

import app.util.LogUtils;
import app.util.Md5Util;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {
    public static String createKey() {

        return generateKey();
    }

    /** 随机生成密钥 **/
    public static String generateKey() {

        String keyHex = null;
        try {
            KeyGenerator e = KeyGenerator.getInstance("AES");
            e.init(128);
            SecretKey key = e.generateKey();
            keyHex = bytesToHex(key.getEncoded());
            if (!TextUtils.isEmpty(keyHex)) {
                // A 128-bit key is 16 bytes, or 32 hex characters; only the first 16 are kept, so
                // the string matches the length of randomHexKey's output.
                keyHex = keyHex.substring(0, 16);
            }
        } catch (Throwable e) {
            LogUtils.handleException(e);
        }
        // Reached when the generator threw or gave nothing; the fallback means a 16-character key
        // is still returned.
        if (TextUtils.isEmpty(keyHex)) {
            keyHex = randomHexKey();
        }

        return keyHex;
    }

    public static String randomHexKey() {
        char[] hexChars = new char[16];
        String all = "0123456789abcdef";
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < 16; i++) {
            // nextInt(16) gives 0..15, picking one lowercase hex digit per position.
            hexChars[i] = all.charAt(random.nextInt(16));
        }
        return new String(hexChars);
    }

    public static String digest(String key) {
        return Md5Util.md5(key);
    }

    public static String encrypt(String cleartext, String acharSet, String skey, String ivstr) throws Exception {
        byte[] rawKey = skey.getBytes(acharSet);
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The IV bytes come from the platform default charset and must number 16 for CBC or init
        // throws; exceptions here reach the caller unwrapped, unlike in decrypt.
        IvParameterSpec iv = new IvParameterSpec(ivstr.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
        byte[] encrypted = cipher.doFinal(cleartext.getBytes(acharSet));

        return bytesToHex(encrypted);

    }

    public static String decryptWithKey(String ciphertext, String skey) throws AesException {
        byte[] cAsBase64Decoder = AesCrypto.hexToBytes(ciphertext);
        // Uses the same key and IV derivation as encryptWithKey, so its hex output decrypts here.
        return decrypt(cAsBase64Decoder, "utf-8", digest(skey).substring(0, 32), digest(skey).substring(16, 32));
    }

    public static String encryptWithKey(String cleartext, String k) throws Exception {
        // The key is the first 32 digest characters and the IV is characters 16..31, so a 32
        // single-byte-character digest yields a 32-byte key and a 16-byte IV; a shorter digest
        // makes substring throw.
        String encrypted = encrypt(cleartext, "utf-8", digest(k).substring(0, 32), digest(k).substring(16, 32));

        return encrypted;

    }

    public static byte[] hexToBytes(String hex) {

        // Empty input yields null. An odd length drops the last character, so "abc" gives one
        // byte. A non-hex character makes parseInt throw NumberFormatException.
        if (hex.length() < 1)
            return null;
        else {
            byte[] result = new byte[hex.length() / 2];
            for (int i = 0; i < hex.length() / 2; i++) {
                int high = Integer.parseInt(hex.substring(i * 2, i * 2 + 1), 16);
                int low = Integer.parseInt(hex.substring(i * 2 + 1, i * 2 + 2), 16);
                // For "ff": 15*16+15 = 255, which the byte cast stores as -1.
                result[i] = (byte) (high * 16 + low);
            }
            return result;
        }
    }

    public static String decrypt(byte[] cleartext, String acharSet, String skey, String ivstr) throws AesException {

        try {
            byte[] rawKey = skey.getBytes("ASCII");
            SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Only the first 16 IV bytes are used; fewer makes the constructor throw, and that,
            // like any failure below, is rethrown as AesException.
            IvParameterSpec iv = new IvParameterSpec(ivstr.getBytes(), 0, 16);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            byte[] decrypted = cipher.doFinal(cleartext);

            String acover = new String(decrypted, "UTF-8");
            String result = acover;
            return result.trim();

        } catch (Exception e) {
            throw new AesException(e);
        }
    }

    public static String bytesToHex(byte[] bytes) {

        StringBuffer md5str = new StringBuffer();
        //把数组每一字节换成16进制连成字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            // Masking turns -1 into 255, giving "ff" rather than a sign-extended string; values
            // under 16 get a leading zero, so 10 becomes "0a".
            digital = bytes[i] & 0xff;
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital).toLowerCase());
        }
        return md5str.toString();
    }

}
