package app.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * The search keys of a name, for the T9 keypad search (T9Helper turns them into digits): the full pinyin
 * ("周杰伦" gives "zhoujielun") and the initials ("zjl"). Chinese characters give their first reading, in
 * lower case without tones (ü as "v"); letters are lower-cased; other characters stay as they are.
 */
public class SearchKeyBuilder {

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /** {full pinyin, initials}; {"", ""} for null. */
    public static String[] build(String text) {
        if (text == null) {
            return new String[]{"", ""};
        }
        StringBuilder full = new StringBuilder();
        StringBuilder initials = new StringBuilder();
        for (char c : text.toCharArray()) {
            String pinyin = null;
            try {
                String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
                if (readings != null && readings.length > 0) {
                    pinyin = readings[0];
                }
            } catch (Exception e) {
                pinyin = null;
            }
            if (pinyin != null && pinyin.length() > 0) {
                full.append(pinyin);
                initials.append(pinyin.charAt(0));
            } else {
                char lower = Character.toLowerCase(c);
                full.append(lower);
                initials.append(lower);
            }
        }
        return new String[]{full.toString(), initials.toString()};
    }
}
