/*
 * Holds one parsed lyric as parallel arrays indexed by line, and by word within a line, and writes
 * itself to and from a Parcel. Fields are set either through the one-letter overloads or through
 * the setters. Several getters return the same stored array under different names, and none copies
 * it, so a change made through one is seen by all. Parceling writes the fields in a fixed order,
 * and the Parcel constructor reads them back in that same order.
 */
package com.zaltatro.framework.lyric;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * 解析后的歌词：每行的开始时间与时长、每行的字（逐字歌词时一行分成多个字）、每个字相对行首的开始时间与时长，
 * 以及翻译与音译。lyricType 为歌词类型（如 LRC 解析出的为 2，纯文本为 3）。
 * The parsers fill it through the short setters a/b/c; the views read it through the named
 * getters, several of which are other names for the same arrays. Parcelable, so that the
 * current lyric can be kept in the shared environment store.
 */
public class LyricData implements Parcelable {

    private int lyricType;
    /**
     * Parceled with writeSerializable, so it must stay a serializable map of strings to strings.
     */
    private HashMap<String, String> tags;
    /** 每行的开始时间（毫秒） */
    private long[] rowTimes;
    /** 每行的时长（毫秒） */
    private long[] rowDurations;
    /** 每行的字 */
    private String[][] lineWords;
    /** 每个字相对行首的开始时间（毫秒） */
    private long[][] wordBeginTimes;
    /** 每个字的时长（毫秒） */
    private long[][] wordDurations;
    /** 每行的翻译 */
    private String[][] translateWords;
    /** 每行的音译 */
    private String[][] transliterationWords;

    public LyricData() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A new field must be added
     * at the same position in both, or every later field is read from the wrong bytes.
     */
    @SuppressWarnings("unchecked")
    protected LyricData(Parcel in) {
        lyricType = in.readInt();
        // Whatever map was written comes back through an unchecked cast, and a null map comes back
        // as null.
        tags = (HashMap<String, String>) in.readSerializable();
        // A null array written by writeLongArray is read back as null, so missing row data stays
        // missing.
        rowTimes = in.createLongArray();
        rowDurations = in.createLongArray();
        lineWords = readStrings2(in);
        wordBeginTimes = readLongs2(in);
        wordDurations = readLongs2(in);
        translateWords = readStrings2(in);
        transliterationWords = readStrings2(in);
    }

    public int getLyricType() {
        return lyricType;
    }

    public void setLyricType(int lyricType) {
        this.lyricType = lyricType;
    }

    public HashMap<String, String> getTags() {
        return tags;
    }

    public void setTags(HashMap<String, String> tags) {
        this.tags = tags;
    }

    public long[] getRowTimes() {
        return rowTimes;
    }

    public void setRowTimes(long[] rowTimes) {
        this.rowTimes = rowTimes;
    }

    /**
     * Same stored array as getRowTimes and getLineStartTimes; callers get the field itself, not a
     * copy.
     */
    public long[] getRowStartTimes() {
        return rowTimes;
    }

    public long[] getLineStartTimes() {
        return rowTimes;
    }

    public long[] getRowDurations() {
        return rowDurations;
    }

    public void setRowDurations(long[] rowDurations) {
        this.rowDurations = rowDurations;
    }

    /**
     * Same stored array as getRowDurations and getLineTimeSpans.
     */
    public long[] getLineDurations() {
        return rowDurations;
    }

    public long[] getLineTimeSpans() {
        return rowDurations;
    }

    public String[][] getLineWords() {
        return lineWords;
    }

    public void setLineWords(String[][] lineWords) {
        this.lineWords = lineWords;
    }

    /**
     * Alias of getLineWords, like getRows, getRowWords, getWords and getWordTexts, all returning
     * the one stored array.
     */
    public String[][] getLines() {
        return lineWords;
    }

    public String[][] getRows() {
        return lineWords;
    }

    public String[][] getRowWords() {
        return lineWords;
    }

    public String[][] getWords() {
        return lineWords;
    }

    public String[][] getWordTexts() {
        return lineWords;
    }

    public long[][] getWordBeginTimes() {
        return wordBeginTimes;
    }

    public void setWordBeginTimes(long[][] wordBeginTimes) {
        this.wordBeginTimes = wordBeginTimes;
    }

    /**
     * Same stored array as getWordBeginTimes.
     */
    public long[][] getWordStartTimes() {
        return wordBeginTimes;
    }

    public long[][] getWordDurations() {
        return wordDurations;
    }

    public void setWordDurations(long[][] wordDurations) {
        this.wordDurations = wordDurations;
    }

    /**
     * 每个字相对行首的结束时间：开始时间加时长。没有逐字时间时为 null。
     */
    public long[][] getWordEndTimes() {
        // End times need both per-word arrays; with either one missing there are none.
        if (wordBeginTimes == null || wordDurations == null) {
            return null;
        }
        // The outer length follows the begin times, and a line with null begin times is left as a
        // null row.
        long[][] ends = new long[wordBeginTimes.length][];
        for (int i = 0; i < wordBeginTimes.length; i++) {
            long[] begins = wordBeginTimes[i];
            // Missing durations count as zero, so such a word ends where it begins: begins {0,
            // 300} with durations {250} give ends {250, 300}.
            long[] durations = i < wordDurations.length ? wordDurations[i] : null;
            if (begins == null) {
                continue;
            }
            ends[i] = new long[begins.length];
            for (int j = 0; j < begins.length; j++) {
                long duration = durations != null && j < durations.length ? durations[j] : 0;
                ends[i][j] = begins[j] + duration;
            }
        }
        return ends;
    }

    public String[][] getTranslateWords() {
        return translateWords;
    }

    public void setTranslateWords(String[][] translateWords) {
        this.translateWords = translateWords;
    }

    public String[][] getTransliterationWords() {
        return transliterationWords;
    }

    public void setTransliterationWords(String[][] transliterationWords) {
        this.transliterationWords = transliterationWords;
    }

    /** 歌词类型 */
    public void a(int lyricType) {
        // Same as setLyricType. The overloads of a, b and c are chosen by argument type, so
        // a(long[]) sets line starts while a(long[][]) sets word starts.
        this.lyricType = lyricType;
    }

    /** 标签（ti、ar、al、offset 等） */
    public void a(HashMap<String, String> tags) {
        this.tags = tags;
    }

    /** 每行的开始时间 */
    public void a(long[] rowTimes) {
        // Line start times, unlike a(long[][]), which sets word start times.
        this.rowTimes = rowTimes;
    }

    /** 每行的时长 */
    public void b(long[] rowDurations) {
        // Line durations; b(long[][]) sets word durations instead.
        this.rowDurations = rowDurations;
    }

    /** 每行的字 */
    public void c(String[][] lineWords) {
        this.lineWords = lineWords;
    }

    /** 每个字的开始时间 */
    public void a(long[][] wordBeginTimes) {
        this.wordBeginTimes = wordBeginTimes;
    }

    /** 每个字的时长 */
    public void b(long[][] wordDurations) {
        this.wordDurations = wordDurations;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format that the Parcel constructor reads back field by field.
        dest.writeInt(lyricType);
        dest.writeSerializable(tags);
        dest.writeLongArray(rowTimes);
        dest.writeLongArray(rowDurations);
        writeStrings2(dest, lineWords);
        writeLongs2(dest, wordBeginTimes);
        writeLongs2(dest, wordDurations);
        writeStrings2(dest, translateWords);
        writeStrings2(dest, transliterationWords);
    }

    /** 二维数组：先写行数（null 为 -1），再逐行写 */
    private static void writeStrings2(Parcel dest, String[][] rows) {
        // A count of -1 marks a null array, distinct from 0 for an empty one, so both survive the
        // round trip.
        dest.writeInt(rows == null ? -1 : rows.length);
        if (rows != null) {
            for (String[] row : rows) {
                // A null row is written by writeStringArray as a null array and read back as null.
                dest.writeStringArray(row);
            }
        }
    }

    private static String[][] readStrings2(Parcel in) {
        int n = in.readInt();
        // A negative count means the array was null when written.
        if (n < 0) {
            return null;
        }
        String[][] rows = new String[n][];
        for (int i = 0; i < n; i++) {
            rows[i] = in.createStringArray();
        }
        return rows;
    }

    private static void writeLongs2(Parcel dest, long[][] rows) {
        // Same layout as writeStrings2: the count, or -1 for null, followed by one long array per
        // row.
        dest.writeInt(rows == null ? -1 : rows.length);
        if (rows != null) {
            for (long[] row : rows) {
                dest.writeLongArray(row);
            }
        }
    }

    private static long[][] readLongs2(Parcel in) {
        int n = in.readInt();
        if (n < 0) {
            return null;
        }
        long[][] rows = new long[n][];
        for (int i = 0; i < n; i++) {
            rows[i] = in.createLongArray();
        }
        return rows;
    }

    /**
     * Parcelable requires this field under this name so that the platform can rebuild the object
     * from a Parcel.
     */
    public static final Creator<LyricData> CREATOR = new Creator<LyricData>() {
        @Override
        public LyricData createFromParcel(Parcel in) {
            return new LyricData(in);
        }

        @Override
        public LyricData[] newArray(int size) {
            return new LyricData[size];
        }
    };
}
