/*
 * Turns text into keypad digit strings for searching. toKeypadDigits maps each lowercase letter to
 * the digit of its phone key, and toSearchKeys normalises full-width input to half-width before
 * handing it to SearchKeyBuilder. containsMultiByte decides whether that normalising pass is
 * needed by comparing character count with encoded byte length.
 */
package app.util;

import android.text.TextUtils;

/**
 * 拨号键盘字母转数字工具类
 */
public class T9Helper {
    /**
     * 字母转为数字
     */
    public static String toKeypadDigits(char[] foundKeyName) {
        // Null or empty input yields an empty string, not null.
        if (null == foundKeyName || foundKeyName.length == 0) {
            return "";
        }
        StringBuilder digitsStr = new StringBuilder("");

        // Only lowercase a to z are mapped, e.g. "call" gives "2255"; uppercase letters and digits
        // fall to the default branch and are copied unchanged.
        for (char name : foundKeyName) {
            switch (name) {
                case 'a':
                case 'b':
                case 'c':
                    digitsStr.append('2');
                    break;
                case 'd':
                case 'e':
                case 'f':
                    digitsStr.append('3');
                    break;
                case 'g':
                case 'h':
                case 'i':
                    digitsStr.append('4');
                    break;
                case 'j':
                case 'k':
                case 'l':
                    digitsStr.append('5');
                    break;
                case 'm':
                case 'n':
                case 'o':
                    digitsStr.append('6');
                    break;
                case 'p':
                case 'q':
                case 'r':
                case 's':
                    digitsStr.append('7');
                    break;
                case 't':
                case 'u':
                case 'v':
                    digitsStr.append('8');
                    break;
                case 'w':
                case 'x':
                case 'y':
                case 'z':
                    digitsStr.append('9');
                    break;
                default:
                    if (name < 0 && name > 9) {
                        break;
                    }
                    // 其他字符原样保留
                    digitsStr.append(name);
                    break;
            }
        }
        return digitsStr.toString();
    }

    /**
     * 获取搜索关键字
     *
     * @param text 字符串
     * @return 字符串为空时返回 {"", ""}
     */
    public static String[] toSearchKeys(String text) {
        if (TextUtils.isEmpty(text)) return new String[]{"", ""};
        // The half-width pass runs only when some character encodes to more than one byte, so
        // plain ASCII text reaches SearchKeyBuilder untouched.
        if (containsMultiByte(text)) {
            text = toHalfWidth(text);
        }
        return SearchKeyBuilder.build(text);
    }

    /**
     * 判断字符串是否是单字节字符串
     *
     * @param src 字符串
     * @return true - 存在双字节字符串 false - 只有单字节字符串
     */
    public static boolean containsMultiByte(String src) {
        if (TextUtils.isEmpty(src))
            return false;
        int count = src.length();
        // getBytes uses the platform default charset; pure ASCII gives equal counts, while any
        // character taking several bytes makes them differ.
        int len = src.getBytes().length;
        return len != count;
    }

    /**
     * 将字符串转半角字符串
     *
     * @return 半角字符串
     */
    public static String toHalfWidth(String src) {
        if (TextUtils.isEmpty(src)) {
            return "";
        }

        char[] c = src.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // Char 12288 becomes a plain space; chars 65281 to 65374 shift down by 65248 into 33
            // to 126, e.g. 65297 becomes 49, the digit 1.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }
}
