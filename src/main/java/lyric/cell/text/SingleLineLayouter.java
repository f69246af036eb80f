/*
 * Lays all text pieces out as exactly one line, whatever the parentWidth and zoom, with each
 * piece's measured width padded on both sides.
 */
package lyric.cell.text;

import android.graphics.Paint;

/**
 * 单行模式布局器。
 */
public class SingleLineLayouter implements TextLayouter {
	public int padding;
	
	@Override
	public TextLine[] layout(String[] texts, int parentWidth, Paint paint, float zoom) {
		TextSegment[] segments = measureSegments(texts, paint);
		
		float width = 0;
		for (int i = 0; i < segments.length; i++) {
			width += segments[i].getWidth();
		}
		
		// Null pieces are skipped here but kept as empty segments in measureSegments, so segment
		// indexes still match the input array.
		StringBuilder builder = new StringBuilder();
		for (String text : texts) {
			if (text != null) {
				builder.append(text);
			}
		}
		
		String text = builder.toString();

		Paint.FontMetrics metrics = paint.getFontMetrics();
        float height = metrics.bottom - metrics.top;

        TextLine line = new TextLine();
        line.setSegments(segments);
        line.setText(text);
        line.setHeight(height);
        line.setWidth(width);
        line.setPadding(padding);
        // Baseline offset from the line's vertical centre: with top -30 and bottom 10 the height
        // is 40 and the offset 10, which centres the glyph box.
        line.setBaseline(-(metrics.bottom + metrics.top) / 2);

        return new TextLine[]{ line };
	}

	public final TextSegment[] measureSegments(String[] texts, Paint paint) {
		TextSegment[] segments = new TextSegment[texts.length];

        for (int i = 0; i < texts.length; ++i) {
            String text = texts[i];
            if (text == null) {
                text = "";
            }

            float width = paint.measureText(text);
            segments[i] = new TextSegment(text, i, width + padding * 2, text.length());
        }

        return segments;
	}

	public void setPadding(int padding) {
		this.padding = padding;
	}
}
