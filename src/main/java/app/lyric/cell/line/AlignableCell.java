package app.lyric.cell.line;

/**
 * A cell whose text lines can be aligned: 0 centre, 1 left, 2 right.
 */
public interface AlignableCell {

    void setAlignment(int alignment);
}
