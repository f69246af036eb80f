/*
 * One measured piece of text; index is the position of its source string in the layouter input, so
 * pieces split from one string share it, and width includes padding on both sides.
 */
package lyric.cell.text;

public class TextSegment {
    public String text;
    public int index;
    public float width;
    public int length;

    public TextSegment(String text, int index, float width, int length) {
        this.text = text;
        this.index = index;
        this.width = width;
        this.length = length;
    }

    public int getIndex() {
        return index;
    }

    public String getText() {
        return text;
    }

    public int getLength() {
        return length;
    }

    public float getWidth() {
        return width;
    }
}
