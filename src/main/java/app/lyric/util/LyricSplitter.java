package app.lyric.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a lyric text into the pieces a row may break between: each CJK (or other non-Latin
 * letter) character stands alone, a Latin word stays whole together with the spaces and
 * punctuation that follow it.
 */
public final class LyricSplitter {

    private LyricSplitter() {
    }

    public static String[] split(String text) {
        if (text == null || text.length() == 0) {
            return new String[]{""};
        }
        List<String> pieces = new ArrayList<String>();
        StringBuilder word = new StringBuilder();
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            int n = Character.charCount(cp);
            if (isWordChar(cp)) {
                // A letter after a finished word's trailing spaces starts the next piece.
                if (word.length() > 0 && !isWordChar(word.codePointBefore(word.length()))) {
                    pieces.add(word.toString());
                    word.setLength(0);
                }
                word.appendCodePoint(cp);
            } else if (Character.isWhitespace(cp) || isPunctuation(cp)) {
                word.appendCodePoint(cp);
            } else {
                if (word.length() > 0) {
                    pieces.add(word.toString());
                    word.setLength(0);
                }
                word.appendCodePoint(cp);
                // A CJK character keeps only the punctuation that directly follows it.
                int j = i + n;
                while (j < text.length() && isPunctuation(text.codePointAt(j))) {
                    int p = text.codePointAt(j);
                    word.appendCodePoint(p);
                    j += Character.charCount(p);
                }
                pieces.add(word.toString());
                word.setLength(0);
                i = j;
                continue;
            }
            i += n;
        }
        if (word.length() > 0) {
            pieces.add(word.toString());
        }
        return pieces.toArray(new String[0]);
    }

    /** Latin, Greek, Cyrillic letters and digits, which make up space-separated words. */
    public static boolean isWordChar(int cp) {
        if (!Character.isLetterOrDigit(cp)) {
            return false;
        }
        Character.UnicodeScript script = Character.UnicodeScript.of(cp);
        return script == Character.UnicodeScript.LATIN || script == Character.UnicodeScript.GREEK
                || script == Character.UnicodeScript.CYRILLIC || script == Character.UnicodeScript.COMMON
                || Character.isDigit(cp);
    }

    public static boolean isPunctuation(int cp) {
        int type = Character.getType(cp);
        return type == Character.OTHER_PUNCTUATION || type == Character.END_PUNCTUATION || type == Character.FINAL_QUOTE_PUNCTUATION
                || type == Character.DASH_PUNCTUATION;
    }
}
