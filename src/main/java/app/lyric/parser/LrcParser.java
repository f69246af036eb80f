/*
 * Turns LRC lyric text into parallel arrays of line start times, split line text, line durations
 * and per-word timings, plus a map of header tags. load checks the path and hands off to loadFile,
 * which reads the whole file and calls parse. parse sorts each non-empty line to parseTag or
 * parseLyricLine, then sortByTime and computeOffsets. All results live in public fields that each
 * parse call overwrites, so one instance should parse one text at a time.
 */
package app.lyric.parser;

import android.text.TextUtils;

import com.zaltatro.framework.lyric.LyricData;

import app.lyric.download.LyricParseResult;

import app.lyric.util.LyricSplitter;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;

public class LrcParser implements LyricLoader {

    /**
     * rawLines and lineCount are reset at the start of each parse call, so earlier calls leave
     * nothing behind.
     */
    public ArrayList<String> rawLines = new ArrayList<String>();

    public int lineCount = 0;

    public HashMap<String, String> tags;
    /**
     * After a successful parse this holds lineCount + 1 entries; the last is a sentinel 10000 ms
     * past the latest line, so computeOffsets can give the final line a duration.
     */
    public long[] timestamps;
    public String[][] lines;
    public long[][] wordOffsets;
    public long[]   durations;
    public long [][] wordDurations;

    /**
     * The 1-based position among non-empty lines, not among the file's raw lines, since blank
     * lines are dropped before parsing.
     */
    public int errorLine = -1;
    public String errorMessage = null;

    @Override
    public LyricParseResult load(String path) {
        LyricParseResult result = new LyricParseResult();

        if(TextUtils.isEmpty(path)){
            result.errorReason = "lyric path is empty";
            result.hasError = true;
            return result;
        }

        File pathFile = new File(path);

        if(!pathFile.exists()){
            result.errorReason = "lyric file not exists";
            result.hasError = true;
            return result;
        }

        return loadFile(pathFile);
    }

    /**
     * Reads only the first bracket and uses everything after its ']' as content, so
     * "[00:01.00][00:05.00]hi" keeps "[00:05.00]hi" as text. The fraction counts as hundredths:
     * "[01:02.50]x" gives 60000 + 2000 + 50 * 10 = 62500 ms.
     */
    public final void parseLyricLine(String oneLine) {

        int idxTimeStampStart = oneLine.indexOf("[");
        int idxTimeStampEnd = oneLine.indexOf("]", idxTimeStampStart);

        if (idxTimeStampStart > idxTimeStampEnd) {
            return;
        }

        String strTimeStamp = oneLine.substring(idxTimeStampStart + 1,
                idxTimeStampEnd);

        if(TextUtils.isEmpty(strTimeStamp)){
            return;
        }

        int idxTimeStampSep = strTimeStamp.indexOf(":");

        if(idxTimeStampSep == -1){
            return;
        }
        String strMinute = strTimeStamp.substring(0, idxTimeStampSep);
        String strSecond;
        String strMillisecond;
        if((strTimeStamp.indexOf(".",idxTimeStampSep) != -1)){
            int idxFraction = strTimeStamp.indexOf(".", idxTimeStampSep);
            if(idxTimeStampSep+1 > idxFraction){
                return;
            }
            strSecond = strTimeStamp.substring(idxTimeStampSep + 1, idxFraction);
            strMillisecond = strTimeStamp.substring(idxFraction + 1);
        }else{
            // Without a dot, exactly two characters after ':' are read as seconds; a shorter value
            // makes substring throw, which the catch below swallows, so the line is skipped.
            strSecond = strTimeStamp.substring(idxTimeStampSep + 1, idxTimeStampSep +3);
            strMillisecond = "0";
        }

        try {
            int minOfTimeStamp = Integer.parseInt(strMinute);
            int secOfTimeStamp = Integer.parseInt(strSecond);
            int millisecOfTimeStamp = Integer.parseInt(strMillisecond);
            String content = oneLine.substring(idxTimeStampEnd + 1);

            // Lines with a time but no text are dropped and do not advance lineCount.
            if (minOfTimeStamp < 0 || secOfTimeStamp < 0
                    || millisecOfTimeStamp < 0  || TextUtils.isEmpty(content)) {
                return;
            }

            timestamps[lineCount] = minOfTimeStamp * 60 * 1000 +
                    secOfTimeStamp * 1000 + millisecOfTimeStamp * 10;
            lines[lineCount] = splitText(content);
            lineCount++;

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

    }

    /**
     * Takes the name from '[' to the first ':' and the value up to the first ']', so "[ti:Song]"
     * stores "ti" to "Song"; a repeated tag name keeps the later value.
     */
    public final void parseTag(String oneLine) {
        int idxTagStart = oneLine.indexOf("[");
        int idxTagEnd = oneLine.indexOf(":", idxTagStart);

        if (idxTagStart > idxTagEnd) {
            return;
        }

        String strTagName = oneLine.substring(idxTagStart + 1, idxTagEnd);
        idxTagStart = idxTagEnd;
        idxTagEnd = oneLine.indexOf("]");
        if (idxTagStart > idxTagEnd) {
            return;
        }

        String strTagValue = oneLine.substring(idxTagStart + 1, idxTagEnd);
        tags.put(strTagName, strTagValue);

    }

    public final String[] splitText(String text) {
        if (TextUtils.isEmpty(text)) {
            return new String[]{""};
        }
        return LyricSplitter.split(text);
    }

    public final boolean isTagLine(String line) {
        if (TextUtils.isEmpty(line)) {
            return false;
        }

        // A line counts as a tag only if it names one of these keys inside brackets and holds
        // fewer than two ']' characters, so "[00:01.00][ti:x]" is treated as a lyric line.
        if (!line.matches("\\[.*(id\\:|ar\\:|ti\\:|by\\:|hash\\:|total\\:|sign\\:|offset\\:|al\\:|re\\:|ve\\:).*]") ||
                line.matches("(.*].*){2,}") ) {

            return false;
        }
        return true;
    }

    public final boolean parse(String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }

        // Resetting here keeps lines from a previous parse out of the new arrays and index counts.
        rawLines.clear();
        lineCount = 0;

        Scanner scanner = new Scanner(content);
        scanner.useDelimiter("\n");

        while (scanner.hasNext()) {
            String line = scanner.next();
            // Strips the '\r' of Windows line endings so tag matching and timestamp parsing see
            // clean lines.
            if(line != null && line.endsWith("\r")){
                line = line.substring(0, line.lastIndexOf("\r"));
            }
            if (!TextUtils.isEmpty(line)) {
                rawLines.add(line);
            }
        }

        int count = rawLines.size();
        if (count == 0) {
            return false;
        }

        tags = new HashMap<String, String>();

        // Sized by raw line count plus one slot for the sentinel; tag lines and skipped lines
        // leave the tail unused until it is trimmed below.
        timestamps = new long[count + 1];
        durations = new long[count + 1];
        lines = new String[count][];
        wordOffsets = new long[count][];

        for (int index = 0; index < count; index++) {
            String oneLine = rawLines.get(index);
            int idxOpen = oneLine.indexOf("[");
            // Only lines with a '[' before a later ']' are parsed; other text is skipped without
            // error.
            if (idxOpen < oneLine.indexOf("]", idxOpen)) {
                try {
                    // Collapses a run of brackets such as "[[00:01.00]]" to single ones before
                    // classification.
                    oneLine = oneLine.replaceFirst("[\\[]+", "[")
                            .replaceFirst("[\\]]+", "]");
                    if (!TextUtils.isEmpty(oneLine)) {
                        oneLine = oneLine.trim();
                    }
                    if (isTagLine(oneLine)) {
                        parseTag(oneLine);
                    } else {
                        parseLyricLine(oneLine);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // 记录出错的行号和该行内容
                    errorLine = index + 1;
                    errorMessage = oneLine + "@" + e.getMessage();
                    // Any exception in one line aborts the whole parse and leaves errorLine and
                    // errorMessage for loadFile to report.
                    return false;
                }
            }
        }

        if (lineCount > 0) {
            long latest = timestamps[0];
            for (int i = 1; i < lineCount; i++) {
                latest = Math.max(latest, timestamps[i]);
            }
            timestamps[lineCount] = latest + 10000;
            // Trims the arrays to lineCount entries, with timestamps keeping one extra for the
            // sentinel; durations keeps its larger size.
            long[] normalizyTimestamps = new long[lineCount + 1];
            String[][] normalizyLines = new String[lineCount][];
            long[][] normalizyWordOffsets = new long[lineCount][];
            System.arraycopy(timestamps, 0, normalizyTimestamps, 0, lineCount +1);
            System.arraycopy(lines, 0, normalizyLines, 0, lineCount);
            System.arraycopy(wordOffsets, 0, normalizyWordOffsets, 0, lineCount);
            timestamps = normalizyTimestamps;
            durations[lineCount] = 0L;
            lines = normalizyLines;
            wordOffsets = normalizyWordOffsets;

            // Sorting must run before computeOffsets, which subtracts neighbouring timestamps. The
            // sentinel sits past lines.length, so it is not moved, but as the largest value it
            // already belongs last.
            sortByTime();
            computeOffsets();
        } else {
            return false;
        }
        return true;
    }

    public final LyricParseResult loadFile(File file) {
        LyricParseResult result = new LyricParseResult();
        try {
            FileInputStream fis = new FileInputStream(file);
            BufferedInputStream bis = new BufferedInputStream(fis);
            byte[] buf;
            try {
                // Sizes the buffer from the file length and calls read once; new String(buf) then
                // decodes with the platform default charset.
                buf = new byte[(int) file.length()];
                bis.read(buf);
            } finally {
                bis.close();
                fis.close();
            }
            String content = new String(buf);
            result.filePath = file.getAbsolutePath();
            file.length();
            // On success the parsed fields are handed to a new LyricData; on failure the line
            // position and message come from the fields parse set.
            if (parse(content)) {
                LyricData data = new LyricData();
                // 歌词类型
                data.a(2);
                data.a(tags);
                data.a(timestamps);
                data.b(durations);
                data.c(lines);
                data.a(wordOffsets);
                data.b(wordDurations);
                result.lyricData = data;
                result.hasError = false;
                result.errorLine = -1;
                result.errorMessage = null;
                return result;
            } else {
                result.lyricData = null;
                result.hasError = true;
                result.errorLine = errorLine;
                result.errorMessage = errorMessage;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // hasError is not set on this path, so callers see only errorReason populated.
            result.errorReason = e.toString();
        }
        return result;
    }

    /**
     * 通过ShellSort 将行排序.
     */
    public final void sortByTime() {
        // Uses the 3h+1 gap series; for 20 lines h grows 1, 4, 13, and passes run with gaps 13, 4,
        // 1. Timestamps and lines move together so each text stays with its time.
        int h = 1;
        int l = lines.length;
        while (h <= l / 3) {
            h = h * 3 + 1;
        }

        while (h >= 1) {
            for (int i = h; i < l; i++) {
                long v = timestamps[i];
                String[] ls = lines[i];

                int j = i;
                while (j - h >= 0 && timestamps[j - h] > v) {
                    timestamps[j] = timestamps[j - h];
                    lines[j] = lines[j - h];
                    j -= h;
                }
                timestamps[j] = v;
                // Each moved line is copied into a new array at its final slot rather than sharing
                // the old reference.
                lines[j] = new String[ls.length];
                for (int x = 0; x < ls.length; x++) {
                    lines[j][x] = ls[x];
                }
            }
            h /= 3;
        }
    }

    /**
     * 计算偏移量.
     */
    public final void computeOffsets() {
        // Relies on timestamps holding lines.length + 1 sorted values, the last being the
        // sentinel.
        int count = lines.length;
        wordDurations = new long[count][];

        for (int i = 0; i < count; i++) {
            long dur = timestamps[i + 1] - timestamps[i];
            durations[i] = dur;

            int num = lines[i].length;
            wordOffsets[i] = new long[num + 1];
            wordDurations[i] = new long[num + 1];

            for (int j = 0; j < num; j++) {
                // Splits the line time evenly with integer division: 1000 ms over 3 words gives
                // 333 ms each and offsets 0, 333, 666.
                wordOffsets[i][j] = j * (dur / num);
                wordDurations[i][j] = dur / num;
            }
            // An extra closing slot per line holds the full line duration as offset and a zero
            // duration, marking where the line ends.
            wordOffsets[i][num] = dur;
            wordDurations[i][num] = 0;
        }
    }
}
