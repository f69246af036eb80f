/*
 * Encrypts and decrypts strings with AES in CBC mode, using the raw bytes of the key and IV
 * strings directly.
 */
package f.j.d.e.p.c.crypto;

import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {

    /**
     * The key's bytes must be 16, 24 or 32 long and the IV's 16, or init throws. The key and IV
     * use the platform default charset, and the plaintext uses charset.
     */
    public static byte[] encryptAes(String src, String charset, String key, String iv) throws Exception{

        byte[] raw = key.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw,"AES");
        //使用CBC模式，需要一个向量iv，可增加加密算法的强度
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE,skeySpec,new IvParameterSpec(iv.getBytes()));

        byte[] encrypted = cipher.doFinal(src.getBytes(charset));
        return encrypted;
    }

    public static byte[] encryptAesPkcs7(String src, String charset, String key, String iv) throws Exception{

        byte[] raw = key.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw,"AES");
        //使用CBC模式，需要一个向量iv，可增加加密算法的强度
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        // Only the first 16 IV bytes are used, so a longer IV string is accepted here. The
        // PKCS7Padding name requires a provider that recognises it.
        AlgorithmParameterSpec ivSpec = new IvParameterSpec(iv.getBytes(),0,16);
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);

        byte[] encrypted = cipher.doFinal(src.getBytes(charset));
        return encrypted;
    }

    /**
     * Reverses encryptAes. The key is read as ASCII bytes, and any failure is printed and then
     * rethrown to the caller.
     */
    public static String decryptAes(byte[] encrypted, String charset, String key, String iv) throws Exception{
        try {
            byte[] raw = key.getBytes("ASCII");
            SecretKeySpec skeySpec = new SecretKeySpec(raw,"AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE,skeySpec,new IvParameterSpec(iv.getBytes()));
            byte[] original = cipher.doFinal(encrypted);

            return new String(original, charset);
        }catch(Exception e){
            e.printStackTrace();
            throw e;
        }
    }

}
