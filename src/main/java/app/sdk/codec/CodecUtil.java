package app.sdk.codec;

import android.util.Base64;

/**
 * Decoding of the Base64 text that the SDK's resources (images) are shipped in.
 */
public class CodecUtil {

    /** The bytes of Base64 text; an IllegalArgumentException for text that isn't Base64. */
    public static byte[] decode(String base64) {
        return Base64.decode(base64, Base64.DEFAULT);
    }
}
