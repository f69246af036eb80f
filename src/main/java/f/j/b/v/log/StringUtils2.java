package f.j.b.v.log;

import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Locale;

import app.util.FileUtils;

public class StringUtils2 {


    /**
     * Return true if the string is null or 0-length.
     *
     * @param str the CharSequence to check, may be null
     * @return true if the string is null or 0-length.
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }


    /**
     * Uses the platform default charset. Spaces become "%20" rather than "+", so "a b" gives
     * "a%20b". A literal plus is already "%2B" before the replace.
     */
    public static String urlEncode(String string) {
        if (isEmpty(string)) {
            return "";
        }
        return URLEncoder.encode(string).replace("+", "%20");
    }

    public static String escapeUnicode(String input) {
        StringBuilder b = new StringBuilder();
        int len = input.length();
        for (int i = 0; i < len; i++) {
            char c = input.charAt(i);
            if (c > 31 && c < 127) {
                b.append(c);
            } else {
                b.append(String.format("\\u%04x", (int) c));
            }
        }
        return b.toString();
    }

    /**
     * 删除 ? 之后的参数
     */
    public static String stripQuery(String string) {
        // "a/b?x=1" gives "a/b", and a string without '?' is returned as is. Null input throws.
        int index = string.indexOf('?');
        return index >= 0 ? string.substring(0, index) : string;
    }

    /**
     * Check whether the string contains non-printable chars
     */
    public static boolean hasNonPrintable(String string) {
        // Uses the same range as escapeUnicode, so escapeIfNeeded leaves a string unchanged
        // exactly when escaping would not alter it.
        int len = string.length();
        for (int i = 0; i < len; i++) {
            char c = string.charAt(i);
            if (c <= 31 || c >= 127) {
                return true;
            }
        }
        return false;
    }

    /**
     * An unsupported charset name falls back to the platform default encoding.
     */
    public static String urlEncodeWithCharset(String string, String charset) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        try {
            return URLEncoder.encode(string, charset).replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return urlEncode(string);
        }
    }

    public static String escapeIfNeeded(String string) {
        if (hasNonPrintable(string)) {
            return escapeUnicode(string);
        }
        return string;
    }

    /**
     * The name shown for a quality type (AudioQuality's types: 0 low, 1 standard, 2 highest, 3 super); "" for any
     * other type.
     */
    public static String getQualityName(int type) {
        switch (type) {
            case 0:
                return "流畅音质";
            case 1:
                return "标准音质";
            case 2:
                return "高品音质";
            case 3:
                return "无损音质";
            default:
                return "";
        }
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * A count as the lists show it: below 10000 the number itself, then "1.2万", from 10^8 on "3.4亿"; one
     * decimal, dropped when it is 0 ("2万"). Negative counts show as "0".
     */
    public static String formatCount(long count) {
        if (count < 10000L) {
            return String.valueOf(Math.max(0L, count));
        }
        if (count < 100000000L) {
            return oneDecimal(count / 10000.0) + "万";
        }
        return oneDecimal(count / 100000000.0) + "亿";
    }

    /** As formatCount, except that a count of 0 or less gives "" (nothing to show). */
    public static String formatNumber(int count) {
        return count <= 0 ? "" : formatCount(count);
    }

    private static String oneDecimal(double value) {
        double floored = Math.floor(value * 10) / 10;
        if (floored == Math.floor(floored)) {
            return String.valueOf((long) floored);
        }
        return String.format(Locale.US, "%.1f", floored);
    }

    /** A file size in bytes as "3.52M" (or "812K", "1.20G"). */
    public static String formatSize(long bytes) {
        if (bytes < 1024L * 1024L) {
            return Math.max(0L, bytes / 1024L) + "K";
        }
        if (bytes < 1024L * 1024L * 1024L) {
            return String.format(Locale.US, "%.2fM", bytes / (1024.0 * 1024.0));
        }
        return String.format(Locale.US, "%.2fG", bytes / (1024.0 * 1024.0 * 1024.0));
    }

    /**
     * The view's current text, cut with "…" at the end so that it fits in maxWidthDp dp of the view's font.
     */
    public static CharSequence ellipsize(TextView view, int maxWidthDp) {
        if (view == null) {
            return "";
        }
        CharSequence text = view.getText();
        if (text == null || text.length() == 0) {
            return "";
        }
        float avail = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, maxWidthDp,
                view.getResources().getDisplayMetrics());
        return TextUtils.ellipsize(text, view.getPaint(), avail, TextUtils.TruncateAt.END);
    }

    public static CharSequence truncate(TextView view, int maxWidthDp) {
        return ellipsize(view, maxWidthDp);
    }

    public static boolean deleteFile(String path) {
        return FileUtils.deleteFile(path);
    }

    /** A letter or digit of any script (Chinese characters included). */
    public static boolean isValidChar(char c) {
        return Character.isLetterOrDigit(c);
    }

    /** Only ASCII letters, digits, spaces and punctuation, with at least one letter. */
    public static boolean isEnglish(String s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        boolean letter = false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c > 126 || (c < 32 && c != '\t')) {
                return false;
            }
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                letter = true;
            }
        }
        return letter;
    }

    /** A name that can stand as a file name: characters file systems refuse become '_'. */
    public static String toSafeName(String name) {
        if (name == null) {
            return null;
        }
        return name.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_").trim();
    }

    /**
     * A global collection id in the old form: anything other than "collection_type_userid_listid_subid".
     */
    public static boolean isOldFormat(String gid) {
        if (TextUtils.isEmpty(gid)) {
            return true;
        }
        return !gid.startsWith("collection_") || gid.split("_", -1).length != 5;
    }

    /** The device's mid as requests send it: the MD5 (lower-case hex) of the device id; "" for none. */
    public static String toMid(String deviceId) {
        return md5Hex(deviceId);
    }

    public static String encode(String deviceId) {
        return md5Hex(deviceId);
    }

    /** One-way: the id leaves the device only as its MD5 (lower-case hex); "" for none. */
    public static String encrypt(String s) {
        return md5Hex(s);
    }

    private static String md5Hex(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
