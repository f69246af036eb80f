/*
 * Holds one laid-out line made by a layouter: its joined text, the segments it came from and the
 * sum of their widths, the font-metric height, the padding applied to each side of a segment, and
 * the baseline offset from the line's centre.
 */
package lyric.cell.text;

public class TextLine {

    public float width;

    public float height;

    public String text;

    public TextSegment[] segments;

    /**
     * Padding per side, already included in each segment's width.
     */
    public float padding;
    public float baseline;


    public void setText(String text) {
        this.text = text;
    }

    public float getPadding() {
        return padding;
    }


    public float getHeight() {
        return height;
    }

    public float getWidth() {
        return width;
    }

    public String getText() {
        return text;
    }

    public TextSegment[] getSegments() {
        return segments;
    }

    public void setSegments(TextSegment[] segments) {
        this.segments = segments;
    }

    public void setPadding(float padding) {
        this.padding = padding;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getBaseline() {
        return baseline;
    }

    public void setBaseline(float baseline) {
        this.baseline = baseline;
    }
}
