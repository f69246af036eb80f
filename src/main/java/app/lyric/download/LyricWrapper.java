/*
 * Re-flows word-timed lyric rows so each fits a pixel width measured with the given Paint. Rows
 * narrower than the width are copied unchanged. Wider rows are cut into pieces of roughly equal
 * width, either after a whole word or inside a word, at its last space or at any character, with a
 * split word's duration shared out by character count. Output rows go into arrays that start at
 * 200 rows and grow by 100 through the grow helpers, which every write path calls before advancing
 * the row counter. The result is trimmed into a new LyricData.
 */
package app.lyric.download;

import android.graphics.Paint;
import android.text.TextUtils;

import com.zaltatro.framework.lyric.LyricData;

import java.util.HashMap;

public class LyricWrapper {
   //按可用宽度把过长的歌词行拆成多行，并重新计算每行时间和每个词的起始时间与时长
   public static LyricData wrapLines(LyricData lyricData, float mWidth, Paint mChinesePaint) {

        // Input rows are parallel by index j; the code reads st[q + 1] for each row's last word,
        // so every start-time row must hold one more entry than its words.
        HashMap<String, String> tags = lyricData.getTags();
        long[] times = lyricData.getRowTimes();
        long[][] startTimes = lyricData.getWordBeginTimes();
        long[][] duration = lyricData.getWordDurations();
        String[][] lines = lyricData.getLineWords();

        long[] newTimes = new long[200];
        long[][] newStartTimes = new long[200][];
        long[][] newDurations = new long[200][];
        String[][] newLines = new String[200][];


        // Counts output rows written; all four working arrays are indexed by it.
        int i = 0;

        for (int j = 0; j < lines.length; j++) {

            int length = lines[j].length;

            // Rows with no words are carried over as they are.
            if (length == 0) {

                newTimes[i] = times[j];
                newLines[i] = lines[j];
                newStartTimes[i] = startTimes[j];
                newDurations[i] = duration[j];


                // Grows the arrays when i is within two of their end, so slot i + 1 and the final
                // time written after the loop always exist.
                newLines = growStringRowsIfNeeded(i, newLines);
                newTimes = growLongIfNeeded(i, newTimes);
                newStartTimes = growLongRowsIfNeeded(i, newStartTimes);
                newDurations = growLongRowsIfNeeded(i, newDurations);


            } else {


                String[] words = lines[j];
                long[] st = startTimes[j];
                long[] dur = duration[j];


                float allWordsWidth = 0.0f;
                for (int w = 0; w < words.length; w++) {

                    allWordsWidth += mChinesePaint.measureText(words[w]);
                }
                // The test is strict, so a row exactly as wide as mWidth is split.
                if (allWordsWidth < mWidth) {//如果这一行不需要换行就直接copy

                    newTimes[i] = times[j];
                    newLines[i] = lines[j];
                    newStartTimes[i] = startTimes[j];
                    newDurations[i] = duration[j];


                    newLines = growStringRowsIfNeeded(i, newLines);
                    newTimes = growLongIfNeeded(i, newTimes);
                    newStartTimes = growLongRowsIfNeeded(i, newStartTimes);
                    newDurations = growLongRowsIfNeeded(i, newDurations);


                } else {

                    // into is the target width of each piece, with pieces = ceil(total / mWidth +
                    // 0.2). For total 450 and width 200, 2.45 rounds up to 3 pieces of 150. For
                    // total 350, 1.95 gives 2 pieces of 175. A row needing exactly 2.0 widths also
                    // gets 3 pieces.
                    float into = allWordsWidth / ((int) Math.ceil((allWordsWidth / mWidth) + 0.2));

                    long time = times[j];
                    String lastWord = "";

                    // Sum of the durations of the original words consumed so far, used to place
                    // the next output row.
                    long currThisLineCostTime = 0;

                    long lineStartOffset = 0;//当前新行相对原行的起始时间

                    long lastWordDuration = 0;//上一单词剩余部分的时长
                    long lastWordStartTime = 0;

                    int length2 = words.length;

                    // Kept as an int, so each added word width is truncated when summed.
                    int currOneLineWidth = 0;

                    int m = 0;//当前行首单词下标


                    // Words accumulate until the width passes into. The row is then closed after
                    // this word when it still fits within mWidth; otherwise this word is cut into
                    // pieces.
                    for (int k = 0; k < length2; k++) {

                        String currWord = words[k];
                        float currWordWidthFl = mChinesePaint.measureText(currWord);

                        currOneLineWidth = (int) (currOneLineWidth + currWordWidthFl);    //加上当前单词长度

                        if (currOneLineWidth > into) {//大于“均摊宽”

                            // The word does not fit on the current row, so it is cut character by
                            // character.
                            if (currOneLineWidth > mWidth) {//大于一行长度，换行


                                char[] charArray = currWord.toCharArray();


                                long costDuration = dur[k];//当前单词的总时长

                                float currHang = currOneLineWidth - currWordWidthFl;//本行在当前单词之前已占的宽度

                                int fisrtWordLength = charArray.length;
                                long splitDuration = 0;//拆出部分的时长
                                int segmentStart = 0;//当前段起始字符下标
                                float currWordWholeCalcWidth = 0;//当前段宽度

                                int newLineBlankLength = 0;//每一换行空格下标


                                // Measures the segment from segmentStart through n at each step
                                // and closes a row as soon as it, plus the space already used on
                                // the row, reaches mWidth.
                                for (int n = 0; n < fisrtWordLength; n++) {

                                    if (charArray[n] == ' ') {//如果此字符是空格

                                        newLineBlankLength = n;//缓存当前空格下标

                                    }
                                    int p = n - segmentStart + 1;//当前段字符数


                                    currWordWholeCalcWidth = mChinesePaint.measureText(charArray, segmentStart, p);//当前长段总长


                                    if (!(currHang + currWordWholeCalcWidth < mWidth)) {//如果大于一行


                                        // Duration is shared out evenly per character and counted
                                        // from the word's first character through n. For example,
                                        // a 4-character word lasting 800 ms cut at n = 1 gives 200
                                        // ms × 2 = 400 ms.
                                        float perCharDuration = (float) costDuration / charArray.length;
                                        int splitEnd = n + 1;
                                        splitDuration = (long) (perCharDuration * splitEnd);
                                        // Subtracting lastWordDuration moves the row start back to
                                        // where a carried-over word remainder begins.
                                        newTimes[i] = time + lineStartOffset - lastWordDuration;
                                        boolean hasRemainWord = !TextUtils.isEmpty(lastWord);
                                        // The slots are the whole words m to k - 1, the cut piece
                                        // of word k, and one more for a carried remainder. The
                                        // start and duration rows get one extra slot, and start
                                        // index 0 is left at 0.
                                        newLines[i] = new String[((k - m) + 1) + (hasRemainWord ? 1 : 0)];
                                        newStartTimes[i] = new long[((newLines[i].length) + 1)];
                                        newDurations[i] = new long[((newLines[i].length) + 1)];


                                        int temp = 0;
                                        long temp2 = 0;
                                        // The remainder of a previously cut word opens the row,
                                        // and its duration shifts every later start by temp2.
                                        if (hasRemainWord) {//如果上一单词有剩余

                                            newLines[i][0] = lastWord;
                                            newStartTimes[i][1] = lastWordStartTime;
                                            newDurations[i][0] = lastWordDuration;//上个词尾时长
                                            lastWordStartTime = 0;
                                            temp2 = lastWordDuration;
                                            lastWord = "";


                                            temp = 1;
                                            lastWordDuration = 0;
                                        }

                                        //没有空格可断时按字符断开，否则在空格处断开
                                        String oneLine;
                                        // No space since segmentStart means a hard cut right after
                                        // character n; otherwise the cut falls at the last space,
                                        // which then begins the next segment.
                                        if (newLineBlankLength == segmentStart) {
                                            oneLine = new String(charArray, segmentStart, p);
                                            newLineBlankLength = splitEnd;
                                        } else {
                                            oneLine = new String(charArray, segmentStart, newLineBlankLength - segmentStart);
                                            splitEnd = newLineBlankLength;
                                        }


                                        // Starts are rebased to the row's first whole word, st[m],
                                        // so they become offsets within the new row.
                                        long temp4 = st[m];
                                        long lastStart = temp2;

                                        // This loop advances m to k as it copies, so the whole
                                        // words are consumed with the row.
                                        for (; m < k; m++) {    //遍历上个单词到此与此单词剩余长度合并


                                            newLines[i][temp] = words[m];
                                            newStartTimes[i][temp + 1] = st[m + 1] - temp4 + temp2;
                                            newDurations[i][temp] = dur[m];
                                            lastStart = newStartTimes[i][temp + 1];
                                            temp++;
                                        }
                                        newLines[i][temp] = oneLine;
                                        // The cut piece ends splitDuration after the start of its
                                        // slot.
                                        newStartTimes[i][temp + 1] = lastStart + splitDuration;
                                        newDurations[i][temp] = splitDuration;

                                        newLines = growStringRowsIfNeeded(i, newLines);
                                        newTimes = growLongIfNeeded(i, newTimes);
                                        newStartTimes = growLongRowsIfNeeded(i, newStartTimes);
                                        newDurations = growLongRowsIfNeeded(i, newDurations);

                                        i++;

                                        // The next row starts after all words before k plus the
                                        // part of word k already emitted; its text begins at the
                                        // cut, with no width used yet.
                                        lineStartOffset = currThisLineCostTime + splitDuration;
                                        m = k;
                                        segmentStart = newLineBlankLength;
                                        newLineBlankLength = splitEnd;
                                        currHang = 0;

                                    }

                                }

                                // Characters after the last cut become the carried remainder that
                                // opens the next row, and the row width restarts from that
                                // segment's measured width.
                                lastWord = new String(charArray, segmentStart, charArray.length - segmentStart);
                                currOneLineWidth = (int) currWordWholeCalcWidth;
                                currThisLineCostTime += dur[k];

                                // The remainder lasts the word's duration minus the emitted part.
                                // For example, with C ms consumed before an 800 ms word cut at 400
                                // ms, lineStartOffset becomes C + 400 + 400. The next row time is
                                // then time + C + 800 − 400, which is where the remainder starts.
                                lastWordStartTime = costDuration - splitDuration;
                                lastWordDuration = lastWordStartTime;
                                lineStartOffset += lastWordDuration;

                            } else {


                                // The word still fits within mWidth, so the row closes after it,
                                // taking whole words m to k.
                                currThisLineCostTime += dur[k];

                                newTimes[i] = time + lineStartOffset - lastWordDuration;
                                boolean hasRemainWord = !TextUtils.isEmpty(lastWord);
                                newLines[i] = new String[((k - m) + 1) + (hasRemainWord ? 1 : 0)];
                                newStartTimes[i] = new long[((newLines[i].length) + 1)];
                                newDurations[i] = new long[((newLines[i].length) + 1)];


                                int temp = 0;
                                long temp2 = 0;
                                if (hasRemainWord) {//如果上一单词有剩余

                                    newLines[i][0] = lastWord;
                                    newStartTimes[i][1] = lastWordStartTime;
                                    newDurations[i][0] = lastWordDuration;//上个词尾时长
                                    lastWordStartTime = 0;
                                    temp2 = lastWordDuration;
                                    lastWord = "";


                                    temp = 1;
                                    lastWordDuration = 0;
                                }


                                long temp4 = st[m];

                                for (int q = m; q < k + 1; q++) {    //遍历上个单词到此与此单词剩余长度合并

                                    newLines[i][temp] = words[q];
                                    newStartTimes[i][temp + 1] = st[q + 1] - temp4 + temp2;
                                    newDurations[i][temp] = dur[q];
                                    temp++;
                                }

                                newLines = growStringRowsIfNeeded(i, newLines);
                                newTimes = growLongIfNeeded(i, newTimes);
                                newStartTimes = growLongRowsIfNeeded(i, newStartTimes);
                                newDurations = growLongRowsIfNeeded(i, newDurations);
                                i++;

                                // The next row starts after everything consumed so far, with no
                                // width used.
                                lineStartOffset = currThisLineCostTime;
                                currOneLineWidth = 0;

                            }
                            // Both branches leave m after word k; in the cut branch, word k
                            // survives only as the carried remainder.
                            m = k + 1;

                        } else {
                            // Below the target width, the word just joins the current row.
                            currThisLineCostTime += dur[k];

                        }
                        // At the last word, any leftover whole words or a carried remainder form a
                        // final row. If the last word already closed a row with nothing carried, m
                        // is k + 1 and nothing is written.
                        if (k == words.length - 1 && (m <= k || !TextUtils.isEmpty(lastWord))) {//到这里已经是这一句的最后一个词了

                            newTimes[i] = time + lineStartOffset - lastWordDuration;   //当前时间加上上一换行的duration
                            boolean hasRemainWord = !TextUtils.isEmpty(lastWord);

                            newLines[i] = new String[((k - m) + 1) + (hasRemainWord ? 1 : 0)];
                            newStartTimes[i] = new long[((newLines[i].length) + 1)];
                            newDurations[i] = new long[((newLines[i].length) + 1)];


                            int temp = 0;
                            long temp2 = 0;
                            if (hasRemainWord) {//如果上一单词有剩余

                                newLines[i][0] = lastWord;
                                newStartTimes[i][1] = lastWordStartTime;
                                newDurations[i][0] = lastWordDuration;//上个词尾时长
                                lastWordStartTime = 0;
                                temp2 = lastWordDuration;
                                lastWord = "";


                                temp = 1;
                                lastWordDuration = 0;
                            }


                            long temp4 = st[m];

                            for (int q = m; q < k + 1; q++) {    //遍历上个单词到此与此单词剩余长度合并

                                newLines[i][temp] = words[q];
                                newStartTimes[i][temp + 1] = st[q + 1] - temp4 + temp2;
                                newDurations[i][temp] = dur[q];
                                temp++;
                            }

                            newLines = growStringRowsIfNeeded(i, newLines);
                            newTimes = growLongIfNeeded(i, newTimes);
                            newStartTimes = growLongRowsIfNeeded(i, newStartTimes);
                            newDurations = growLongRowsIfNeeded(i, newDurations);
                            i++;
                        }

                    }

                    // Split rows already advanced i once per emitted row, so the shared increment
                    // below is skipped.
                    continue;
                }

            }
            i++;
        }
        // The last input time becomes a trailing entry, so the output times array stays one longer
        // than its rows.
        newTimes[i] = times[times.length - 1];

        // Trims the working arrays to the i rows written.
        long[] newTime2 = new long[i + 1];
        long[][] newStartTime2 = new long[i][];
        long[][] newDuration2 = new long[i][];

        String[][] newLines2 = new String[i][];

        System.arraycopy(newTimes, 0, newTime2, 0, newTime2.length);

        System.arraycopy(newStartTimes, 0, newStartTime2, 0, i);
        System.arraycopy(newDurations, 0, newDuration2, 0, i);


        System.arraycopy(newLines, 0, newLines2, 0, i);


        // Only the lyric type and tags come from the input; all timing and word arrays are the
        // rebuilt ones.
        LyricData lyricData2 = new LyricData();

        lyricData2.setLyricType(lyricData.getLyricType());
        lyricData2.setTags(tags);
        lyricData2.setRowTimes(newTime2);
        lyricData2.setWordBeginTimes(newStartTime2);
        lyricData2.setWordDurations(newDuration2);
        lyricData2.setLineWords(newLines2);


        return lyricData2;
    }
    
    
    //剩余空间不足时扩容
    public static String[][] growStringRowsIfNeeded(int i, String[][] lines) {

        String[][] temp = lines;

        int oldLen = lines.length;

        // Growing at i >= length − 2 leaves room for the next row and for the final time written
        // after the loop. For example, with 200 slots the arrays grow to 300 when i reaches 198.
        if (i >= oldLen - 2) {
            temp = expandStringRows(lines);
        }

        return temp;
    }

    
    public static long[] growLongIfNeeded(int i, long[] original) {

        long[] temp = original;

        int oldLen = original.length;

        if (i >= oldLen - 2) {
            temp = expandLongArray(original);
        }
        return temp;
    }


    
    public static long[][] growLongRowsIfNeeded(int i, long[][] original) {

        long[][] temp = original;

        int oldLen = original.length;

        if (i >= oldLen - 2) {
            temp = expandLongRows(original);
        }

        return temp;
    }


    
    /**
     * Returns a copy 100 slots longer; growLongIfNeeded decides when to call it.
     */
    public static long[] expandLongArray(long[] old) {

        int oldLen = old.length;

        long[] temp = new long[oldLen + 100];
        System.arraycopy(old, 0, temp, 0, oldLen);
        return temp;
    }

    public static long[][] expandLongRows(long[][] old) {

        int oldLen = old.length;

        long[][] temp = new long[oldLen + 100][];

        // Only the row references are copied, so the inner rows are shared with the old array.
        System.arraycopy(old, 0, temp, 0, oldLen);

        return temp;

    }

    public static String[][] expandStringRows(String[][] old) {

        int oldLen = old.length;

        String[][] temp = new String[oldLen + 100][];
        System.arraycopy(old, 0, temp, 0, oldLen);
        return temp;
    }
}
