/*
 * Lays text pieces out over as many lines as needed to fit a zoom-scaled width. splitSegments
 * first turns the input into measured segments and cuts any piece wider than the width. layout
 * then returns one line when all segments fit together. Otherwise it breaks them greedily,
 * starting a new line before any segment that overflows the remaining space. Every line gets the
 * same font-metric height and centred baseline.
 */
package lyric.cell.text;

import android.graphics.Paint;

import app.lyric.util.LyricSplitter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 换行布局器, 能换行。
 */
public class WrappingLayouter implements TextLayouter {
    public int padding;

    @Override
    public TextLine[] layout(String[] texts, int parentWidth, Paint paint, float zoom) {
        // The available width grows with zoom and is truncated to an int; for example 300 at zoom
        // 1.5 gives 450.
        parentWidth = (int) (parentWidth*zoom);
        TextSegment[] segments = splitSegments(texts, parentWidth, paint);

        float lineWidth = 0;
        for (int i = 0; i < segments.length; i++) {
            lineWidth += segments[i].getWidth();
        }

        Paint.FontMetrics metrics = paint.getFontMetrics();
        float height = metrics.bottom - metrics.top;



        if (lineWidth <= parentWidth) {
            StringBuilder builder = new StringBuilder();
            for (TextSegment segment : segments) {
                builder.append(segment.getText());
            }
            String text = builder.toString();

            TextLine line = new TextLine();
            line.setSegments(segments);
            line.setText(text);
            line.setHeight(height);
            line.setWidth(lineWidth);
            line.setPadding(padding);
            line.setBaseline(-(metrics.bottom + metrics.top) / 2);

            return new TextLine[]{line};
        }


        int start = 0;

        // Remaining space on the current line. Example with width 100 and segment widths 60, 50,
        // 30: 60 leaves 40; 50 overflows, so a break is made at 1, leaving 50; 30 leaves 20. The
        // result is lines of width 60 and 80.
        float currentLineWidth = parentWidth;
        List<Integer> breaks = new ArrayList<Integer>();
        for (int j = 0; j < segments.length; ++j) {

            // The j > 0 guard keeps a first segment wider than the line on line one instead of
            // making an empty line. A wider segment later still starts its own line and leaves
            // negative space, which forces the next segment to break as well.
            if (segments[j].getWidth() > currentLineWidth && j > 0) {
                breaks.add(j);
                currentLineWidth = parentWidth - segments[j].getWidth();
            } else {
                currentLineWidth -= segments[j].getWidth();
            }
        }
        // breaks hold exclusive end indices. The last line is closed at segments.length. This path
        // is reached only when the total is wider than parentWidth, but a single segment gives no break.
        if (breaks.isEmpty() || breaks.get(breaks.size() - 1) != segments.length) {
            breaks.add(segments.length);
        }

        List<TextLine> lines = new ArrayList<TextLine>();
        for (int i = 0; i < breaks.size(); i++) {

            StringBuilder builder = new StringBuilder();
            lineWidth = 0;
            for (int j = start; j < breaks.get(i); j++) {
                builder.append(segments[j].getText());
                lineWidth += segments[j].getWidth();
            }

            TextLine line = new TextLine();
            // Each line gets its own copy of its segment range, from start up to the exclusive
            // break.
            line.setSegments(Arrays.copyOfRange(segments, start, breaks.get(i)));
            line.setText(builder.toString());
            line.setHeight(height);
            line.setWidth(lineWidth);
            line.setPadding(padding);
            line.setBaseline(-(metrics.bottom + metrics.top) / 2);

            lines.add(line);

            start = breaks.get(i);
        }

        return lines.toArray(new TextLine[lines.size()]);
    }


    /**
     * Produces segments in input order; each one carries the index of the string it came from.
     */
    public final TextSegment[] splitSegments(String[] texts, int parentWidth, Paint paint) {

        List<TextSegment> segmentsList = new ArrayList<TextSegment>();
        for (int i = 0; i < texts.length; i++) {

            // Padding counts on both sides, so a piece fits only if its text width plus twice the
            // padding is within parentWidth.
            float width = paint.measureText(texts[i]) + padding * 2;
            if (width <= parentWidth) {
                segmentsList.add(new TextSegment(texts[i], i, width, texts[i].length()));
                continue;
            }

            // A piece too wide as a whole is first split by LyricSplitter; parts that fit are kept
            // whole.
            String[] splitTexts = LyricSplitter.split(texts[i]);

            for (int j = 0; j < splitTexts.length; j++) {
                float segWidth = paint.measureText(splitTexts[j]) + padding * 2;


                if (segWidth <= parentWidth) {
                    segmentsList.add(new TextSegment(splitTexts[j], i, segWidth, splitTexts[j].length()));
                    continue;
                }

                // Number of pieces with equal character counts: segWidth 250 and parentWidth 100
                // give ceil(2.5) = 3, and a ten-character part then becomes pieces of 3, 3 and 4
                // characters.
                double indexD = segWidth / parentWidth;
                int splits = 1;
                if ((int) Math.ceil(indexD) > 0) {
                    splits = (int) Math.ceil(indexD);
                }

                /**
                 *
                 * 怎么办？必须把它切割。
                 */
                float textWidth = 0;
                int charNumber = splitTexts[j].length() / splits;

                int startIndex = 0;
                for (int charIndex = 0; charIndex < splits; charIndex++) {
                    int endIndex;
                    // the last piece takes the remaining characters
                    if (startIndex + charNumber < splitTexts[j].length() && charIndex < splits - 1) {
                        endIndex = startIndex + charNumber;
                    } else {
                        endIndex = splitTexts[j].length();
                    }


                    String segmentText = splitTexts[j].substring(startIndex, endIndex);

                    // Each cut piece is measured on its own, because equal character counts need
                    // not give equal widths.
                    textWidth = paint.measureText(segmentText) + padding * 2;


                    segmentsList.add(new TextSegment(segmentText, i, textWidth, segmentText.length()));


                    startIndex = endIndex;
                }

            }
        }

        return segmentsList.toArray(new TextSegment[segmentsList.size()]);
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }
}
