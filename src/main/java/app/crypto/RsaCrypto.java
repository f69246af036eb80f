package app.crypto;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import app.util.LogUtils;

/**
 * RSA encryption of request secrets with the backend's public key (X.509, Base64): RSA/ECB/PKCS1Padding, text as
 * UTF-8, longer text in as many blocks as it needs, the cipher text as Base64 (no line breaks).
 */
public class RsaCrypto {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /** PKCS#1 v1.5 padding takes 11 bytes of each block. */
    private static final int PADDING = 11;

    /** The cipher text; "" when the key is unusable (the error is logged). */
    public static String encrypt(String plain, String publicKeyBase64) {
        try {
            byte[] keyBytes = Base64.decode(publicKeyBase64, Base64.DEFAULT);
            RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            int block = key.getModulus().bitLength() / 8 - PADDING;
            byte[] data = (plain == null ? "" : plain).getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int off = 0; off < data.length || off == 0; off += block) {
                out.write(cipher.doFinal(data, off, Math.min(block, data.length - off)));
                if (data.length == 0) {
                    break;
                }
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtils.error("RsaCrypto", "encrypt failed: " + e);
            return "";
        }
    }
}
