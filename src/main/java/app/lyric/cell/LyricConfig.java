package app.lyric.cell;

import android.graphics.Color;

import com.zaltatro.framework.lyric.loader.language.Language;

/**
 * What the lyric cells of one view are built with: the language shown, word or spaced mode, text
 * size and colour, the gap between a line and its translation (spacing) and between lines
 * (lineSpacing), and the alignment mode (0 centre, 1 left, 2 right, 3 left and right by turns).
 */
public class LyricConfig {

    private Language language = Language.Origin;
    private boolean wordMode;
    private float textSize = 40f;
    private int color = Color.WHITE;
    private int spacing;
    private int lineSpacing;
    private int alignmentMode;
    private boolean highlightEnabled = true;

    public Language getLanguage() {
        return language;
    }

    public void setLanguage(Language language) {
        this.language = language;
    }

    public boolean isWordMode() {
        return wordMode;
    }

    public void setWordMode(boolean wordMode) {
        this.wordMode = wordMode;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /** The colour of lines that are not highlighted (the cells' text colour). */
    public int getNormalTextColor() {
        return color;
    }

    public int getSpacing() {
        return spacing;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public int getLineSpacing() {
        return lineSpacing;
    }

    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public int getAlignmentMode() {
        return alignmentMode;
    }

    public void setAlignmentMode(int alignmentMode) {
        this.alignmentMode = alignmentMode;
    }

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    public void setHighlightEnabled(boolean highlightEnabled) {
        this.highlightEnabled = highlightEnabled;
    }
}
