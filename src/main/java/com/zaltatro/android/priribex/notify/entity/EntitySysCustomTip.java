/*
 * Builds tip text by replacing numbered placeholders such as {0} with the text of matching
 * segments. While building, it writes each inserted segment's start and end offsets in the final
 * string back onto that segment. appendUntil copies literal text up to the next unquoted brace,
 * handling single-quote escaping. format then reads the digits after the brace and picks the
 * segment at that index.
 */
package com.zaltatro.android.priribex.notify.entity;

import android.text.TextUtils;

import app.media.CollectionUtils;

import java.text.ParsePosition;
import java.util.List;

/**
 * 系统自定义提示消息实体类
 */

public class EntitySysCustomTip extends PriribexNotifyEntityBase{
    public static class Segment {

        /**
         * segment类型，为1且time大于0时isActive为true
         */
        public int type;
        /**
         * 此segment的文本内容
         */
        public String text;

        /**
         * segment的时间
         */
        public long time;
        /**
         * segment区间在文本中开始位置
         */
        public int start;
        /**
         * segment区间在文本中结束位置
         */
        public int end;

        /**
         * type为1且time大于0时返回true
         */
        public boolean isActive() {
            return type == 1 && time > 0;
        }
    }

    public static String format(String pattern, List<Segment> segmentList) {
        if (!CollectionUtils.isNotEmpty(segmentList)) {
            // With no segments the pattern is returned as-is, quotes and braces included.
            return pattern;
        }
        StringBuilder result = new StringBuilder();
        int patternLength = pattern.length();
        // Running length of everything already flushed into result; added to vector's length to
        // get a segment's absolute offset.
        int patternOffset = 0; // result字符串的offset
        StringBuffer vector = new StringBuffer();
        ParsePosition pos = new ParsePosition(0);

        while (pos.getIndex() < patternLength) {
            if (appendUntil(pattern, pos, vector, '{')) {
                int n = 0;
                int i = pos.getIndex();
                // A brace at the very end of the pattern has no index to read, so the text before
                // it is flushed and formatting ends.
                if (i >= patternLength) {
                    result.append(vector);
                    break;
                }

                // Reads decimal digits until a non-digit, the end of the pattern, or overflow; the
                // character that stops the loop is consumed.
                while (true) {
                    char ch = pattern.charAt(i++);
                    if (ch == '}' || ch == ',' || ch < '0' || ch > '9') {
                        break;
                    }
                    n = n * 10 + ch - '0';
                    if (n < 0 || i >= patternLength) {
                        break;
                    }
                }
                pos.setIndex(i);
                // An index with no segment, or a segment with null or empty text, inserts nothing
                // and leaves that segment's start and end unchanged.
                if (n >= 0 && n < segmentList.size()) {
                    Segment format = segmentList.get(n);
                    if (format != null && !TextUtils.isEmpty(format.text)) {
                        // Trace for "Hi {0}!" with segment 0 = "Bob": vector holds "Hi ", so start
                        // = 0 + 3 = 3, end = 6, and the result is "Hi Bob!".
                        format.start = patternOffset + vector.length();
                        format.end = format.start + format.text.length();
                        vector.append(format.text);
                    }
                }
            }
            result.append(vector);
            patternOffset += vector.length();
            vector.setLength(0);
        }
        return result.toString();
    }

    /**
     * 将terminator之前的文本追加到appendTo，单引号内的terminator不生效
     */
    public static boolean appendUntil(String text, ParsePosition pos,
                                       StringBuffer appendTo, char terminator) {
        int length = text.length();
        int i = pos.getIndex();
        boolean quoted = false;
        boolean pendingQuote = false;

        // Text between single quotes is copied literally, so '{' yields a literal brace. Two
        // quotes in a row yield one quote: "it''s" becomes "it's".
        for (; i < length; ++i) {
            char ch = text.charAt(i);
            if (ch == '\'') {
                if (pendingQuote) {
                    appendTo.append('\'');
                }
                pendingQuote = true;
                quoted = !quoted;
            } else {
                pendingQuote = false;
                if ((ch == terminator) && !quoted) {
                    // On success pos points just past the terminator; on failure it points at the
                    // end of the text.
                    pos.setIndex(i + 1);
                    return true;
                }
                appendTo.append(ch);
            }
        }
        pos.setIndex(i);
        return false;
    }

}
