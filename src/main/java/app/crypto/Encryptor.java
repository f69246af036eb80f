package app.crypto;

/**
 * Encrypts with the backend's RSA public key, as RsaCrypto does.
 */
public class Encryptor {

    public static String encrypt(String plain, String publicKeyBase64) {
        return RsaCrypto.encrypt(plain, publicKeyBase64);
    }
}
