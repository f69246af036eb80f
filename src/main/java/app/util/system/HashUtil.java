/*
 * Builds MD5 signatures by concatenating each parameter as key then value in sorted key order,
 * followed by the secret and an optional payload. The UTF-8 bytes of that text are hashed and
 * written as lowercase hex. md5 catches any exception and returns "", so callers get an empty
 * string instead of an error.
 */
package app.util.system;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;

public class HashUtil {

    /**
     * Example: params {b=2, a=1}, secret "s" and payload "p" hash the text "a1b2sp". An empty or
     * null payload adds nothing.
     */
    public static String sign(String secret, Map<String, Object> params, String payload) {
        final StringBuilder query = new StringBuilder();
        appendSorted(query, params);
        query.append(secret);
        if (!TextUtils.isEmpty(payload)) {
            query.append(payload);
        }
        return md5(query.toString(), "UTF-8").toLowerCase(Locale.US);
    }

    public static void appendSorted(final StringBuilder query, Map<String, Object> params) {
        ArrayList<String> keys = new ArrayList<>(params.keySet());
        // String natural order compares UTF-16 code units, so "B" sorts before "a".
        Collections.sort(keys); //自然排序
        for (String key : keys) {
            query.append(key);
            // A null value is appended as the text "null".
            query.append(params.get(key));
        }
    }

    /** The MD5 of the text (UTF-8) as hex; "" for null. */
    public static String hash(String input) {
        return input == null ? "" : md5(input, "UTF-8");
    }

    public static String md5(String input, String encoding) {
        String output = "";
        try {
            // Throws NullPointerException for null input, which the catch below turns into a
            // return value of "".
            new String(input);
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] b = input.getBytes(encoding);
            byte[] digest = messageDigest.digest(b);
            output = bytesToHex(digest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;
    }


    public static final String[] HEX_DIGITS = {"0", "1", "2", "3", "4", "5", "6", "7",
            "8", "9", "a", "b", "c", "d", "e", "f"};

    /**
     * Adding 256 maps a signed byte to 0..255, so -1 gives 255, which becomes "ff", and 10 becomes
     * "0a"; the result is always two characters.
     */
    public static String toHex(byte b) {
        int temp = b;
        if (temp < 0) {
            temp += 256;
        }
        int high = temp / 16;
        int low = temp % 16;
        return HEX_DIGITS[high] + HEX_DIGITS[low];
    }

    public static String bytesToHex(byte[] digest) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < digest.length; i++) {
            buffer.append(toHex(digest[i]));
        }
        return buffer.toString();
    }


}
